/*
 * Rebuilds the whole row on each layout pass, offering each old child to the adapter for reuse at
 * the same index. layoutChildren detaches every child, then gets, measures and places every item
 * left to right. Each cell gets its unbounded width and the padded height. Reused views are
 * reattached, new ones added, leftovers removed, and the total width is stored in contentWidth. A
 * pending data change first turns syncPosition into selectedPosition.
 */
package mirror.photo.image.selfie.HPicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the adapter's cells out left to right at their measured widths and the list's height. Each
 * pass passes the cell that was at a position back to the adapter for that position.
 */
public class HListView extends AbsHListView {

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void layoutChildren() {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		// Detaching first lets reused views be reattached cheaply; whatever is still in old after
		// the loop is discarded below.
		detachAllViewsFromParent();

		int count = adapter == null ? 0 : adapter.getCount();
		if (dataChanged) {
			dataChanged = false;
			// A sync position at or past the new count, e.g. 5 with 4 items, becomes
			// INVALID_POSITION.
			selectedPosition = syncPosition < count ? syncPosition : INVALID_POSITION;
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int height = Math.max(0, getHeight() - top - getPaddingBottom());
		for (int i = 0; i < count; i++) {
			View recycled = i < old.length ? old[i] : null;
			View child = adapter.getView(i, recycled, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// The adapter kept the offered view, so it is reattached and cleared from old so the
			// cleanup loop does not remove it.
			if (child == recycled) {
				attachViewToParent(child, -1, params);
				old[i] = null;
			} else {
				addViewInLayout(child, -1, params, true);
			}
			// The activated state mirrors the check state, which is how checked cells show.
			child.setActivated(checkStates.get(i));
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(left, top, left + child.getMeasuredWidth(), top + height);
			left += child.getMeasuredWidth();
		}
		for (View view : old) {
			if (view != null) {
				removeDetachedView(view, false);
			}
		}
		// Includes both paddings, e.g. padding 8 on each side and cells 50 and 70 wide give 8 + 50
		// + 70 + 8 = 136.
		contentWidth = left + getPaddingRight();
	}
}

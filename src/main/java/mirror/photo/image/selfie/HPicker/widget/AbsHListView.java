/*
 * Turns raw touch events into horizontal scrolling, taps and long presses over children that
 * subclasses place, where child index i stands for adapter position i. Every scroll change goes
 * through the ViewHelper, both for drags and for the Scroller animation it reposts. Data changes
 * and adapter swaps set dataChanged, copy the selection into syncPosition and request layout.
 * Checked positions live in checkStates, which taps toggle while an action mode runs.
 */
package mirror.photo.image.selfie.HPicker.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import mirror.photo.image.selfie.HPicker.viewhelper.ViewHelper;
import mirror.photo.image.selfie.HPicker.viewhelper.ViewHelperFactory;
import mirror.photo.image.selfie.HPicker.viewhelper.actionmode.ActionModeCallbackWrapper;
import mirror.photo.image.selfie.HPicker.viewhelper.actionmode.ItemCheckedCallback;

/**
 * A horizontal list scrolled through its ViewHelper: touch scrolling, taps, long presses, the
 * selection and the multi-choice modal choice mode. Subclasses lay the children out, one per
 * adapter position.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

	/**
	 * The action mode of the multi-choice modal mode while it runs.
	 */
	public ActionMode choiceActionMode;
	/**
	 * Set when the adapter's data changed; the next layout pass clears it.
	 */
	public boolean dataChanged;

	protected ListAdapter adapter;
	protected int selectedPosition = INVALID_POSITION;
	protected int syncPosition = INVALID_POSITION;
	protected final SparseBooleanArray checkStates = new SparseBooleanArray();
	/**
	 * Drag scrolling is clamped to this minus the view width.
	 */
	protected int contentWidth;

	private final ViewHelper viewHelper;
	private final Scroller scroller;
	private final int touchSlop;
	private int choiceMode = AbsListView.CHOICE_MODE_NONE;
	private ActionModeCallbackWrapper multiChoiceModeCallback;
	private float downX;
	private float lastX;
	private boolean dragging;
	private boolean longPressed;
	/**
	 * A child index, used directly as the adapter position.
	 */
	private int touchedPosition = INVALID_POSITION;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			rememberSyncState();
			requestLayout();
		}
	};

	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			// The result is kept so the following ACTION_UP does not also count as a tap.
			longPressed = performLongPress(touchedPosition);
		}
	};

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			// Reposts itself while the Scroller runs; forceFinished on ACTION_DOWN makes
			// computeScrollOffset false and ends the chain.
			if (scroller.computeScrollOffset()) {
				viewHelper.setScrollX(scroller.getCurrX());
				viewHelper.post(this);
			}
		}
	};

	public AbsHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewHelper = ViewHelperFactory.create(this);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setLongClickable(true);
	}

	protected abstract void layoutChildren();

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			// The old adapter's changes must stop reaching this view before the new adapter
			// registers.
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Checks and selection refer to the old data; syncPosition becomes INVALID_POSITION too.
		clearChoices();
		selectedPosition = INVALID_POSITION;
		dataChanged = true;
		rememberSyncState();
		requestLayout();
	}

	/**
	 * AbsListView's CHOICE_MODE_NONE or CHOICE_MODE_MULTIPLE_MODAL.
	 */
	public void setChoiceMode(int mode) {
		choiceMode = mode;
	}

	public void setMultiChoiceModeListener(ItemCheckedCallback listener) {
		if (multiChoiceModeCallback == null) {
			multiChoiceModeCallback = new ActionModeCallbackWrapper(this);
		}
		multiChoiceModeCallback.setCallback(listener);
	}

	public void clearChoices() {
		checkStates.clear();
	}

	public int getCheckedItemCount() {
		// Unchecking deletes the key rather than storing false, so the size equals the checked
		// count.
		return checkStates.size();
	}

	/**
	 * Keeps the selection for the layout pass after a data change.
	 */
	public void rememberSyncState() {
		syncPosition = selectedPosition;
	}

	public void setSelectionInt(int position) {
		selectedPosition = position;
		syncPosition = position;
	}

	public void setSelection(int position) {
		setSelectionInt(position);
		requestLayout();
	}

	public View getSelectedView() {
		return selectedPosition >= 0 && selectedPosition < getChildCount() ? getChildAt(selectedPosition) : null;
	}

	public void smoothScrollBy(int distance, int duration) {
		// Starts from the current scroll; the distance is used as given, without the clamp that a
		// drag applies.
		scroller.startScroll(getScrollX(), 0, distance, 0, duration);
		viewHelper.post(scrollStep);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (choiceActionMode != null) {
			// While the action mode runs, a tap toggles the item's check instead of making an item
			// click.
			setItemChecked(position, !checkStates.get(position));
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	/**
	 * In the multi-choice modal mode a long press starts the action mode with the item checked.
	 */
	boolean performLongPress(int position) {
		if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL) {
			if (choiceActionMode == null && multiChoiceModeCallback != null) {
				choiceActionMode = startActionMode(multiChoiceModeCallback);
				if (choiceActionMode != null) {
					setItemChecked(position, true);
				}
			}
			// Returns true even when no action mode could be started, so the touch is not later
			// taken as a tap.
			return true;
		}
		return performItemLongClick(getChildAt(position), position, adapter.getItemId(position));
	}

	private void setItemChecked(int position, boolean checked) {
		if (checked) {
			checkStates.put(position, true);
		} else {
			checkStates.delete(position);
		}
		// Relayout so the children can show the new check state.
		requestLayout();
		multiChoiceModeCallback.onItemChecked(choiceActionMode, position, adapter.getItemId(position), checked);
	}

	private int pointToPosition(float x) {
		// Children sit in content coordinates, so the scroll is added: a touch at 50 with scrollX
		// 200 lands at 250, inside a child from 240 to 360. A left edge counts as a hit; a right
		// edge does not.
		float contentX = x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight()) {
				return i;
			}
		}
		return INVALID_POSITION;
	}

	/**
	 * A drag scrolls the list within its content; a touch that stays within the slop is a tap, or
	 * a long press once it is held.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Stops any smooth scroll so the finger takes over.
			scroller.forceFinished(true);
			downX = x;
			lastX = x;
			dragging = false;
			longPressed = false;
			touchedPosition = pointToPosition(x);
			if (touchedPosition != INVALID_POSITION && isLongClickable()) {
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once past the slop, the touch is a drag for the rest of the gesture and can no
			// longer become a long press.
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				dragging = true;
				removeCallbacks(longPress);
			}
			if (dragging) {
				int max = Math.max(0, contentWidth - getWidth());
				// Moving left raises the scroll. With contentWidth 1000 and width 400 the limit is
				// 600, so 590 plus a 30-pixel move gives 600. The first drag step also covers the
				// slop, since lastX still holds downX.
				viewHelper.setScrollX(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - x))));
				lastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			if (!dragging && !longPressed && Math.abs(x - downX) <= touchSlop && touchedPosition != INVALID_POSITION
					&& touchedPosition < getChildCount()) {
				performItemClick(getChildAt(touchedPosition), touchedPosition, adapter.getItemId(touchedPosition));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			break;
		}
		// Every event is consumed, so the view keeps receiving the whole gesture.
		return true;
	}
}

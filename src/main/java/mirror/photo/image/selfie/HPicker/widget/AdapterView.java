/*
 * Base view group for lists built from an adapter. It holds one click listener and one long-click
 * listener and passes item events to them; subclasses call performItemClick or
 * performItemLongClick with the touched child, its position and its id.
 */
package mirror.photo.image.selfie.HPicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an adapter, with item click and long-click listeners.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * HListView stores this as the selected position when the synced position is past the
	 * adapter's count.
	 */
	public static final int INVALID_POSITION = -1;

	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	/**
	 * With no click listener set, no sound plays and the click is reported as unhandled; otherwise
	 * the click sound plays before the listener runs.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null) {
			return false;
		}
		playSoundEffect(SoundEffectConstants.CLICK);
		onItemClickListener.onItemClick(this, view, position, id);
		return true;
	}

	public boolean performItemLongClick(View view, int position, long id) {
		// Short-circuits to false when no listener is set; otherwise the result is the listener's
		// own answer.
		return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, view, position, id);
	}
}

package mirror.photo.image.selfie.HPicker.widget;

import android.view.View;

/**
 * The returned value becomes performItemLongClick's result.
 */
public interface OnItemLongClickListener {

	/**
	 * Returns true when the long press was handled.
	 */
	boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}

/*
 * Callback for a click on the item at a position of an AdapterView.
 */
package mirror.photo.image.selfie.HPicker.widget;

import android.view.View;

public interface OnItemClickListener {

	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}

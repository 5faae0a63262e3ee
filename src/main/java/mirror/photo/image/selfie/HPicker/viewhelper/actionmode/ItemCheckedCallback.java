/*
 * ActionMode.Callback extended with a notice each time an item's checked state changes during the
 * mode, giving its position, id and new state.
 */
package mirror.photo.image.selfie.HPicker.viewhelper.actionmode;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public interface ItemCheckedCallback extends ActionMode.Callback {

	public void onItemChecked(ActionMode mode, int position, long id, boolean checked);
	
}

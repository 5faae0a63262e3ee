/*
 * Sits between the list's action mode and a client ItemCheckedCallback, forwarding each call and
 * keeping the list in step. Long clicks are off while the mode is active and are turned back on
 * when it ends. The mode finishes once no item is left checked.
 */
package mirror.photo.image.selfie.HPicker.viewhelper.actionmode;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import mirror.photo.image.selfie.HPicker.widget.AbsHListView;

public class ActionModeCallbackWrapper implements ItemCheckedCallback {
	
	private AbsHListView listView;
	
	/**
	 * Every callback method calls this without a null check, so setCallback has to run before an
	 * action mode starts; hasCallback lets the list test for that.
	 */
	private ItemCheckedCallback callback;
	
	public ActionModeCallbackWrapper(AbsHListView lv) {
		listView = lv;
	}
	
	public void setCallback(ItemCheckedCallback callback) {
		this.callback = callback;
	}
	
	public boolean hasCallback() {
		return callback != null;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Long clicks are disabled only when the client accepts creating the mode.
		if (callback.onCreateActionMode(mode, menu)) {
			listView.setLongClickable(false);
			return true;
		} else {
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return callback.onPrepareActionMode(mode, menu);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return callback.onActionItemClicked(mode, item);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// After the client's cleanup, the list drops its mode reference and its choices, is marked
		// changed, saves its sync state, relayouts and accepts long clicks again.
		callback.onDestroyActionMode(mode);
		listView.choiceActionMode = null;
		listView.clearChoices();
		listView.dataChanged = true;
		listView.rememberSyncState();
		listView.requestLayout();
		listView.setLongClickable(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onItemChecked(ActionMode mode, int position, long id,
			boolean checked) {
		callback.onItemChecked(mode, position, id, checked);
		// Unchecking the last checked item finishes the mode.
		if(listView.getCheckedItemCount() == 0) {
			mode.finish();
		}
	}

}

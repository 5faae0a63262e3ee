/*
 * Long-press handler for the tab strip; it only logs the pressed position and changes no state.
 */
package mirror.photo.image.selfie.HPicker;

import android.util.Log;
import android.view.View;

import mirror.photo.image.selfie.HPicker.widget.AdapterView;
import mirror.photo.image.selfie.HPicker.widget.OnItemLongClickListener;

class ItemLongClickListener implements OnItemLongClickListener {

	final CameraTabGroupTextListView listView;
	
	ItemLongClickListener(CameraTabGroupTextListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		Log.e(listView.tag, "position1:" + position);
		
		// Returning true reports the long press as handled.
		return true;
	}
}

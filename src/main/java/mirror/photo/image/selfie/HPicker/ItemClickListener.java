/*
 * Turns a tap on a tab into a selection. The tapped position is looked up in the adapter's list,
 * and only a real, non-battle, not-yet-selected tab is selected and then reported.
 */
package mirror.photo.image.selfie.HPicker;

import android.util.Log;
import android.view.View;

import mirror.photo.image.selfie.HPicker.widget.AdapterView;
import mirror.photo.image.selfie.HPicker.widget.OnItemClickListener;

class ItemClickListener implements OnItemClickListener {

	final CameraTabGroupTextListView listView;

	ItemClickListener(CameraTabGroupTextListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Log.e(listView.tag, "position1:" + position);

		TabItem item = listView.adapter.items.get(position);
		// Padding entries have negative indexes and are ignored.
		if (item.index >= 0) {
			if (!item.battle) {

				// When no listener is set, a tap changes nothing, not even the highlight.
				if (listView.listener != null) {
					if (!item.selected) {
						listView.selectGroup(item.index);
						listView.listener.onTabSelected(item.index);
					}

				}

			}
		}
	}
}

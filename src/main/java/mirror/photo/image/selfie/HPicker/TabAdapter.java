/*
 * Supplies the tab strip with one TabGroupTextItemView per TabItem. It reads the items list, which
 * the list view also reads and edits directly.
 */
package mirror.photo.image.selfie.HPicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class TabAdapter extends BaseAdapter	
{
	final CameraTabGroupTextListView listView;
	
	TabAdapter(CameraTabGroupTextListView listView) {
		this.listView = listView;
	}

	/**
	 * One list instance is kept for the adapter's lifetime. setItems refills it rather than
	 * replacing it, so any holder of this reference sees the new entries.
	 */
	public ArrayList<TabItem> items = new ArrayList<TabItem>();
	
	public void setItems(ArrayList<TabItem> tabItems) {
		items.clear();
		items.addAll(tabItems);
		
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns null for an empty list instead of indexing into it.
		return items.size() <= 0 ?null:items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TabItem item = items.get(position);
		
		// Recycled views are reused and rebound, so every displayed field has to be set below.
		TabGroupTextItemView itemView = (TabGroupTextItemView) convertView;
		if (itemView == null) {
			itemView = new TabGroupTextItemView(listView.getContext(), null);
		}
		
		itemView.setGroupName(item.name);
		itemView.setIsBattle(item.battle);
		itemView.setIsSelected(item.selected);
		itemView.setTag(position);
		
		return itemView;
	}
}

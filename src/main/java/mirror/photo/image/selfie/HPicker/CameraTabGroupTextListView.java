/*
 * A horizontal strip of text tabs. setArrayList fills the TabAdapter with one entry per name, plus
 * an empty padding entry at each end, and the selected entry is drawn in its own colour. Selection
 * changes come from item taps (ItemClickListener), from horizontal swipes in onTouchEvent, or from
 * the public select methods, and each ends in selectGroup. selectGroup rewrites the selected
 * flags, refreshes the adapter and centres the chosen tab through scrollToSelectedTab.
 * TabSelectListener receives the tab's index among real tabs, not its list position.
 */
package mirror.photo.image.selfie.HPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

import mirror.photo.image.selfie.HPicker.widget.HListView;
import mirror.photo.image.selfie.HPicker.widget.OnItemClickListener;
import mirror.photo.image.selfie.HPicker.widget.OnItemLongClickListener;
import mirror.photo.image.selfie.util.AppUtils;

public class CameraTabGroupTextListView extends HListView {

	/**
	 * Static, so the last down position is shared by every instance of this view; it stays NaN
	 * until the first ACTION_DOWN.
	 */
	static float lastDownX = Float.NaN;
	static float lastDownY = Float.NaN;
	
	TabAdapter adapter;
	TabSelectListener listener;
	String tag = "CameraTabGroupTextListView";
	
	private boolean laidOut = false;
	private OnItemLongClickListener longClickListener;
	private OnItemClickListener clickListener;
	
	public CameraTabGroupTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The listeners have to exist before setup() registers them with the list.
		longClickListener = new ItemLongClickListener(this);
		clickListener = new ItemClickListener(this);
		
		setup();
		
	}
	
	private void setup() {
		
		adapter = new TabAdapter(this);
		setAdapter(adapter);
		setChoiceMode(AbsListView.CHOICE_MODE_NONE);
		setOnItemClickListener(clickListener);
		setOnItemLongClickListener(longClickListener);
		
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		
		if (!laidOut) {
			laidOut = true;
		}

	}
	
	/**
	 * Makes the first entry flagged selected the list's selected position, then scrolls so that
	 * entry's centre meets the list's centre. Example: a view spanning 200 to 300 in a 400-wide
	 * list has centre 250 against a half-width of 200, so it scrolls 50 px over 300 ms. A negative
	 * result scrolls the other way.
	 */
	public void scrollToSelectedTab() {
		
		for (int i = 0; i < adapter.items.size(); i++) {
			TabItem item = adapter.items.get(i);
			if (item.selected) {
				setSelectionInt(i);
				break;
			}
		}

		TabGroupTextItemView view = (TabGroupTextItemView) getSelectedView();
		if (view != null) {
			
			int left = view.getLeft();
			int right = view.getRight();
			int width = this.getWidth(); 
			int center = (left + right) / 2;
			int offset = width / 2;
			int offsetX = center - offset;
			
			smoothScrollBy(offsetX, 300);
			
		} else {

			// When no child view is available yet, a layout pass is run and the lookup is tried
			// once more; if there is still none, nothing scrolls.
			layoutChildren();

			view = (TabGroupTextItemView) getSelectedView();
			if (view == null) {
				return ;
			}

			int left = view.getLeft();
			int right = view.getRight();
			int width = this.getWidth(); 
			int center = (left + right) / 2;
			int offset = width / 2;
			int offsetX = center - offset;
			
			smoothScrollBy(offsetX, 300);
			
		}
		
	}
	
	public void setListener(TabSelectListener listener) {
		this.listener = listener;
	}
	
	public void setGroupSelected(int index) {
		
		selectGroup(index);
		
	}
	
    /**
     * Compares the release x with the last down x. A move of more than 50 px to the left selects
     * the next tab, and more than 50 px to the right selects the previous one. Example: down at
     * 300 and up at 220 gives -80, so the next tab is selected. The event is always passed on to
     * the list afterwards, so ordinary scrolling and clicks still happen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	
		int action = ev.getAction();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			
			lastDownX = ev.getX();
			lastDownY = ev.getY();
			
			break;
			
		case MotionEvent.ACTION_UP:
			
			// a horizontal swipe of more than 50px switches the tab
			float delX = ev.getX() - lastDownX;
			if (delX < -50) {
				selectNextTab();
			} else if ((ev.getX() - lastDownX) > 50){
				selectPreviousTab();
			}
			
			break;
			
		case MotionEvent.ACTION_MOVE:
			break;
		}		
		
    	return super.onTouchEvent(ev);
    }
	
	/**
	 * Finds the first selected entry and moves the flag to the entry after it. The trailing
	 * padding entry has index -1, so a move past the last real tab stops there and nothing
	 * changes. On success the listener is told first, then selectGroup redraws and recentres the
	 * strip.
	 */
	public void selectNextTab() {
		
		int i = 0;
		while (i < adapter.items.size()) {
				
			TabItem item = adapter.items.get(i);
			if (!item.selected) {
				i++;
				continue;
			}
			
			TabItem next = adapter.items.get(i + 1);
			if (next == null || next.index < 0) {
				break;
			}

			item.selected = false;
			next.selected = true;
			adapter.notifyDataSetChanged();
			
			if (listener != null) {
				listener.onTabSelected(next.index);
			}

			setGroupSelected(next.index);
			
			break;
			
		}
	}
	
	/**
	 * Mirrors selectNextTab. The leading padding entry has index -2, so a move back from the first
	 * real tab stops there.
	 */
	public void selectPreviousTab() {
		
		int i = 0;
		while (i < adapter.items.size()) {
				
			TabItem item = adapter.items.get(i);
			if (!item.selected) {
				i++;
				continue;
			}
			
			TabItem next = adapter.items.get(i - 1);
			if (next == null || next.index < 0) {
				break;
			}

			item.selected = false;
			next.selected = true;
			adapter.notifyDataSetChanged();
			
			if (listener != null) {
				listener.onTabSelected(next.index);
			}

			setGroupSelected(next.index);
			
			break;
			
		}
	}

	
	/**
	 * Tells the listener before updating the strip, which is the reverse of the order used for a
	 * tap.
	 */
	public void setCurTabSelect(int selected) {
		if (listener != null) {
			listener.onTabSelected(selected);	
		}
		setGroupSelected(selected);
	}
	
	/**
	 * Clears every flag, then flags the first entry whose index matches. An index with no match
	 * leaves nothing selected. Because padding entries have negative indexes, they never match a
	 * real tab index of 0 or more.
	 */
	final void selectGroup(int selected){
		
		for (int i = 0; i < adapter.items.size(); i++) {
			TabItem item = adapter.items.get(i);
			item.selected = false;
		}
		
		for (int i = 0; i < adapter.items.size(); i++) {
			TabItem item = adapter.items.get(i);
			if (item.index == selected) {
				item.selected = true;
				break;
			}
		}
		
		adapter.notifyDataSetChanged();
		scrollToSelectedTab();
	}
	
	/**
	 * Example: [a, b] yields list positions 0 to 3 with indexes -2, 0, 1 and -1, with a selected.
	 * An empty list yields only the two padding entries and no selection.
	 */
	public void setArrayList(List<String> strArray)
	{
		
		ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
		
		// empty, unselectable padding items at both ends of the list
		TabItem firstItem = new TabItem();
		firstItem.name = "";
		firstItem.battle = false;
		firstItem.selected = false;
		firstItem.index = -2;
		tabItems.add(firstItem);
		
		for (int i = 0; i < strArray.size(); i++) {
			TabItem tabItem = new TabItem();
			tabItem.name = AppUtils.getDisplayName(strArray.get(i));
			tabItem.battle = false;
			if (i ==0) {
				tabItem.selected = true;
			} else {
				tabItem.selected = false;
			}
			tabItem.index = i;
			
			tabItems.add(tabItem);
		}
		
		TabItem lastItem = new TabItem();
		lastItem.name = "";
		lastItem.battle = false;
		lastItem.selected = false;
		lastItem.index = -1;
		tabItems.add(lastItem);
		
		adapter.setItems(tabItems);
	}
}

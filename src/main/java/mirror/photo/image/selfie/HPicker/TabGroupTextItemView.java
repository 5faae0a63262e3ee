/*
 * A single tab cell that inflates its layout into itself and shows the tab name. It switches text
 * colour for selection and hides its inner frame in battle mode. Its touch area reaches beyond its
 * drawn bounds.
 */
package mirror.photo.image.selfie.HPicker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.mirror.R;

public class TabGroupTextItemView extends FrameLayout {

	private boolean battleMode = false;
	private FrameLayout itemView;
	private TextView nameView;
	
	public TabGroupTextItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_camera_filter_group_item, this, true);
		
		itemView = (FrameLayout) this.findViewById(R.id.group_item_view);
		nameView = (TextView) this.findViewById(R.id.group_item_text);
	}
	
	public void setGroupName(String name) {
		// Also clears the view's own selected state; selection is shown only by the text colour
		// set in setIsSelected.
		setSelected(false);
		nameView.setText(name);
	}
	
	/**
	 * Grows the touch rectangle by 30 px on every side, so a 100 by 40 cell accepts taps over 160
	 * by 100.
	 */
	@Override
	public void getHitRect(Rect outRect) {
		super.getHitRect(outRect);
		
		if (outRect != null) {
			outRect.bottom += 30;
			outRect.left += -30;
			outRect.right += 30;
			outRect.top += -30;
		}
	}

	public String getGroupName() {
		return nameView.getText().toString();
	}
	
	public void setIsBattle(boolean isBattle) {
		battleMode = isBattle;
		// GONE removes the inner frame from layout as well as from sight, while the cell itself
		// stays.
		if (battleMode) {
			itemView.setVisibility(View.GONE);
		} else {
			itemView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setIsSelected(boolean selected) {
		if (selected) {
			nameView.setTextColor(this.getResources().getColor(R.color.tab_text_color));
		} else {
			nameView.setTextColor(this.getResources().getColor(R.color.untab_text_color));
		}
	}
}

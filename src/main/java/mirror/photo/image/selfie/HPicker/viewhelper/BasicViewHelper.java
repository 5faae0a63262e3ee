/*
 * Basic ViewHelper that posts straight to the view and reports no horizontal scroll support. It
 * scrolls by moving to the given x while keeping the current y.
 */
package mirror.photo.image.selfie.HPicker.viewhelper;

import android.util.Log;
import android.view.View;

public class BasicViewHelper extends ViewHelper {

	public BasicViewHelper(View view) {
		super(view);
	}

	@Override
	public void post(Runnable action) {
		view.post(action);
	}
	
	@Override
	public boolean canScrollX() {
		return false;
	}

	@Override
	public void setScrollX(int value) {
		Log.d("ViewHelper", "setScrollX: " + value);
		view.scrollTo(value, view.getScrollY());
	}
}

/*
 * Base for helpers that post work to a wrapped view and set its horizontal scroll;
 * ViewHelperFactory picks the subclass.
 */
package mirror.photo.image.selfie.HPicker.viewhelper;

import android.view.View;

public abstract class ViewHelper {
	
	protected View view;
	
	protected ViewHelper(View view) {
		this.view = view;
	}
	
	public abstract boolean canScrollX();
	
	public abstract void setScrollX(int value);
	
	public abstract void post(Runnable action);
	
}

package mirror.photo.image.selfie.HPicker.viewhelper.ics;

import android.view.View;

import mirror.photo.image.selfie.HPicker.viewhelper.ViewHelper;

/**
 * Ice Cream Sandwich and up: the view scrolls through setScrollX.
 */
public class IcsViewHelper extends ViewHelper {

	public IcsViewHelper(View view) {
		super(view);
	}

	@Override
	public boolean canScrollX() {
		// Every view scrolls through setScrollX here.
		return true;
	}

	@Override
	public void setScrollX(int value) {
		// Moves the view's content; the children keep their layout positions.
		view.setScrollX(value);
	}

	@Override
	public void post(Runnable action) {
		view.post(action);
	}
}

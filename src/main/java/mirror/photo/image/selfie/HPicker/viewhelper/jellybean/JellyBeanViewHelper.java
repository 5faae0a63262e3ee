package mirror.photo.image.selfie.HPicker.viewhelper.jellybean;

import android.view.View;

import mirror.photo.image.selfie.HPicker.viewhelper.ics.IcsViewHelper;

/**
 * Jelly Bean and up: posted actions run with the next animation frame.
 */
public class JellyBeanViewHelper extends IcsViewHelper {

	public JellyBeanViewHelper(View view) {
		super(view);
	}

	@Override
	public void post(Runnable action) {
		// Each posted scroll step runs with the next animation frame, once per frame.
		view.postOnAnimation(action);
	}
}

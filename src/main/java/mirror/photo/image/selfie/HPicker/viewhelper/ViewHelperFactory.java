/*
 * Chooses a ViewHelper by the running platform level: Jelly Bean or newer, then Ice Cream
 * Sandwich, then a basic fallback.
 */
package mirror.photo.image.selfie.HPicker.viewhelper;

import android.os.Build;
import android.view.View;

import mirror.photo.image.selfie.HPicker.viewhelper.ics.IcsViewHelper;
import mirror.photo.image.selfie.HPicker.viewhelper.jellybean.JellyBeanViewHelper;

public class ViewHelperFactory {
	
	public static final ViewHelper create(View view) {
		
		final int version = Build.VERSION.SDK_INT;
		// Levels are checked from newest down, so a Jelly Bean or later device never gets the Ice
		// Cream Sandwich helper.
		if (version >= Build.VERSION_CODES.JELLY_BEAN) {
			
			return new JellyBeanViewHelper(view);
			
		} else if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			
			return new IcsViewHelper(view);
			
		} else {
			
			return new BasicViewHelper(view);
			
		}
		
	}
}

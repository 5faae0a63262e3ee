package mirror.photo.image.selfie.util;

import android.app.Activity;

/**
 * What the camera screen needs in place before it works: the folder that pictures are saved to.
 */
public class Bootstrap {

    public static void init(Activity activity) {
        // Calling getSaveDirectory is what creates the folder. The log only reports it.
        AppLog.debug("Bootstrap", "save folder " + AppUtils.getSaveDirectory(activity));
    }
}

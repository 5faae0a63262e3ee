/*
 * Sends message 1, which freezes the preview on one press and resumes it on the next.
 */
package mirror.photo.image.selfie;

import android.view.View;

class ShutterButtonListener implements View.OnClickListener {
    final MirrorActivity activity;

    ShutterButtonListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        activity.uiHandler.sendEmptyMessage(1);
    }
}

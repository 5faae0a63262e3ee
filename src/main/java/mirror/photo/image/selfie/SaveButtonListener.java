/*
 * Sends message 2 to the capture handler, which resumes the preview and saves the frozen frame to
 * a file.
 */
package mirror.photo.image.selfie;

import android.view.View;

class SaveButtonListener implements View.OnClickListener {
    final MirrorActivity activity;

    SaveButtonListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        activity.uiHandler.sendEmptyMessage(2);
    }
}

/*
 * Releases the camera and then opens the help activity, in the same order the gallery button uses.
 */
package mirror.photo.image.selfie;

import android.content.Intent;
import android.view.View;

class HelpButtonListener implements View.OnClickListener {
    final MirrorActivity activity;

    HelpButtonListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        activity.cameraView.releaseCamera();
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }
}

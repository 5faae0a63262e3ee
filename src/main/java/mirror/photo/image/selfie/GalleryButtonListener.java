/*
 * Opens the picture gallery activity after releasing the camera.
 */
package mirror.photo.image.selfie;

import android.content.Intent;
import android.view.View;

class GalleryButtonListener implements View.OnClickListener {
    final MirrorActivity activity;

    GalleryButtonListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        com.flurry.a.a_2.a("ShowGallery");
        // The camera is released before the new activity starts, so it is not held while the
        // gallery is open.
        activity.cameraView.releaseCamera();
        activity.startActivity(new Intent(activity, PictureGalleryActivity.class));
    }
}

/*
 * Handles the gallery's ad close button by hiding the ad container of the PictureGalleryActivity
 * it was built with.
 */
package mirror.photo.image.selfie;

import android.view.View;

class GalleryControlsClickListener implements android.view.View.OnClickListener {
    final PictureGalleryActivity activity;

    GalleryControlsClickListener(PictureGalleryActivity pictureGalleryActivity) {
        activity = pictureGalleryActivity;
    }

    @Override
    public void onClick(View view) {
        // The ad area is only hidden if it is showing.
        if (activity.adsLayout != null && activity.adsLayout.getVisibility() == View.VISIBLE) {
            // GONE also gives up the container's space in the layout.
            activity.adsLayout.setVisibility(View.GONE);
        }
    }
}

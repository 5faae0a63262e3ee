/*
 * Writes the exposure seek bar's progress straight into the camera's exposure compensation and
 * applies it. Each change pings the overlay hide handler so the exposure overlay stays up while in
 * use.
 */
package mirror.photo.image.selfie;

import android.widget.SeekBar;

class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MirrorActivity activity;

    ExposureSeekBarListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    /**
     * fromUser is ignored, so any progress change is applied, not only a user drag.
     */
    public void onProgressChanged(SeekBar seek, int progressValue, boolean fromUser) {
        if (activity.cameraParameters != null) {
            activity.cameraParameters.setExposureCompensation(seek.getProgress());

            if (activity.cameraView.getCamera() != null) {
                activity.applyCameraParameters();
            }
            // Message 1 renews the exposure overlay's last-shown time.
            activity.overlayHandler.sendEmptyMessage(1);
        }
    }

    public void onStartTrackingTouch(SeekBar seek) {
        activity.overlayHandler.sendEmptyMessage(1);
    }

    public void onStopTrackingTouch(SeekBar seek) {
        com.flurry.a.a_2.a("Expo");
    }
}

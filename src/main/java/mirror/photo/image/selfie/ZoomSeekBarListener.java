/*
 * Applies zoom from the zoom seek bar only when the user lets go, writing the progress as the
 * camera's zoom index. During a drag it only renews the zoom overlay's last-shown time.
 */
package mirror.photo.image.selfie;

import android.widget.SeekBar;

import mirror.photo.image.selfie.util.AppLog;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MirrorActivity activity;

    ZoomSeekBarListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onProgressChanged(SeekBar seek, int progressValue, boolean fromUser) {
        // Programmatic changes, such as those from a pinch, send nothing here; the pinch listener
        // sends its own message.
        if (fromUser) {
            activity.overlayHandler.sendEmptyMessage(2);
        }
    }

    public void onStartTrackingTouch(SeekBar seek) {
    }

    public void onStopTrackingTouch(SeekBar seek) {
        if (activity.cameraParameters != null) {
            activity.cameraParameters.setZoom(seek.getProgress());

            if (activity.cameraView.getCamera() != null) {
                AppLog.log("MirrorActivity", "zoom changed:" + seek.getProgress());
                activity.applyCameraParameters();
            }
        }

        // Sent even when no parameters exist, so the overlay hide timer still restarts.
        activity.overlayHandler.sendEmptyMessage(2);
        com.flurry.a.a_2.a("Zoom");
    }
}

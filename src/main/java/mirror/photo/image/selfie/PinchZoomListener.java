/*
 * Turns pinch gestures on the preview into camera zoom. The zoom seek bar's progress at the start
 * of the pinch is the base, the scale factor moves it, and the result is written to the camera
 * parameters and applied. Each step also shows the zoom overlay and renews its hide timer.
 */
package mirror.photo.image.selfie;

import android.view.ScaleGestureDetector;

import mirror.photo.image.selfie.util.AppLog;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * Zoom progress captured in onScaleBegin, used as the base for the whole gesture.
     */
    int startProgress;
    final MirrorActivity activity;

    PinchZoomListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        startProgress = activity.zoomSeekBar.getProgress();
        return super.onScaleBegin(detector);
    }

    public boolean onScale(ScaleGestureDetector detector) {
        AppLog.log("MirrorActivity", "zoom " + detector.getScaleFactor());

        float scaleFactor = detector.getScaleFactor();
        if (activity.cameraParameters == null || !activity.cameraParameters.isZoomSupported()) {
            return false;
        }

        activity.setZoomVisible(true);
        activity.overlayHandler.sendEmptyMessage(2);
        // progress = (scale − 1) × max + start, truncated. For example, max 30, start 10 and scale
        // 1.2 give 16; SeekBar clamps the result to 0..max.
        activity.zoomSeekBar.setProgress((int) ((scaleFactor - 1.0F) * activity.zoomSeekBar.getMax() + startProgress));

        if (activity.cameraParameters != null) {
            activity.cameraParameters.setZoom(activity.zoomSeekBar.getProgress());

            if (activity.cameraView.getCamera() != null) {
                activity.applyCameraParameters();
            }
        }

        // Returning false leaves the event unhandled, so the detector keeps measuring the factor
        // from the gesture's start, matching the fixed startProgress base.
        return false;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        AppLog.log("MirrorActivity", "zoom " + detector.getScaleFactor());

        // Without zoom support nothing is shown at the end of the pinch either.
        if (activity.cameraParameters == null || !activity.cameraParameters.isZoomSupported()) {
            return;
        }

        activity.setZoomVisible(true);
        activity.overlayHandler.sendEmptyMessage(2);
    }
}

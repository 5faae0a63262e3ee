/*
 * Interprets gestures on the camera preview. A double tap sends message 3 to capture and save, a
 * confirmed single tap toggles the controls, and a vertical fling steps exposure compensation up
 * or down by a fifth of the seek bar. The fling path writes the new progress to the shared camera
 * parameters, applies them and sends message 1 so the exposure overlay's hide timer restarts.
 */
package mirror.photo.image.selfie;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mirror.photo.image.selfie.util.AppLog;

class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MirrorActivity activity;

    PreviewGestureListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    /**
     * These return values do not decide what the view sees, because PreviewTouchListener ignores
     * the detector's result and returns true.
     */
    public boolean onDown(MotionEvent event) {
        return false;
    }

    public void onLongPress(MotionEvent event) {
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent event) {
        // Message 3 starts a capture that goes straight to a file.
        activity.uiHandler.sendEmptyMessage(3);
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent event) {
        activity.toggleControls();
        return false;
    }

    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        AppLog.log("MirrorActivity", "fling delta " + velocityY);

        // Flings are ignored while the zoom overlay is visible, so exposure does not change while
        // zoom is shown.
        if (activity.zoomLayout.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (activity.cameraParameters == null) {
            return false;
        }

        // Both limits at 0 means the camera offers no exposure compensation.
        if (activity.cameraParameters.getMinExposureCompensation() == 0 && activity.cameraParameters.getMaxExposureCompensation() == 0) {
            return false;
        }

        activity.setExpoVisible(true);
        activity.overlayHandler.sendEmptyMessage(1);

        // A negative velocityY is an upward fling, which raises exposure. For example, with max 12
        // and progress 6: 6 + 12 × 0.2 = 8.4, which truncates to 8.
        if (velocityY < 0.0F) {
            activity.expoSeekBar.setProgress((int) (activity.expoSeekBar.getProgress() + activity.expoSeekBar.getMax() * 0.2F));

            if (activity.cameraParameters != null) {
                activity.cameraParameters.setExposureCompensation(activity.expoSeekBar.getProgress());

                if (activity.cameraView.getCamera() != null) {
                    activity.applyCameraParameters();
                }
            }
        } else {
            // A downward or zero-velocity fling lowers it by the same step, and setProgress clamps
            // at 0.
            activity.expoSeekBar.setProgress((int) (activity.expoSeekBar.getProgress() - activity.expoSeekBar.getMax() * 0.2F));

            if (activity.cameraParameters != null) {
                activity.cameraParameters.setExposureCompensation(activity.expoSeekBar.getProgress());

                if (activity.cameraView.getCamera() != null) {
                    activity.applyCameraParameters();
                }
            }
        }
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    public boolean onScroll(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }
}

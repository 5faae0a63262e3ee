/*
 * Passes every preview touch to the scale detector and then to the gesture detector. It returns
 * true, consuming the event, so the rest of each gesture keeps arriving.
 */
package mirror.photo.image.selfie;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    final MirrorActivity activity;

    PreviewTouchListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public boolean onTouch(View view, MotionEvent event) {
        activity.scaleGestureDetector.onTouchEvent(event);
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}

/*
 * When a fade animation ends, clears and hides the overlay frame and sends message 7, which sets
 * the fade-ended bit in the capture flow.
 */
package mirror.photo.image.selfie;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final MirrorActivity activity;
    final FrameLayout overlay;

    FadeOutAnimationListener(MirrorActivity activityIn, FrameLayout layoutIn) {
        activity = activityIn;
        overlay = layoutIn;
    }

    public void onAnimationEnd(Animation animation) {
        // Color 0 is fully transparent, so the frame leaves no tint once hidden.
        overlay.setBackgroundColor(0);
        overlay.setVisibility(View.INVISIBLE);
        activity.uiHandler.sendEmptyMessage(7);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}

/*
 * Switches the preview between a windowed layout and full screen on each click. It flips brightOn,
 * swaps the button image and replaces the preview parent's layout params, then reports which mode
 * is now on.
 */
package mirror.photo.image.selfie;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.mirror.R;

import java.util.HashMap;
import java.util.Map;

class WindowModeToggleListener implements View.OnClickListener {
    final MirrorActivity activity;

    WindowModeToggleListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        activity.brightOn = !activity.brightOn;

        if (activity.brightOn) {
            activity.brightButton.setImageResource(R.drawable.bright_on);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Window mode insets by an eighth and keeps three quarters of each side, so the window
            // is centered. For example, a 1080×1920 screen gives margins of 135 and 240 and a size
            // of 810×1440.
            params.leftMargin = activity.screenWidth / 8;
            params.topMargin = activity.screenHeight / 8;
            params.width = activity.screenWidth * 3 / 4;
            params.height = activity.screenHeight * 3 / 4;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            activity.cameraPreviewParent.setLayoutParams(params);
        } else {
            activity.brightButton.setImageResource(R.drawable.bright_off);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 0;
            params.topMargin = 0;
            params.width = activity.screenWidth;
            params.height = activity.screenHeight;
            params.gravity = Gravity.CENTER;
            activity.cameraPreviewParent.setLayoutParams(params);
        }

        Map<String, String> params = new HashMap();
        // The map's value names the mode that is now active.
        params.put("window", activity.brightOn ? "window" : "full");
        com.flurry.a.a_2.a("Window",params);
    }
}

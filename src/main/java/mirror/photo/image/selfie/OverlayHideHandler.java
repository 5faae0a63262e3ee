/*
 * Hides the exposure and zoom overlays after a spell without use. Messages 1 and 2 record when
 * each overlay was last shown. Message 0 polls every 500 ms, hiding exposure 3000 ms and zoom 5000
 * ms after their last show, and reschedules itself while either overlay is still waiting.
 */
package mirror.photo.image.selfie;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

import mirror.photo.image.selfie.util.AppLog;

class OverlayHideHandler extends Handler {
    final MirrorActivity activity;

    /**
     * Zero means no pending hide. Only a show that finds zero starts a poll; later shows just move
     * the time forward.
     */
    private long lastExpoShowTime;
    private long lastZoomShowTime;

    OverlayHideHandler(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (lastExpoShowTime == 0) {
                    activity.overlayHandler.sendEmptyMessageDelayed(0, 500);
                }
                lastExpoShowTime = new Date().getTime();

                AppLog.log("MirrorActivity", "expo show");
                break;
            case 2:
                if (lastZoomShowTime == 0) {
                    activity.overlayHandler.sendEmptyMessageDelayed(0, 500);
                }
                lastZoomShowTime = new Date().getTime();

                AppLog.log("MirrorActivity", "zoom show");
                break;
            case 0:
                long now = new Date().getTime();

                boolean waiting = false;
                // Example: exposure shown once at time t; the polls from t+500 to t+2500 wait, and
                // the poll at t+3000 hides it. A zero timestamp always passes this test, so an
                // overlay that is not pending is hidden again on each poll.
                if (lastExpoShowTime + 3000 <= now) {
                    activity.setExpoVisible(false);
                    AppLog.log("MirrorActivity", "expo hide");
                    lastExpoShowTime = 0;
                } else {
                   waiting = true;
                }

                if (lastZoomShowTime + 5000 <= now) {
                    activity.setZoomVisible(false);
                    AppLog.log("MirrorActivity", "zoom hide");
                    lastZoomShowTime = 0;
                } else {
                   waiting = true;
                }

                // Polling stops once both overlays are hidden, so the next show starts it again.
                if (waiting) {
                    activity.overlayHandler.sendEmptyMessageDelayed(0, 500);
                }
			default:
				break;
        }
    }
}

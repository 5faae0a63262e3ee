/*
 * Shows a long camera-unavailable toast at the top, offset below the controls; as a Runnable it
 * can be posted to run later on a thread with a looper.
 */
package mirror.photo.image.selfie;

import android.view.Gravity;
import android.widget.Toast;

import com.brinedor.mirror.R;

class CameraUnavailableToastRunnable implements Runnable {
    final MirrorActivity activity;

    CameraUnavailableToastRunnable(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void run() {
        // Any exception while building or showing the toast is caught and dropped.
        try {
            Toast toast = Toast.makeText(activity, R.string.camera_unavailable, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, activity.getControlsOffset());
            toast.show();
        } catch (Exception e) {
        }
    }
}

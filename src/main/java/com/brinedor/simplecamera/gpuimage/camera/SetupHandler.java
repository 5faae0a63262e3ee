/*
 * Handler that delivers setup messages to a SetupListener held through a weak reference. Only
 * message 2 reaches the listener, as onSetupDone. Messages 1 and 3 are accepted and have no
 * effect, and any other code throws. Once releaseActivity clears the reference, or the listener is
 * collected, each message is logged as a warning and dropped.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class SetupHandler extends Handler {
    private WeakReference<SetupListener> activityRef;

    public SetupHandler(SetupListener activity) {
        activityRef = new WeakReference<SetupListener>(activity);
    }

    public void releaseActivity() {
        activityRef.clear();
    }

    @Override
    public void handleMessage(Message inputMessage) {
        int what = inputMessage.what;

        SetupListener activity = activityRef.get();
        if (activity == null) {
            Log.w("CameraSetUpHandler", "CameraHandler.handleMessage: activity is null");
            return;
        }

        switch (what) {
            case 1:
                ((Boolean) inputMessage.obj).booleanValue();
                break;

            case 2:
                activity.onSetupDone();
                break;
            case 3:
                break;

            default:
                throw new RuntimeException("unknown msg " + what);
        }
    }
}

/*
 * Handler that relays surface-size and frame-rate messages back to a CameraGLSurfaceView. It holds
 * the view only weakly, so a message still queued after the view is collected is dropped instead
 * of keeping the view alive. Message 0 resizes the view from arg1 and arg2; message 1 turns a
 * frame count into frames per second, switches measurement off and reports the result to the
 * view's callback.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brinedor.simplecamera.gpuimage.render.SurfaceRenderer;

import java.lang.ref.WeakReference;

public class FpsHandler extends Handler {
    public final Object lock = new Object();

    private WeakReference<CameraGLSurfaceView> viewRef;

    public FpsHandler(CameraGLSurfaceView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message inputMessage) {
        int what = inputMessage.what;

        CameraGLSurfaceView view = viewRef.get();
        if (view == null) {
            return;
        }

        switch (what) {
            case 0:
                view.updateSize(inputMessage.arg1, inputMessage.arg2);
                break;
            case 1:
                // arg1 holds the frame count measured over one test interval
                int fps = inputMessage.arg1 * (1000 / SurfaceRenderer.FPS_TEST_INTERVAL);
                Log.e("CameraGLSurfaceView", "current fps = " + fps);
                CameraCallback callback = view.getCameraCallback();
                // Measurement is switched off after each report, so a new reading needs it enabled
                // again.
                view.setNeedTestFPS(false);
                if (callback != null) {
                    callback.onFpsUpdate(fps);
                }
                break;
            default:
                // Any other what value fails loudly on the handler's thread.
                throw new RuntimeException("unknown msg " + what);
        }
    }
}

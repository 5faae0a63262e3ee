/*
 * Listener told of camera readiness, measured frame rate, errors and camera release.
 */
package com.brinedor.simplecamera.gpuimage.camera;

public interface CameraCallback {
    public void onReady();

    public void onFpsUpdate(int fps);

    public void onError(String err, Exception e);

    public void onCameraReleased();
}

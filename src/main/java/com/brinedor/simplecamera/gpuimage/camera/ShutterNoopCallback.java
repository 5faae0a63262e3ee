/*
 * Camera shutter callback whose onShutter does nothing, giving the camera a shutter callback
 * without effect.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.hardware.Camera;

class ShutterNoopCallback implements Camera.ShutterCallback {
    final CameraGLSurfaceView view;

    ShutterNoopCallback(CameraGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onShutter() {

    }
}

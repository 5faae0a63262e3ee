/*
 * Runnable that gives a CameraCallback to the view's renderer, reading the renderer at run time on
 * whatever thread executes it.
 */
package com.brinedor.simplecamera.gpuimage.camera;

class CallbackSetTask implements Runnable {
    final CameraCallback callback;
    final CameraGLSurfaceView view;

    CallbackSetTask(CameraGLSurfaceView view, CameraCallback cb) {
        this.view = view;
        this.callback = cb;
    }

    @Override
    public void run() {
        view.renderer.setCameraCallback(callback);
    }
}

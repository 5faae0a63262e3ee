/*
 * Runnable that has the renderer initialise the view's camera, then applies the view's current
 * surface width and height, in that order.
 */
package com.brinedor.simplecamera.gpuimage.camera;

class InitTask implements Runnable {
    final CameraGLSurfaceView view;

    InitTask(CameraGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.initCamera(view.camera);
        view.renderer.setSurfaceSize(view.surfaceWidth, view.surfaceHeight);
    }
}

/*
 * Runnable that starts the view's renderer, read when run rather than at construction.
 */
package com.brinedor.simplecamera.gpuimage.camera;

class StartTask implements Runnable {
    final CameraGLSurfaceView view;

    StartTask(CameraGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.start();
    }
}

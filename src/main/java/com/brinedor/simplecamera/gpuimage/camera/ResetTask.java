/*
 * Runnable that first sets the renderer to the view's preview width and height, then resets the
 * renderer with the view's camera.
 */
package com.brinedor.simplecamera.gpuimage.camera;

class ResetTask implements Runnable {
    final CameraGLSurfaceView view;

    ResetTask(CameraGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.setSize(view.previewWidth, view.previewHeight);
        view.renderer.resetCamera(view.camera);
    }
}

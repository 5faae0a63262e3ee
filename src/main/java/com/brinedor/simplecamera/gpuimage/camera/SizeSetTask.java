/*
 * Runnable that passes the width and height fixed at construction to the renderer's setSize, so
 * later changes by the caller don't reach it.
 */
package com.brinedor.simplecamera.gpuimage.camera;

class SizeSetTask implements Runnable {
    final int width, height;
    final CameraGLSurfaceView view;

    SizeSetTask(CameraGLSurfaceView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        view.renderer.setSize(width, height);
    }
}

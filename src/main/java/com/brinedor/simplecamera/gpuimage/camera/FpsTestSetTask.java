package com.brinedor.simplecamera.gpuimage.camera;

/**
 * Runnable that forwards one boolean to the renderer's setNeedTestFPS.
 */
class FpsTestSetTask implements Runnable {
    final boolean enabled;
    final CameraGLSurfaceView view;

    FpsTestSetTask(CameraGLSurfaceView view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Runs on the GL thread through queueEvent, where onDrawFrame reads the FPS fields.
        view.renderer.setNeedTestFPS(enabled);
    }
}

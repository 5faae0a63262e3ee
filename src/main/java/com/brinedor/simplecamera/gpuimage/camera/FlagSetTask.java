package com.brinedor.simplecamera.gpuimage.camera;

/**
 * Runnable that forwards one boolean to the renderer's setFlagEnabled.
 */
class FlagSetTask implements Runnable {
    final boolean enabled;
    final CameraGLSurfaceView view;

    FlagSetTask(CameraGLSurfaceView view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        view.renderer.setFlagEnabled(enabled);
    }
}

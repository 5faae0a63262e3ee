package com.brinedor.simplecamera.gpuimage.camera;

import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

/**
 * Runnable that hands one float to the renderer as its zoom.
 */
class FloatSetTask implements Runnable {
    final float zoom;
    final BeautyCameraGLSurfaceView view;

    FloatSetTask(BeautyCameraGLSurfaceView view, float value) {
        this.view = view;
        this.zoom = value;
    }


    @Override
    public void run() {
        ((RenderTarget) view.renderer).setZoom(zoom);
    }
}

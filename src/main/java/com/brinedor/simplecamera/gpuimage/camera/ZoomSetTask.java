/*
 * Runnable that passes a zoom value to the renderer, cast to RenderTarget. run throws
 * ClassCastException if the renderer is not one.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

class ZoomSetTask implements Runnable {
    final float zoom;
    final BeautyCameraGLSurfaceView view;

    ZoomSetTask(BeautyCameraGLSurfaceView view, float zoom) {
        this.view = view;
        this.zoom = zoom;
    }


    @Override
    public void run() {
        ((RenderTarget) view.renderer).setZoom(zoom);
    }
}

/*
 * Runnable that passes an AspectRatio to the renderer. The renderer is cast to RenderTarget, so
 * run throws ClassCastException if it does not implement that interface.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

class RatioSetTask implements Runnable {
    final AspectRatio ratio;
    final BeautyCameraGLSurfaceView view;

    RatioSetTask(BeautyCameraGLSurfaceView view, AspectRatio ratio) {
        this.view = view;
        this.ratio = ratio;
    }


    @Override
    public void run() {
        ((RenderTarget) view.renderer).setAspectRatio(ratio);
    }
}

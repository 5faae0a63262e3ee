package com.brinedor.simplecamera.gpuimage.camera;

import com.brinedor.simplecamera.gpuimage.Rotation;
import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

/**
 * Runnable that passes a rotation to the renderer, flagged true and false, when run on the
 * renderer's thread.
 */
class FilterApplyTask implements Runnable {
    final Rotation filter;
    final BeautyCameraGLSurfaceView view;

    FilterApplyTask(BeautyCameraGLSurfaceView view, Rotation filter) {
        this.view = view;
        this.filter = filter;
    }


    @Override
    public void run() {
        ((RenderTarget) view.renderer).setRotation(filter,true,false);
    }
}

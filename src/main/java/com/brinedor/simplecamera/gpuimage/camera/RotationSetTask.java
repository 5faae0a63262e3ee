/*
 * Runnable that applies a Rotation to the renderer, cast to RenderTarget, and passes true and
 * false as setRotation's two flags. The cast throws ClassCastException if the renderer is not a
 * RenderTarget.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import com.brinedor.simplecamera.gpuimage.Rotation;
import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

class RotationSetTask implements Runnable {
    final Rotation rotation;
    final BeautyCameraGLSurfaceView view;

    RotationSetTask(BeautyCameraGLSurfaceView view, Rotation rotation) {
        this.view = view;
        this.rotation = rotation;
    }


    @Override
    public void run() {
        ((RenderTarget) view.renderer).setRotation(rotation,true,false);
    }
}

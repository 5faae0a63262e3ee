/*
 * Runnable that passes a CameraState to the renderer, cast to RenderTarget. A renderer not
 * implementing that interface makes run throw ClassCastException.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

class StateSetTask implements Runnable {
    final CameraState state;
    final BeautyCameraGLSurfaceView view;

    StateSetTask(BeautyCameraGLSurfaceView view, CameraState state) {
        this.view = view;
        this.state = state;
    }


    @Override
    public void run() {
        ((RenderTarget) view.renderer).setCameraState(state);
    }
}

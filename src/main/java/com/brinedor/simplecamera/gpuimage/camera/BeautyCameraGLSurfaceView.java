/*
 * Builds a CameraGLSurfaceView around a RenderTarget. The state, rotation, zoom and aspect-ratio
 * setters queue tasks that run on the GL thread in the order they were made, while the soften
 * level goes to the renderer directly on the calling thread.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.brinedor.simplecamera.gpuimage.Rotation;
import com.brinedor.simplecamera.gpuimage.render.RenderTarget;
import com.brinedor.simplecamera.gpuimage.render.SurfaceRenderer;

/**
 * The camera view with the beauty renderer: softening, rotation, zoom, aspect ratio and capture
 * state.
 */
public class BeautyCameraGLSurfaceView extends CameraGLSurfaceView {

    private CameraState captureState = CameraState.STATE_TAKE_PHOTO;

    public BeautyCameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the superclass constructor, before captureState is initialized, so it must not
     * read this class's fields.
     */
    @Override
    protected SurfaceRenderer createRenderer(FpsHandler fpsHandler) {
        return new RenderTarget(fpsHandler);
    }

    public CameraState getCaptureState() {
        return captureState;
    }

    public void setCaptureState(CameraState state) {
        // Kept here too, so getCaptureState answers on the calling thread without waiting for the
        // queued task.
        captureState = state;
        queueEvent(new StateSetTask(this, state));
    }

    /**
     * The renderer is given the rotation with the horizontal flip of a mirror.
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        queueEvent(new RotationSetTask(this, rotation));
    }

    public void setZoom(float zoom) {
        queueEvent(new ZoomSetTask(this, zoom));
    }

    public void setAspectRatio(AspectRatio ratio) {
        queueEvent(new RatioSetTask(this, ratio));
    }

    public void setSoftenLevel(float level) {
        ((RenderTarget) renderer).setSoftenLevel(level);
    }
}

/*
 * Opens a camera, sets its preview size and focus mode, and hands it to a SurfaceRenderer drawn in
 * when-dirty mode, so each new surface-texture frame or picture request asks for one draw.
 * Renderer setup and start are queued with queueEvent, which runs them on the GL thread in order.
 * Opening, releasing and pausing happen on the calling thread. Sizes from surfaceChanged and
 * updateSize are kept as fields.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.brinedor.simplecamera.gpuimage.FrameCallback;
import com.brinedor.simplecamera.gpuimage.GPUImageException;
import com.brinedor.simplecamera.gpuimage.render.SurfaceRenderer;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A GL view that opens a camera and draws its preview through a SurfaceRenderer. Calls that
 * change the renderer are queued to the GL thread as tasks.
 */
public class CameraGLSurfaceView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener {

    SurfaceRenderer renderer;
    Camera camera;
    int surfaceWidth;
    int surfaceHeight;
    int previewWidth;
    int previewHeight;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private final SurfaceTextureUtil surfaceTextureUtil = new SurfaceTextureUtil();
    private CameraCallback cameraCallback;
    private boolean soundOn = true;
    private boolean useAutoFocus;
    private boolean isTakingPhoto;
    private boolean isSwitchCamera;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView needs the client version set before setRenderer, and setRenderMode only
        // after it.
        setEGLContextClientVersion(2);
        renderer = createRenderer(new FpsHandler(this));
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        surfaceTextureUtil.setRenderer(renderer);
    }

    protected SurfaceRenderer createRenderer(FpsHandler fpsHandler) {
        return new SurfaceRenderer(new GPUImageFilter(), fpsHandler);
    }

    /**
     * Opens the first camera facing the asked way with its largest preview size, binds it to the
     * renderer and starts it. A failure goes to the camera callback's onError.
     */
    public boolean openCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            // The camera == null test stops the loop at the first match, so cameraInfo is left
            // describing the opened camera; a camera that is already open skips the loop and is
            // reused.
            for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == facing) {
                    camera = Camera.open(i);
                }
            }
            if (camera == null) {
                throw new GPUImageException("no camera facing " + facing);
            }
            Camera.Parameters params = camera.getParameters();
            Camera.Size largest = null;
            // Picks by pixel count, so 1920x1080 beats 1280x960. An empty list leaves largest
            // null, and the resulting exception goes to the catch below like any other failure.
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (largest == null || size.width * size.height > largest.width * largest.height) {
                    largest = size;
                }
            }
            params.setPreviewSize(largest.width, largest.height);
            List<String> focusModes = params.getSupportedFocusModes();
            // useAutoFocus is read only here, so setUseAutoFocus must come before openCamera to
            // take effect; a device without continuous picture focus keeps its default mode.
            if (useAutoFocus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(params);
        } catch (Exception e) {
            camera = null;
            if (cameraCallback != null) {
                cameraCallback.onError("camera unavailable", e);
            }
            return false;
        }
        surfaceTextureUtil.setup(this, camera, this::queueEvent);
        // previewWidth stays 0 until the renderer first reports a size through updateSize, so the
        // first open initializes and later ones reset.
        queueEvent(previewWidth == 0 ? new InitTask(this) : new ResetTask(this));
        // Queued after the init or reset task, so the preview starts only once that task has run.
        queueEvent(new StartTask(this));
        return true;
    }

    public void releaseCamera() {
        if (camera == null) {
            return;
        }
        // Drops the renderer's queued frames, which hold this camera, before the camera is
        // released.
        renderer.resetCamera(null);
        // Stops frame callbacks before the preview stops.
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (cameraCallback != null) {
            cameraCallback.onCameraReleased();
        }
    }

    public void pausePreview() {
        if (camera != null) {
            camera.stopPreview();
        }
        // In when-dirty mode a draw happens only on request, so one is asked for here.
        requestRender();
    }

    public void resumePreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Asks for a frame to be drawn, for a bitmap callback set on the renderer; with sound on, the
     * camera's shutter sounds too, and its preview starts again after the picture.
     */
    public void takePicture(FrameCallback callback) {
        // taken only says that a camera was open; the callback hears it at once, before the
        // requested frame is drawn.
        boolean taken = camera != null;
        if (taken) {
            isTakingPhoto = true;
            if (soundOn) {
                // The platform stops the preview after a picture, so the JPEG callback starts it
                // again; the picture data itself is not kept.
                camera.takePicture(new ShutterNoopCallback(this), null, (data, cam) -> cam.startPreview());
            }
            requestRender();
        }
        if (callback != null) {
            callback.onResult(taken);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Each new camera frame asks for one draw, which when-dirty mode needs before it draws
        // anything.
        requestRender();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * The preview size that the renderer reports; the layout can size the preview from it.
     */
    void updateSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    public void setCameraOperateCallBack(CameraCallback callback) {
        // Kept here for onError and onCameraReleased on the calling thread, and also passed on
        // through a queued task.
        cameraCallback = callback;
        queueEvent(new CallbackSetTask(this, callback));
    }

    CameraCallback getCameraCallback() {
        return cameraCallback;
    }

    public void setNeedTestFPS(boolean need) {
        queueEvent(new FpsTestSetTask(this, need));
    }

    public void setViewSize(int width, int height) {
        queueEvent(new SizeSetTask(this, width, height));
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.CameraInfo getCameraInfo() {
        // cameraInfo keeps the last camera's data after release, so null marks that no camera is
        // open.
        return camera == null ? null : cameraInfo;
    }

    public SurfaceRenderer getRender() {
        return renderer;
    }

    public boolean isFlippedHorizontally() {
        return renderer.isFlippedHorizontally();
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setSoundOn(boolean on) {
        soundOn = on;
    }

    public void setUseAutoFocus(boolean use) {
        useAutoFocus = use;
    }

    public void setIsTakingPhoto(boolean taking) {
        isTakingPhoto = taking;
    }

    public void setIsSwitchCamera(boolean switching) {
        isSwitchCamera = switching;
    }
}

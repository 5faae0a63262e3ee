package com.brinedor.simplecamera.gpuimage.activity;

import android.app.Activity;

import com.brinedor.simplecamera.gpuimage.FrameCallback;
import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraCallback;
import com.brinedor.simplecamera.gpuimage.camera.CameraState;
import com.brinedor.simplecamera.gpuimage.camera.SetupHandler;
import com.brinedor.simplecamera.gpuimage.camera.SetupListener;

/**
 * An activity that holds the camera while it is resumed: it opens the camera on resume, releases
 * it on pause, and calls onCameraOpened once the camera is set up.
 */
public class BaseCameraActivity extends Activity implements SetupListener {

    public BeautyCameraGLSurfaceView cameraView;
    private boolean frontCamera;
    private final SetupHandler setupHandler = new SetupHandler(this);

    /**
     * Must run before onResume, which uses cameraView and frontCamera.
     */
    public void initCamera(BeautyCameraGLSurfaceView view, CameraCallback callback, boolean front) {
        cameraView = view;
        frontCamera = front;
        view.setCameraOperateCallBack(callback);
    }

    /**
     * The size of the preview on screen, which is what a capture reads, and the capture state.
     */
    public void setupPreview(int width, int height, CameraState state) {
        cameraView.setViewSize(width, height);
        cameraView.setCaptureState(state);
    }

    public void takePicture(FrameCallback callback) {
        cameraView.takePicture(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
        if (cameraView.openCamera(frontCamera)) {
            // Sent only when the camera opened, so onCameraOpened never follows a failed open.
            setupHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released before the GL view pauses its render thread.
        cameraView.releaseCamera();
        cameraView.onPause();
    }

    @Override
    public void onSetupDone() {
        onCameraOpened();
    }

    /**
     * Empty; subclasses override it to act once the camera is set up.
     */
    public void onCameraOpened() {
    }
}

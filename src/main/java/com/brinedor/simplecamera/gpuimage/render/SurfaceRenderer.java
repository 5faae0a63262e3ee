package com.brinedor.simplecamera.gpuimage.render;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;

import com.brinedor.simplecamera.gpuimage.GPUImageRenderer;
import com.brinedor.simplecamera.gpuimage.camera.CameraCallback;
import com.brinedor.simplecamera.gpuimage.camera.FpsHandler;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The camera side of the renderer: the camera's preview target, its start, the size reports and
 * the FPS test. FpsHandler gets the preview size as message 0 and the frame count as message 1.
 */
public class SurfaceRenderer extends GPUImageRenderer {

    /**
     * Milliseconds over which drawn frames are counted while FPS testing is on.
     */
    public static final int FPS_TEST_INTERVAL = 1000;

    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    private final FpsHandler fpsHandler;
    private Camera camera;
    private CameraCallback cameraCallback;
    private boolean testFps;
    private long fpsTestStart;
    private int fpsTestFrames;
    /**
     * Size of the region that a capture reads, at the top of the surface.
     */
    protected int captureWidth;
    protected int captureHeight;

    public SurfaceRenderer(GPUImageFilter filter, FpsHandler fpsHandler) {
        super(filter);
        this.fpsHandler = fpsHandler;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Makes the camera preview into the surface texture and hand its frames to this renderer, with
     * one callback buffer that each frame returns once it is converted.
     */
    public void attachCamera(Camera camera) throws IOException {
        camera.setPreviewTexture(surfaceTexture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 takes 12 bits per pixel, so 1280x720 needs 1382400 bytes. Only one buffer exists,
        // and a frame comes only while it is back with the camera.
        camera.addCallbackBuffer(new byte[size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
        camera.setPreviewCallbackWithBuffer(this);
    }

    public void initCamera(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // arg1 is the width and arg2 the height.
            fpsHandler.sendMessage(fpsHandler.obtainMessage(0, size.width, size.height));
        }
    }

    /**
     * Drops the frames still queued from the camera before, then takes the new one.
     */
    public void resetCamera(Camera camera) {
        // The camera thread adds to this queue, so it is cleared under the same lock.
        synchronized (runOnDraw) {
            runOnDraw.clear();
        }
        // With imageWidth at 0, adjustImageScaling leaves everything unscaled until imageWidth is
        // set again.
        imageWidth = 0;
        initCamera(camera);
    }

    public void setSurfaceSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        adjustImageScaling();
    }

    public void setSize(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setCameraCallback(CameraCallback callback) {
        cameraCallback = callback;
    }

    /**
     * Turns the FPS test on or off; a test that is turned on starts counting at the next frame.
     */
    public void setNeedTestFPS(boolean enabled) {
        testFps = enabled;
        // -1 marks a test that has not started counting.
        fpsTestStart = -1;
    }

    public void start() {
        try {
            // A null camera ends in onError too, since the NullPointerException is a
            // RuntimeException.
            camera.startPreview();
            if (cameraCallback != null) {
                cameraCallback.onReady();
            }
        } catch (RuntimeException e) {
            if (cameraCallback != null) {
                cameraCallback.onError("preview failed", e);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        if (testFps) {
            long now = SystemClock.elapsedRealtime();
            if (fpsTestStart < 0) {
                fpsTestStart = now;
                fpsTestFrames = 0;
            } else {
                // Frames after the first one, which only starts the clock.
                fpsTestFrames++;
                // Each test reports once, after at least 1000 ms, with the frames drawn after the
                // first, then switches itself off.
                if (now - fpsTestStart >= FPS_TEST_INTERVAL) {
                    testFps = false;
                    // arg1 is the frame count.
                    fpsHandler.sendMessage(fpsHandler.obtainMessage(1, fpsTestFrames, 0));
                }
            }
        }
    }
}

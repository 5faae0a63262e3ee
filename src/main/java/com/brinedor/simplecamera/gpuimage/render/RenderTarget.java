/*
 * Extends the camera renderer with a bilateral blur filter and a read-back step: after the base
 * draw, a set callback gets the top captureWidth by captureHeight of the surface as an upright
 * Bitmap. Zoom and aspect ratio only update the base renderer's fields and redo its scaling.
 */
package com.brinedor.simplecamera.gpuimage.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.brinedor.simplecamera.gpuimage.camera.AspectRatio;
import com.brinedor.simplecamera.gpuimage.camera.CameraState;
import com.brinedor.simplecamera.gpuimage.camera.FpsHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;

import mirror.photo.image.selfie.util.BitmapCallback;

/**
 * The beauty renderer: softens through a bilateral blur, and hands the next drawn frame to the
 * bitmap callback that is set; in STATE_CONTINUOUS_PHOTO every drawn frame.
 */
public class RenderTarget extends SurfaceRenderer {

    private volatile BitmapCallback bitmapCallback;
    private CameraState cameraState = CameraState.STATE_TAKE_PHOTO;

    public RenderTarget(FpsHandler fpsHandler) {
        super(new GPUImageBilateralBlurFilter(), fpsHandler);
        // setSoftenLevel floors level 0 to 0.01, giving a factor of 100; 0.5 would give 2.
        setSoftenLevel(0F);
    }

    /**
     * 0 is off and 1 the strongest: the blur weighs color differences by the inverse of the level.
     */
    public void setSoftenLevel(float level) {
        ((GPUImageBilateralBlurFilter) filter).setDistanceNormalizationFactor(1F / Math.max(level, 0.01F));
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        adjustImageScaling();
    }

    public void setAspectRatio(AspectRatio ratio) {
        // Width over height, so 4:3 maps to 0.75, a portrait area. On a 1080x1920 surface
        // 1080/1920 is under 0.75, so the drawn height becomes 1080/0.75 = 1440. Other ratios give
        // 0, the whole surface.
        cropRatio = ratio == AspectRatio.Ratio_one2one ? 1F : ratio == AspectRatio.Ratio_four2three ? 3F / 4F : 0F;
        adjustImageScaling();
    }

    public void setCameraState(CameraState state) {
        cameraState = state;
    }

    public void setBitmapCallback(BitmapCallback callback) {
        bitmapCallback = callback;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // Read once into a local, since the volatile field can be replaced from another thread
        // during the draw; clearing it before onBitmap makes a single capture fire once.
        BitmapCallback callback = bitmapCallback;
        if (callback != null) {
            if (cameraState != CameraState.STATE_CONTINUOUS_PHOTO) {
                bitmapCallback = null;
            }
            callback.onBitmap(readFrame());
        }
    }

    private Bitmap readFrame() {
        ByteBuffer pixels = ByteBuffer.allocateDirect(captureWidth * captureHeight * 4).order(ByteOrder.nativeOrder());
        // GL's origin is bottom left, so this y picks the top captureHeight rows: with 1920 output
        // rows and 1440 captured, rows 480 to 1919. The sizes come from setSize.
        GLES20.glReadPixels(0, Math.max(0, outputHeight - captureHeight), captureWidth, captureHeight,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap frame = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
        // glReadPixels writes R, G, B, A bytes, the byte order an ARGB_8888 copy takes.
        frame.copyPixelsFromBuffer(pixels);
        // GL rows run bottom up.
        Matrix flip = new Matrix();
        flip.preScale(1F, -1F);
        return Bitmap.createBitmap(frame, 0, 0, captureWidth, captureHeight, flip, false);
    }
}

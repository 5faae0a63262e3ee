/*
 * Robolectric tests of the camera pipeline from MirrorActivity through the camera view into
 * GPUImageRenderer. They cover opening and releasing the camera across resume and pause,
 * NV21-to-RGB conversion, and frame upload on the next draw. They also cover the frame-rate test
 * that picks a beauty level, capture of a drawn frame to a bitmap callback, and how soften level,
 * rotation, zoom, aspect ratio and capture state reach the renderer. Device.start installs a fake
 * front camera and settles the GL thread, and the tests drive drawing by calling onDrawFrame on
 * the test thread.
 */
package com.brinedor.simplecamera.gpuimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brinedor.mirror.R;
import com.brinedor.simplecamera.gpuimage.camera.AspectRatio;
import com.brinedor.simplecamera.gpuimage.camera.CameraState;
import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import mirror.photo.image.selfie.Device;
import mirror.photo.image.selfie.MirrorActivity;
import mirror.photo.image.selfie.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CameraPipelineTest {

    /** An NV21 frame, one colour per 2x2 block: Y for the block, then its V and U. */
    private static byte[] nv21(int width, int height, int[][] blocks) {
        // A full-size luma plane followed by half-height, full-width chroma rows, so a 4x4 frame
        // is 16 + 8 = 24 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Each 2x2 pixel block shares one entry; with width 4, pixel (3,1) uses block 0 *
                // 2 + 3 / 2 = 1.
                int[] yuv = blocks[(j / 2) * (width / 2) + i / 2];
                frame[j * width + i] = (byte) yuv[0];
                // i & ~1 rounds to the even column, so both pixels of a pair write the block's
                // third value to the even byte and its second to the odd byte.
                frame[width * height + (j / 2) * width + (i & ~1)] = (byte) yuv[2];
                frame[width * height + (j / 2) * width + (i & ~1) + 1] = (byte) yuv[1];
            }
        }
        return frame;
    }

    /**
     * Compares the four 8-bit channels one by one with a tolerance of 2, so small rounding
     * differences in the conversion pass.
     */
    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 2);
        }
    }

    /**
     * Calls the renderer's draw directly on the test thread, passing null for the GL interface.
     */
    private static void drawFrames(GPUImageRenderer renderer, int frames) {
        for (int i = 0; i < frames; i++) {
            renderer.onDrawFrame(null);
        }
    }

    @Test
    public void resumeOpensTheFrontCameraSizesThePreviewAndPauseReleasesIt() throws Exception {
        ActivityController<MirrorActivity> controller = Device.start();
        MirrorActivity activity = controller.get();
        Camera camera = activity.cameraView.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, activity.cameraView.getCameraInfo().facing);
        // The exposure bar offers 0 to 10.
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekBar_expo_rate)).getMax());
        // The 640x480 landscape preview fills the portrait screen's width at 3:4.
        assertEquals(640, activity.cameraView.getPreviewWidth());
        ViewGroup.LayoutParams preview = activity.findViewById(R.id.cameraPreview_parent).getLayoutParams();
        // Height is the width scaled by 640/480, e.g. a parent 480 wide is 640 tall.
        assertEquals(preview.width * 640 / 480, preview.height);

        // Pausing must release the camera and clear the view's reference to it.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.cameraView.getCamera());

        controller.resume();
        // Lets the GL thread and the main looper finish reopening before the preview is checked.
        Device.settle(activity);
        assertTrue(shadowOf(activity.cameraView.getCamera()).isPreviewing());
    }

    @Test
    public void nv21ColoursConvertToRgb() {
        // Four blocks in a 4x4 frame, top-left, top-right, bottom-left and bottom-right, are
        // expected to come out red, blue, white and black.
        int[][] blocks = {{81, 90, 240}, {41, 240, 110}, {235, 128, 128}, {16, 128, 128}};
        byte[] frame = nv21(4, 4, blocks);
        int[] argb = new int[16];
        int[] rgba = new int[16];
        GPUImageNativeLibrary.YUVtoARBG(frame, 4, 4, argb);
        GPUImageNativeLibrary.YUVtoRBGA(frame, 4, 4, rgba);
        // Pixels 0, 3, 8 and 15 each lie in a different block, one check per block.
        assertColor(0xffff0000, argb[0]);
        assertColor(0xff0000ff, argb[3]);
        assertColor(0xffffffff, argb[8]);
        assertColor(0xff000000, argb[15]);
        // Pixel 1 is in the first block and pixel 2 in the second; the RGBA channel order packs
        // them into other int values than the ARGB output.
        assertColor(0xff0000ff, rgba[1]);
        assertColor(0xffff0000, rgba[2]);
    }

    @Test
    public void previewFramesAreConvertedAndUploadedOnTheNextDraw() throws Exception {
        MirrorActivity activity = Device.start().get();
        GPUImageRenderer renderer = activity.cameraView.getRender();
        Camera camera = activity.cameraView.getCamera();
        // A 640x480 frame has 320 * 240 blocks, all the same colour; fill shares one array, which
        // nv21 only reads.
        int[][] blocks = new int[320 * 240][];
        Arrays.fill(blocks, new int[] {81, 90, 240});
        byte[] frame = nv21(640, 480, blocks);
        shadowOf(camera).invokePreviewCallback(frame);
        // The preview callback only hands the frame over; nothing is converted until the next
        // draw.
        assertEquals(0, renderer.imageWidth);

        // The draw converts and uploads: the width is set, the first pixel holds the expected
        // colour and a texture exists.
        renderer.onDrawFrame(null);
        assertEquals(640, renderer.imageWidth);
        assertColor(0xff0000ff, renderer.rgbBuffer.get(0));
        assertNotEquals(jp.co.cyberagent.android.gpuimage.util.OpenGlUtils.NO_TEXTURE, renderer.textureId);
        // The frame's byte array goes back to the camera as a callback buffer for reuse.
        assertTrue(shadowOf(camera).getAddedCallbackBuffers().contains(frame));

        // A preview of the same width and another height is sized anew.
        new PreviewFrameTask(renderer, new byte[640 * 360 * 3 / 2], camera.new Size(640, 360), camera).run();
        assertEquals(360, renderer.imageHeight);
    }

    @Test
    public void fpsTestPicksTheBeautyLevelFromTheFrameRate() throws Exception {
        MirrorActivity activity = Device.start().get();
        GPUImageRenderer renderer = activity.cameraView.getRender();
        // 24 draws, then one second of looper time, then one more draw that ends the measurement.
        drawFrames(renderer, 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        // 24 frames after the first in one second: level 8.
        assertEquals(0.8F, AppUtils.readSoftenLevel(activity), 0.001F);
        // Soften level 0.8 sets the blur's distance normalization factor to 1 / 0.8 = 1.25.
        assertEquals(1F / 0.8F, softenFactor(renderer), 0.001F);

        // Asking for a new test restarts it; 5 frames in a second yield 0.4 and the
        // beauti_unvailable toast.
        activity.cameraView.setNeedTestFPS(true);
        Device.settle(activity);
        drawFrames(renderer, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.4F, AppUtils.readSoftenLevel(activity), 0.001F);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.beauti_unvailable), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the private factor by reflection; getFloat throws if the renderer's filter is not a
     * GPUImageBilateralBlurFilter.
     */
    private static float softenFactor(GPUImageRenderer renderer) throws Exception {
        java.lang.reflect.Field factor = GPUImageBilateralBlurFilter.class.getDeclaredField("distanceNormalizationFactor");
        factor.setAccessible(true);
        return factor.getFloat(renderer.filter);
    }

    @Test
    public void captureHandsTheNextDrawnFrameToTheBitmapCallback() throws Exception {
        MirrorActivity activity = Device.start().get();
        RenderTarget renderer = (RenderTarget) activity.cameraView.getRender();
        List<Bitmap> frames = new ArrayList<Bitmap>();
        // The view size fixes the captured bitmap at 480x640.
        activity.cameraView.setViewSize(480, 640);
        Device.settle(activity);

        // Two draws with the callback set deliver only one bitmap.
        renderer.setBitmapCallback(frames::add);
        drawFrames(renderer, 2);
        assertEquals(1, frames.size());
        assertEquals(480, frames.get(0).getWidth());
        assertEquals(640, frames.get(0).getHeight());

        // In continuous photo state each of two draws delivers a bitmap, bringing the total from 1
        // to 3.
        activity.cameraView.setCaptureState(CameraState.STATE_CONTINUOUS_PHOTO);
        Device.settle(activity);
        renderer.setBitmapCallback(frames::add);
        drawFrames(renderer, 2);
        assertEquals(3, frames.size());
    }

    @Test
    public void softenRotationZoomAspectAndCaptureStateReachTheRenderer() throws Exception {
        ActivityController<MirrorActivity> controller = Device.start();
        MirrorActivity activity = controller.get();
        GPUImageRenderer renderer = activity.cameraView.getRender();
        // Level 0.5 gives a factor of 1 / 0.5 = 2.
        activity.setSoftenLevel(0.5F);
        assertEquals(2F, softenFactor(renderer), 0.001F);

        // A 480x640 surface and one drawn 640x480 frame give the renderer both sizes it crops
        // between.
        renderer.onSurfaceChanged(null, 480, 640);
        shadowOf(activity.cameraView.getCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        renderer.onDrawFrame(null);
        // Even with NORMAL rotation and no flips asked for, the view reports a horizontal flip.
        activity.cameraView.setRotation(Rotation.NORMAL, false, false);
        Device.settle(activity);
        assertTrue(activity.cameraView.isFlippedHorizontally());
        // Unturned, a 4:3 image on a 3:4 surface shows the middle 9/16 of its width.
        float fullSpan = Math.abs(renderer.textureBuffer.get(2) - renderer.textureBuffer.get(0));
        // 3:4 over 4:3 keeps (3/4) / (4/3) = 9/16 of the texture width.
        assertEquals(9F / 16F, fullSpan, 0.001F);

        // Zoom 2 halves the sampled span, from 9/16 to 9/32.
        activity.cameraView.setZoom(2F);
        Device.settle(activity);
        assertEquals(fullSpan / 2F, Math.abs(renderer.textureBuffer.get(2) - renderer.textureBuffer.get(0)), 0.001F);
        activity.cameraView.setAspectRatio(AspectRatio.Ratio_one2one);
        Device.settle(activity);
        // A square area in a 480x640 surface is 480/640 of its height.
        assertEquals(0.75F, renderer.cubeBuffer.get(5), 0.001F);

        // Pausing while recording continuously leaves the view in the record-prepare state.
        activity.cameraView.setCaptureState(CameraState.STATE_CONTINOUS_RECORD);
        controller.pause();
        assertEquals(CameraState.STATE_PREPARE_CONTINOUS_RECORD, activity.cameraView.getCaptureState());
    }
}

package com.brinedor.simplecamera.gpuimage;

import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Draws the camera's preview frames through a filter. Each frame is converted and uploaded by a
 * PreviewFrameTask that runs on the GL thread when the next frame is drawn.
 */
public class GPUImageRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {

    /**
     * The x and y pairs of the four corners of clip space; the texture coordinates list their
     * corners in the same order.
     */
    static final float[] CUBE = {-1F, -1F, 1F, -1F, -1F, 1F, 1F, 1F};

    protected final GPUImageFilter filter;
    IntBuffer rgbBuffer;
    int textureId = jp.co.cyberagent.android.gpuimage.util.OpenGlUtils.NO_TEXTURE;
    protected int imageWidth;
    protected int imageHeight;
    protected int outputWidth;
    protected int outputHeight;
    protected final Queue<Runnable> runOnDraw = new LinkedList<Runnable>();
    final FloatBuffer cubeBuffer = floatBuffer(CUBE);
    final FloatBuffer textureBuffer = floatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private Camera sizeCamera;
    private Camera.Size previewSize;
    /**
     * Digital zoom, 1 for none.
     */
    protected float zoom = 1F;
    /**
     * Width over height of the drawn area, 0 to use the whole surface.
     */
    protected float cropRatio = 0F;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // A direct buffer in native order, the kind GL vertex pointers read.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0F, 0F, 0F, 1F);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.ifNeedInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The camera thread adds to this queue, so it is drained under the same lock.
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.poll().run();
            }
        }
        // textureId stays NO_TEXTURE until a queued frame has been uploaded.
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /**
     * Queues the frame for the GL thread; while one is still queued, the new one goes straight
     * back to the camera. The preview size is read once for each camera.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Parameters are read only when the camera object changes, not on every frame.
        if (camera != sizeCamera) {
            sizeCamera = camera;
            previewSize = camera.getParameters().getPreviewSize();
        }
        Camera.Size size = previewSize;
        synchronized (runOnDraw) {
            // At most one frame waits at a time. Returning the buffer at once keeps the camera
            // supplied with a buffer to fill.
            if (!runOnDraw.isEmpty()) {
                camera.addCallbackBuffer(data);
                return;
            }
            // The buffer is reallocated only when the pixel count changes, so equal sizes share
            // it.
            if (rgbBuffer == null || rgbBuffer.capacity() != size.width * size.height) {
                rgbBuffer = IntBuffer.allocate(size.width * size.height);
            }
            // The task holds data until it runs; it carries the camera so the buffer can go back
            // to it.
            runOnDraw.add(new PreviewFrameTask(this, data, size, camera));
        }
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        adjustImageScaling();
    }

    public boolean isFlippedHorizontally() {
        return flipHorizontal;
    }

    /**
     * Fits the image to the drawn area by its ScaleType, after rotation and flip: CENTER_CROP
     * narrows the texture coordinates, CENTER_INSIDE the vertex coordinates. Zoom narrows the
     * texture coordinates further, and a crop ratio narrows the drawn area.
     */
    protected void adjustImageScaling() {
        // The scaling below writes to a copy, not to the array that getRotation returned.
        float[] texture = TextureRotationUtil.getRotation(
                jp.co.cyberagent.android.gpuimage.util.Rotation.valueOf(rotation.name()), flipHorizontal, flipVertical).clone();
        float[] cube = CUBE.clone();
        // Until both sizes are known, the whole surface shows the whole texture.
        if (outputWidth > 0 && outputHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            boolean turned = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
            float width = turned ? imageHeight : imageWidth;
            float height = turned ? imageWidth : imageHeight;
            float areaWidth = outputWidth;
            float areaHeight = outputHeight;
            if (cropRatio > 0F) {
                // An area wider than the ratio loses width, otherwise height. With 1080x1920 and a
                // ratio of 0.75, 0.5625 is smaller, so the height becomes 1440.
                if (areaWidth / areaHeight > cropRatio) {
                    areaWidth = areaHeight * cropRatio;
                } else {
                    areaHeight = areaWidth / cropRatio;
                }
            }
            // Example: a 1280x720 image turned is 720 wide and 1280 high. In a 1080x1440 area,
            // CENTER_CROP takes max(1.5, 1.125) = 1.5, so shownY = 1440 / 1920 = 0.75 and fillY =
            // 1440 / 1920 = 0.75 on a surface 1920 high.
            float scale = scaleType == ScaleType.CENTER_CROP
                    ? Math.max(areaWidth / width, areaHeight / height)
                    : Math.min(areaWidth / width, areaHeight / height);
            float shownX = Math.min(1F, areaWidth / (width * scale)) / zoom;
            float shownY = Math.min(1F, areaHeight / (height * scale)) / zoom;
            float fillX = Math.min(areaWidth, width * scale) / outputWidth;
            float fillY = Math.min(areaHeight, height * scale) / outputHeight;
            // The texture's s axis runs along the image width, which is vertical when turned.
            float textureX = turned ? shownY : shownX;
            float textureY = turned ? shownX : shownY;
            for (int i = 0; i < 8; i += 2) {
                cube[i] *= fillX;
                cube[i + 1] *= fillY;
                // Coordinates are scaled about the texture's centre, 0.5, so the crop and zoom
                // stay centred.
                texture[i] = 0.5F + (texture[i] - 0.5F) * textureX;
                texture[i + 1] = 0.5F + (texture[i + 1] - 0.5F) * textureY;
            }
        }
        cubeBuffer.clear();
        cubeBuffer.put(cube).position(0);
        textureBuffer.clear();
        textureBuffer.put(texture).position(0);
    }
}

package com.brinedor.simplecamera.gpuimage;

import android.hardware.Camera;

import java.nio.IntBuffer;

/**
 * The render mode of preview frames, and their upload to a GL texture.
 */
public class OpenGlUtils {

    /**
     * Fixed, so frames always take the RGB path.
     */
    private static final RenderMode renderMode = RenderMode.GPUImageRender_RGB;

    public static RenderMode getRenderMode() {
        return renderMode;
    }

    /**
     * Uploads a frame of the given size; a texture id other than NO_TEXTURE is reused.
     */
    public static int loadTexture(IntBuffer data, Camera.Size size, int usedTexId) {
        // Returns the texture id, which is the reused one or a new one.
        return jp.co.cyberagent.android.gpuimage.util.OpenGlUtils.loadTexture(data, size.width, size.height, usedTexId);
    }
}

/*
 * Runnable that turns one camera preview frame into a texture on the renderer. It converts the
 * frame's YUV bytes into the renderer's rgbBuffer with the native routine that the current render
 * mode selects, then uploads the buffer as a texture. It then hands the byte array back to the
 * camera and adjusts the filter and scaling when the frame size changes.
 */
package com.brinedor.simplecamera.gpuimage;

import android.hardware.Camera;

class PreviewFrameTask implements Runnable { 
    final GPUImageRenderer renderer;
    final byte[] data;
    final Camera.Size size;
    final Camera camera;


    PreviewFrameTask(GPUImageRenderer renderer, byte[] data, Camera.Size size, Camera camera)
    { this.renderer = renderer;
        this.data = data;
        this.size = size;
        this.camera = camera; }
    public void run() {
        if (OpenGlUtils.getRenderMode() == RenderMode.GPUImageRender_RGB) {
            GPUImageNativeLibrary.YUVtoRBGA(data, size.width, size.height, renderer.rgbBuffer.array());
        } else {
            GPUImageNativeLibrary.YUVtoARBG(data, size.width, size.height, renderer.rgbBuffer.array());
        }

        // The previous texture id is passed in and the returned id is stored, so later frames
        // update the same texture.
        renderer.textureId = OpenGlUtils.loadTexture(renderer.rgbBuffer, size, renderer.textureId);

        // The buffer goes back to the camera only after conversion, so a new frame cannot
        // overwrite bytes that are still being read.
        camera.addCallbackBuffer(data);
        if (renderer.imageWidth != size.width || renderer.imageHeight != size.height) {
            renderer.filter.onOutputSizeChanged(size.width, size.height);
            renderer.imageWidth = size.width;
            renderer.imageHeight = size.height;
            renderer.adjustImageScaling();
        }
    }
}

/*
 * Render mode that PreviewFrameTask checks to choose which native YUV conversion routine to call.
 */
package com.brinedor.simplecamera.gpuimage;

public enum RenderMode {

    GPUImageRender_YUV420SP, GPUImageRender_RGB
}

/*
 * Enumerates the aspect-ratio choices that RatioSetTask hands to the renderer.
 */
package com.brinedor.simplecamera.gpuimage.camera;

public enum  AspectRatio {
    Ratio_none,
    Ratio_one2one,
    Ratio_four2three
}

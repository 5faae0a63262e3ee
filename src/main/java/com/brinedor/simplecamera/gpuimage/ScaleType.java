/*
 * Two choices, CENTER_INSIDE and CENTER_CROP, for scaling an image to fit.
 */
package com.brinedor.simplecamera.gpuimage;

public enum ScaleType {
    
    CENTER_INSIDE, CENTER_CROP
}

/*
 * Four rotation values in quarter-turn steps, from NORMAL to 270 degrees.
 */
package com.brinedor.simplecamera.gpuimage;

public enum Rotation {

    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270

}

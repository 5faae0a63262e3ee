/*
 * Callback that reports through one boolean whether an operation succeeded.
 */
package com.brinedor.simplecamera.gpuimage;

public interface FrameCallback
{  void onResult(boolean success);
}

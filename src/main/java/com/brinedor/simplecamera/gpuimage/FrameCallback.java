package com.brinedor.simplecamera.gpuimage;

public abstract interface FrameCallback
{  public abstract void onResult(boolean success);
}

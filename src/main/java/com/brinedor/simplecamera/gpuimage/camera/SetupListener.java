/*
 * Callback that SetupHandler invokes when it receives message 2.
 */
package com.brinedor.simplecamera.gpuimage.camera;

public interface SetupListener {
     void onSetupDone();
}

/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.brinedor.simplecamera.gpuimage;

public class GPUImageException extends Exception {

    public GPUImageException(String msg) {
        super(msg);
    }
}

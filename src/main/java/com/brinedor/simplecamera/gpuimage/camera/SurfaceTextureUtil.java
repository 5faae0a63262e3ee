/*
 * Joins a camera and a SurfaceRenderer that may arrive in either order. setup stores the frame
 * listener, camera and executor, and setRenderer stores the renderer. Each marks its half ready
 * and calls applyIfReady. Once both halves are ready, applyIfReady installs the listener on the
 * renderer's SurfaceTexture and attaches the camera, logging any exception instead of throwing it.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.brinedor.simplecamera.gpuimage.render.SurfaceRenderer;

import java.util.concurrent.Executor;

public class SurfaceTextureUtil {
    boolean cameraReady = false;
    boolean rendererReady = false;
    SurfaceRenderer renderer;
    SurfaceTexture.OnFrameAvailableListener listener;
    Camera camera;
    Executor executor;
    // Binds the camera to the renderer once both have been supplied
    @SuppressLint("NewApi")
    private void applyIfReady(){
        if(cameraReady&&rendererReady){
            // A null camera leaves both flags set but binds nothing.
            if(camera!=null){
                try {
                    renderer.getSurfaceTexture().setOnFrameAvailableListener(listener);
                    renderer.attachCamera(camera);

                }catch (Exception err){
                     Log.e("SurfaceTextureUtil",err.toString());
                     err.printStackTrace();
                }
            }
        }
    }
    public void setup(SurfaceTexture.OnFrameAvailableListener listener,Camera cam,Executor exec){
        this.listener = listener;
        this.camera = cam;
        this.executor = exec;
        cameraReady = true;
        applyIfReady();
    }
    /**
     * The flags are never reset, so calling either setter again after both halves are ready binds
     * once more with the new values.
     */
    public void setRenderer(SurfaceRenderer renderer){
        this.renderer = renderer;
        this.rendererReady = true;
        applyIfReady();
    }
}

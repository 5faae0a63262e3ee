/*
 * Lists the capture modes, photo, continuous photo, recording and its preparation stages, video
 * sticker, that StateSetTask passes on.
 */
package com.brinedor.simplecamera.gpuimage.camera;

public enum  CameraState {
        STATE_TAKE_PHOTO ,
        STATE_CONTINUOUS_PHOTO,
        STATE_PREPARE_CONTINOUS_RECORD,
        STATE_PREPARE_SEPERATE_RECORD,
        STATE_CONTINOUS_RECORD,
        STATE_SEPERATE_RECORD,
        STATE_VIDEOSTICKER,
}

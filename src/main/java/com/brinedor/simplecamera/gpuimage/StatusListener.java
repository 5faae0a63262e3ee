/*
 * Package-private listener that is notified with a single boolean flag on each update.
 */
package com.brinedor.simplecamera.gpuimage;

 interface   StatusListener {

     void onUpdate(boolean isPrepareFrame);
}

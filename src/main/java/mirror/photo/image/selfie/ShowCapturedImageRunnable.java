/*
 * Sets the folder button's image to the activity's last thumbnail bitmap; the capture handler
 * posts it on message 5.
 */
package mirror.photo.image.selfie;

class ShowCapturedImageRunnable implements Runnable {
    final MirrorMessageHandler handler;

    ShowCapturedImageRunnable(MirrorMessageHandler handlerIn) {
        handler = handlerIn;
    }

    public void run() {
        handler.activity.folderButton.setImageBitmap(handler.activity.lastBitmap);
    }
}

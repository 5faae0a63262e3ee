/*
 * Has the same body as the captured-image runnable, but the capture handler posts it on message 7.
 */
package mirror.photo.image.selfie;

class ShowResultImageRunnable implements Runnable {
    final MirrorMessageHandler handler;

    ShowResultImageRunnable(MirrorMessageHandler handlerIn) {
        handler = handlerIn;
    }

    public void run() {
        handler.activity.folderButton.setImageBitmap(handler.activity.lastBitmap);
    }
}

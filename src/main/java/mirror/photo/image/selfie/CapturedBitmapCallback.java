/*
 * Receives a captured bitmap, stores it as the activity's snapshot and sends message 4 so the
 * capture handler marks the bitmap ready.
 */
package mirror.photo.image.selfie;

import android.graphics.Bitmap;

import mirror.photo.image.selfie.util.BitmapCallback;

class CapturedBitmapCallback implements BitmapCallback {
    final MirrorActivity activity;

    CapturedBitmapCallback(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onBitmap(Bitmap bitmap) {
        // Set before the message goes out, because handling message 4 may start the save, which
        // reads snapshot.
        activity.snapshot = bitmap;
        activity.uiHandler.sendEmptyMessage(4);
    }
}

package mirror.photo.image.selfie.util;

import android.graphics.Bitmap;

/**
 * Receives a frame that the renderer captured.
 */
public interface BitmapCallback {
    /**
     * In continuous photo mode this is called for each drawn frame. Otherwise it is called once.
     */
    void onBitmap(Bitmap bitmap);
}

/*
 * Writes the activity's snapshot to a JPEG file in the save directory. It first makes a thumbnail
 * sized to the folder button and sends message 5, then writes the file. Afterwards it recycles the
 * bitmap, sends message 6 and clears snapshot.
 */
package mirror.photo.image.selfie;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mirror.photo.image.selfie.util.AppLog;
import mirror.photo.image.selfie.util.AppUtils;

class SaveBitmapRunnable implements Runnable {
    final MirrorActivity activity;

    SaveBitmapRunnable(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void run() {
        // No snapshot means nothing to save, and no message is sent.
        if (activity.snapshot == null) {
            return;
        }

        // A state other than file is only logged; the save still goes on.
        if (activity.captureState != TargetObject.TargetObject_File) {
            AppLog.log("MirrorActivity", "call error");
        }

        String fileDir = AppUtils.getSaveDirectory(activity);
        try {
            Bitmap bmp = activity.snapshot;
            activity.lastBitmap = AppUtils.scaleBitmap(bmp, activity.folderButton.getWidth(), activity.folderButton.getHeight());
            // Message 5 is sent before the file is written, so the thumbnail can appear without
            // waiting for the JPEG.
            activity.uiHandler.sendEmptyMessage(5);
            // Names resolve to the second, so two saves within one second target the same file.
            String fileName = new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date());
            File dstFileName = new File(fileDir, fileName + ".jpg");
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dstFileName));
            try {
                // JPEG is written at quality 100, and the finally block closes the stream even if
                // compressing or flushing throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }

            activity.uiHandler.sendEmptyMessage(6);
            activity.snapshot = null;
        } catch (Exception e) {
            // On any failure snapshot stays set and message 6 is not sent.
            AppLog.log("MirrorActivity", "bmp error");
            e.printStackTrace();
        }
    }
}

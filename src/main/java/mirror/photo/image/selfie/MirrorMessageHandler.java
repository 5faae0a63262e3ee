/*
 * Handles the capture messages and moves captureState between the three TargetObject states. The
 * shutter sends 1 (freeze or resume the preview), the save button sends 2 (save the frozen frame)
 * and a double tap sends 3 (capture and save at once). CapturedBitmapCallback sends 4,
 * SaveBitmapRunnable sends 5 and 6, and the fade listener sends 7; each of these sets one
 * saveProgress bit. A file save starts only once a bitmap exists and the target is a file,
 * triggered by whichever comes last.
 */
package mirror.photo.image.selfie;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinedor.mirror.R;

import mirror.photo.image.selfie.util.AppLog;

/**
 * Drives the capture flow. saveProgress is a bit set: 1 means the bitmap is ready, 2 means the
 * thumbnail is ready, 4 means the file is written, 8 means the fade has ended.
 */
class MirrorMessageHandler extends Handler {
    final MirrorActivity activity;

    MirrorMessageHandler(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AppLog.log("MirrorActivity", "msg:" + msg.what);

        switch (msg.what) {
            case 0:
                // Message 0 resets the flow to idle with no progress bits.
                activity.captureState = TargetObject.TargetObject_Idle;
                activity.saveProgress = 0;
                break;

            case 1: //snap shot
                // The same message both pauses and resumes; paused tells which of the two
                // came last.
                activity.paused = !activity.paused;

                if (activity.paused) {
                    activity.pauseButton.setBackgroundResource(R.drawable.pause_selected);
                    activity.folderButton.setVisibility(View.INVISIBLE);
                    activity.saveButton.setVisibility(View.VISIBLE);

                    // While frozen the target is bitmap, so message 4 in this state only records
                    // the bitmap and starts no save.
                    activity.captureState = TargetObject.TargetObject_Bitmap;
                    activity.setRenderCallback();
                    activity.cameraView.pausePreview();



                    com.flurry.a.a_2.a("Pause");
                } else {
                    activity.captureState = TargetObject.TargetObject_Idle;
                    activity.saveProgress = 0;

                    activity.pauseButton.setBackgroundResource(R.drawable.pause_normal);
                    activity.folderButton.setVisibility(View.VISIBLE);
                    activity.saveButton.setVisibility(View.INVISIBLE);

                    activity.cameraView.resumePreview();
                }

                break;

            case 2: //save bitmap to file
                activity.paused = false;

                activity.pauseButton.setBackgroundResource(R.drawable.pause_normal);
                activity.folderButton.setVisibility(View.VISIBLE);
                activity.saveButton.setVisibility(View.INVISIBLE);
                activity.cameraView.resumePreview();

                com.flurry.a.a_2.a("SaveScreen");

                activity.captureState = TargetObject.TargetObject_File;
                activity.takePicture(null);
                // If the frozen frame's bitmap already arrived, it is saved now. Otherwise the
                // target is now file, so message 4 starts the save when the bitmap comes in.
                if ((activity.saveProgress & 1) != 0) {
                    activity.saveInBackground();
                }
                break;

            case 3: // render save file
                activity.captureState = TargetObject.TargetObject_File;
                // Progress is cleared first, so this capture starts with no bits set.
                activity.saveProgress = 0;
                activity.setRenderCallback();
                activity.takePicture(null);
                break;

            case 4:
                activity.saveProgress |= 1;
                if (activity.captureState == TargetObject.TargetObject_File) {
                    activity.saveInBackground();
                }
                break;
            case 5:
                activity.saveProgress |= 2;
                if ((activity.saveProgress & 8) != 0) {
                    // The thumbnail is posted to the folder button, so it is set in a later pass
                    // of the UI thread.
                    activity.folderButton.post(new ShowCapturedImageRunnable(this));
                }
                break;
            case 6:
                activity.saveProgress |= 4;
                // Bit 4 only records that the file is written; nothing in this handler reads it.
                break;
            case 7:
                activity.saveProgress |= 8;
                // The thumbnail is shown by whichever of messages 5 and 7 arrives second. For
                // example, after 4 and 5 saveProgress is 3; message 7 makes it 11 and, seeing bit
                // 2, posts the update.
                if ((activity.saveProgress & 2) != 0) {
                    activity.folderButton.post(new ShowResultImageRunnable(this));
                }
                break;
            default:
                break;
        }
    }
}

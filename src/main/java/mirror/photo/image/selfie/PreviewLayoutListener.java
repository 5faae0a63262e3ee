/*
 * Sizes the camera preview once its preview size is known. The preview parent is made screen-wide
 * and as tall as the preview's aspect ratio requires, anchored at the top, and the camera view is
 * given the screen width and height. After one successful pass the listener removes itself, so it
 * runs only until the first layout with a nonzero preview size.
 */
package mirror.photo.image.selfie;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import mirror.photo.image.selfie.util.AppLog;

class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MirrorActivity activity;

    PreviewLayoutListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        AppLog.log("MirrorActivity", "camera pre w=" + activity.cameraView.getPreviewWidth() + " h=" + activity.cameraView.getPreviewHeight());
        // A zero size returns early and leaves the listener registered, so a later layout tries
        // again.
        if (activity.cameraView.getPreviewHeight() == 0 || activity.cameraView.getPreviewWidth() == 0) {
            return;
        }

        int panelHeight = activity.screenHeight;
        int panelWidth = activity.screenWidth;
        int cameraPreviewWidth = panelWidth;
        // Height = screen width × previewWidth / previewHeight; for example, a screen 1080 wide
        // with a 1920×1080 preview gives 1920.
        int cameraPreviewHeight = (int) (panelWidth * ((float) activity.cameraView.getPreviewWidth() / activity.cameraView.getPreviewHeight()));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = cameraPreviewWidth;
        params.height = cameraPreviewHeight;
        params.gravity = Gravity.TOP;
        activity.cameraPreviewParent.setLayoutParams(params);
        // The view size takes the full screen height, not the computed preview height.
        activity.cameraView.setViewSize(cameraPreviewWidth, panelHeight);

        // removeOnGlobalLayoutListener exists from Jelly Bean on; older systems only have the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.cameraPreviewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.cameraPreviewParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}

/*
 * Reports banner ad events from the gallery screen to Flurry and the debug log, and reveals the
 * gallery's ad container once a banner loads. Errors carry their numeric code as a string
 * parameter.
 */
package mirror.photo.image.selfie;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;
import java.util.Map;

import mirror.photo.image.selfie.util.AppLog;

class FbAdListener implements AdListener {
    final PictureGalleryActivity activity;

    FbAdListener(PictureGalleryActivity pictureGalleryActivity) {
        activity = pictureGalleryActivity;
    }

    @Override
    public void onError(Ad adView, AdError error) {
        AppLog.debug("PictureGalleryActivity", "FB onError:" + error.getErrorCode() + " " + error.getErrorMessage());
        // The error code is concatenated into a string, so the event parameter map holds only
        // strings.
        Map fbAdParams = new HashMap();
        fbAdParams.put("ad_error_code", "" + error.getErrorCode());
        com.flurry.android.FlurryAgent.logEvent("FBAdGalleryError", fbAdParams);
    }

    @Override
    public void onAdLoaded(Ad adView) {
        AppLog.debug("PictureGalleryActivity", "FB onAdLoaded");
        com.flurry.android.FlurryAgent.logEvent("FBAdGalleryShow");
        // PictureGalleryActivity hides adsLayout in onCreate, and only a successful load makes it
        // visible here.
        activity.adsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad adView) {
        AppLog.debug("PictureGalleryActivity", "FB onAdClicked");
        com.flurry.android.FlurryAgent.logEvent("FBAdGalleryClick");
    }
}

/*
 * On click, hides the ad layout when it exists and is visible; GONE also takes it out of layout,
 * so the space it used is freed.
 */
package mirror.photo.image.selfie;

import android.view.View;

class HideMenuClickListener implements View.OnClickListener {
    final MirrorActivity activity;

    HideMenuClickListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        if (activity.adsLayout != null && activity.adsLayout.getVisibility() == View.VISIBLE) {
            activity.adsLayout.setVisibility(View.GONE);
        }
    }
}

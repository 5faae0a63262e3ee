/*
 * Counts taps on the help screen in the activity's tapCount. From the sixth tap on, every tap
 * shows a long toast with a fixed string.
 */
package mirror.photo.image.selfie;

import android.view.View;
import android.widget.Toast;

class HelpClickCounterListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpClickCounterListener(HelpActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        activity.tapCount++;
        if (activity.tapCount > 5) {
            Toast.makeText(activity, "161017181253", Toast.LENGTH_LONG).show();
        }

    }
}

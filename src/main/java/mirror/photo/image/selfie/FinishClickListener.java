/*
 * Closes the help screen: a click finishes the HelpActivity passed in at construction.
 */
package mirror.photo.image.selfie;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final HelpActivity activity;

    FinishClickListener(HelpActivity helpactivity) {
        activity = helpactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Toggles the beauty softening level. When the current level reads as off, it restores the level
 * saved for the current index, or falls back to 0.2 and shows a toast. When the level reads as on,
 * it sets it to zero, then reports the resulting level.
 */
package mirror.photo.image.selfie;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brinedor.mirror.R;

import java.util.HashMap;
import java.util.Map;

import mirror.photo.image.selfie.util.AppUtils;

class BeautyToggleListener implements View.OnClickListener {
    final MirrorActivity activity;

    BeautyToggleListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onClick(View view) {
        // Levels below 0.01 count as off.
        if(AppUtils.readSoftenLevel(activity) < 0.01F) {
            float savedLevel = AppUtils.findSoftenLevel(activity, AppUtils.readSoftenIndex(activity));

            // A saved level that is also below 0.01 gives no usable value, so the 0.2 default is
            // used and the toast is placed at the top, below the controls.
            if(savedLevel < 0.01F) {
                activity.setSoftenLevel(0.2F);
                Toast toast = Toast.makeText(activity, R.string.beauti_maybe_slow,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0,
                        activity.getControlsOffset());
                toast.show();
            } else {
                activity.setSoftenLevel(savedLevel);
            }

        } else {
            activity.setSoftenLevel(0.0F);
        }
        Map<String, String> params = new HashMap();
        // The level is read back after the change instead of being taken from the branch above.
        params.put("level", "" + AppUtils.readSoftenLevel(activity));
        com.flurry.a.a_2.a("BeauSwitch",params);
    }
}

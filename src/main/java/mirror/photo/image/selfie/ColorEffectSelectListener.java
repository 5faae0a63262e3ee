/*
 * Applies the camera color effect chosen in the picker tab. It refreshes the shared camera
 * parameters from the live camera, then finds the current effect's index in the supported list.
 * Only when that index differs from the selected position does it set and apply the new effect.
 */
package mirror.photo.image.selfie;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import mirror.photo.image.selfie.HPicker.TabSelectListener;

class ColorEffectSelectListener implements TabSelectListener {
    final MirrorActivity activity;

    ColorEffectSelectListener(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void onTabSelected(int pos) {

        if (activity.cameraView.getCamera() != null) {
            try {
                // Fresh parameters go into the same activity field that the zoom and exposure
                // listeners write to.
                activity.cameraParameters = activity.cameraView.getCamera().getParameters();

                if (activity.cameraParameters != null) {
                    List<String> effectsList = activity.cameraParameters.getSupportedColorEffects();

                    // indexOf gives -1 when the current effect is not in the list; that never
                    // equals a valid position, so the effect is then set. A null list throws here
                    // and lands in the catch.
                    int selectedEffect = effectsList.indexOf(activity.cameraParameters.getColorEffect());

                    if (selectedEffect != pos) {
                        // pos is used directly as an index into the supported list, so an
                        // out-of-range pos throws and is caught below.
                        activity.cameraParameters.setColorEffect(effectsList.get(pos));

                        if (activity.cameraView.getCamera() != null) {
                            activity.applyCameraParameters();
                        }

                        com.flurry.a.a_2.a("ColorEffects");
                    }
                }
            } catch (Exception e) {
                // Failures are printed and sent to Crashlytics instead of being propagated to the
                // picker.
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }
}

/*
 * Installs the front camera, finds the launcher activity's class through the package manager's
 * launch intent and reflection, builds and shows it, then prints the application class, the screen
 * class and the view tree. print walks the content view depth first and writes one line per view
 * with its class, resource entry name and visibility, adding progress for seek bars and text and
 * colour for text views.
 */
package mirror.photo.image.selfie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: the device's front camera, then the activity that the manifest's
 * launcher intent names, and prints what its screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The camera goes in before the activity is built, so the screen starts with a camera
        // instead of showing the unavailable toast.
        Device.installFrontCamera();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Any visibility that is neither VISIBLE nor INVISIBLE prints as gone.
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
        String line = indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + " " + shown;
        if (view instanceof SeekBar) {
            line += " progress " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax();
        } else if (view instanceof TextView) {
            // The colour prints as ARGB hex, so opaque black appears as #ff000000.
            line += " \"" + ((TextView) view).getText() + "\" #" + Integer.toHexString(((TextView) view).getCurrentTextColor());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Robolectric tests that launch the main camera activity, mostly through Device.start(), and check
 * its first screen, its paths with no camera and with no GL view, its menu and ad close button,
 * and the analytics and crash reports it sends. The tests learn what the app did from the public
 * lists that FlurryAgent and Crashlytics keep, from the PendingAlarm preference and AlarmManager
 * alarm, and from Robolectric's toast and alarm shadows.
 */
package mirror.photo.image.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinedor.mirror.R;
import com.brinedor.simplecamera.application.MirrorApplication;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mirror.photo.image.selfie.HPicker.CameraTabGroupTextListView;

@RunWith(RobolectricTestRunner.class)
public class MirrorAppTest {

    /**
     * One day in milliseconds, 86,400,000, used both to date the stored alarm time and to place
     * the expected next alarm.
     */
    private static final long DAY = AlarmManager.INTERVAL_DAY;

    @Test
    public void startsOnTheCameraScreenWithTheCameraControls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The badge alarm of the launch before was scheduled four days ago.
        app.getSharedPreferences("PendingAlarm", Context.MODE_PRIVATE).edit()
                .putLong("alarm_time", System.currentTimeMillis() - 4 * DAY).commit();

        // The preference is written before the start because the launch reads it; writing it
        // afterwards would leave the alarm checks below with nothing to react to.
        MirrorActivity activity = Device.start().get();

        assertTrue(app instanceof MirrorApplication);
        // Invisible rather than gone, so the zoom and exposure panels and the save button keep
        // their place in the layout while hidden; only the folder button shows.
        assertEquals(View.INVISIBLE, activity.zoomLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.controls_expo).getVisibility());
        assertEquals(View.VISIBLE, activity.folderButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.saveButton.getVisibility());
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekBar_zoom_rate)).getMax());
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekBar_expo_rate)).getMax());
        CameraTabGroupTextListView strip = activity.findViewById(R.id.controls_color_effect_list);
        TextView first = strip.getChildAt(1).findViewById(R.id.group_item_text);
        assertEquals("None", first.getText().toString());
        assertEquals(app.getColor(R.color.tab_text_color), first.getCurrentTextColor());
        assertEquals("Sepia", ((TextView) strip.getChildAt(3).findViewById(R.id.group_item_text)).getText().toString());

        // A launch that finds a stored time four days old logs this event and schedules a new
        // alarm; PendingAlarmHelper.scheduleAlarm sets it at now plus days times one day, so three
        // days ahead matches, and the 60000 ms delta allows one minute between scheduling and this
        // check.
        assertTrue(FlurryAgent.events.contains("AlarmLaunchBadgenum"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long inThreeDays = System.currentTimeMillis() + 3 * DAY;
        assertEquals(inThreeDays, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime, 60000);
    }

    /** A device that can't make the camera's GL surface view. */
    public static class NoGlSurfaceMirrorActivity extends MirrorActivity {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // The inflater asks the activity's onCreateView for each tag of the layout, so failing
            // on any name ending in GLSurfaceView makes only the GL surface view fail while every
            // other view inflates as usual.
            if (name.endsWith("GLSurfaceView")) {
                throw new IllegalStateException("no OpenGL ES 2");
            }
            return super.onCreateView(parent, name, context, attrs);
        }
    }

    @Test
    public void withoutACameraTheUnavailableToastShows() {
        // This test never calls Device, so the activity starts with no camera; the main looper's
        // pending tasks are run before the latest toast is read.
        Robolectric.buildActivity(MirrorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.camera_unavailable), ShadowToast.getTextOfLatestToast());

        // Only create() is run: the test expects the failed inflation to end in a finishing
        // activity and a not-supported toast, not in an exception thrown out of create().
        MirrorActivity withoutGl = Robolectric.buildActivity(NoGlSurfaceMirrorActivity.class).create().get();
        assertTrue(withoutGl.isFinishing());
        assertEquals("Not supported by this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuInflatesAndTheAdCloseButtonHidesTheAdArea() throws Exception {
        MirrorActivity activity = Device.start().get();
        // A RoboMenu takes the place of the system menu; true means the activity wants its menu
        // shown.
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));

        // The ad area is made visible first, so the GONE that follows can only come from the close
        // button's click.
        activity.adsLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.controls_ads_close).performClick();
        assertEquals(View.GONE, activity.adsLayout.getVisibility());
    }

    @Test
    public void analyticsSessionReachesItsListenerAndCaughtErrorsAreReported() throws Exception {
        // A count of one, taken down by the listener that a_2.c holds when a session id is
        // created.
        CountDownLatch sessionCreated = new CountDownLatch(1);
        // The listener must be set before the start, because the session begins while the activity
        // starts; set later, the call would be missed and the await would time out.
        com.flurry.a.a_2.c = sessionCreated::countDown;
        MirrorActivity activity = Device.start().get();
        // await waits up to five seconds for the count-down, which may come from another thread,
        // and returns false if it never comes.
        assertTrue(sessionCreated.await(5, TimeUnit.SECONDS));

        // An effect that the camera lacks fails inside the listener, which reports it.
        new ColorEffectSelectListener(activity).onTabSelected(Device.EFFECTS.length);
        // Device.EFFECTS.length is one past the last index of that array, so the listener's lookup
        // goes out of range; the newest entry of Crashlytics.loggedExceptions is the one its
        // report added.
        assertTrue(Crashlytics.loggedExceptions.get(Crashlytics.loggedExceptions.size() - 1) instanceof IndexOutOfBoundsException);
        assertFalse(FlurryAgent.sessions.isEmpty());
    }
}

/*
 * Robolectric tests of MirrorActivity's on-screen controls against the fake front camera. They
 * cover pinch and zoom bar, fling and exposure bar, and the beauty toggle and its persistence
 * across launches. They also cover the brightness window, freezing and saving a frame, and
 * tap-to-hide bars. Touches are built as multi-pointer MotionEvents and sent to the camera view,
 * and the main looper is advanced by hand. Overlays that hide after a delay are checked by mixing
 * Thread.sleep with looper idling.
 */
package mirror.photo.image.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.brinedor.mirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import mirror.photo.image.selfie.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {

    private ActivityController<MirrorActivity> controller;
    private MirrorActivity activity;

    /**
     * Each test gets a fresh activity with the fake camera installed and the GL thread settled.
     */
    @Before
    public void start() throws Exception {
        controller = Device.start();
        activity = controller.get();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends one touch to the preview; pointers are given as x, y pairs. */
    private void touch(long downTime, int action, float... xy) {
        // The pointer count is half the coordinate count, and pointer ids run 0, 1, … in order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // downTime is shared across a gesture while eventTime is now; the trailing values are meta
        // and button state, x and y precision 1, then device, edge flags, source and flags.
        activity.cameraView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Runs 10 ms of main-looper work so the view reacts before the next event.
        idle(10);
    }

    private void tap() {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 100, 200);
        touch(down, MotionEvent.ACTION_UP, 100, 200);
        // Advances 400 ms so work the tap posts with a delay has run before anything is checked.
        idle(400);
    }

    private Camera.Parameters params() {
        return activity.cameraView.getCamera().getParameters();
    }

    private int drawableId(Drawable drawable) {
        // Robolectric records the resource id a drawable came from, so icons are compared by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void pinchAndZoomBarSetTheZoomAndTheOverlayHidesFiveSecondsAfter() throws Exception {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 60, 200);
        // The second pointer goes down at index 1, with the index shifted into the action's
        // pointer-index bits.
        touch(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 200, 260, 200);
        // Both moves push the pointers apart from the 200 px span where the pinch began.
        touch(down, MotionEvent.ACTION_MOVE, 10, 200, 310, 200);
        touch(down, MotionEvent.ACTION_MOVE, 0, 200, 450, 200);
        // The span grew by half from where the pinch began: half the bar's 10 steps.
        assertEquals(View.VISIBLE, activity.zoomLayout.getVisibility());
        assertEquals(5, params().getZoom());
        // Lifting the second pointer and then the first ends the gesture.
        touch(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 200, 450, 200);
        touch(down, MotionEvent.ACTION_UP, 0, 200);

        activity.zoomSeekBar.setProgress(8);
        // setProgress does not call onStopTrackingTouch, so the test calls the registered listener
        // itself.
        shadowOf(activity.zoomSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.zoomSeekBar);
        idle(10);
        assertEquals(8, params().getZoom());
        // Visible after 4 s of sleep, invisible after 5.1 s: this brackets a five-second hide.
        Thread.sleep(4000);
        idle(500);
        assertEquals(View.VISIBLE, activity.zoomLayout.getVisibility());
        Thread.sleep(1100);
        idle(500);
        assertEquals(View.INVISIBLE, activity.zoomLayout.getVisibility());
    }

    @Test
    public void upwardFlingAndExposureBarSetExposureAndTheOverlayHidesThreeSecondsAfter() throws Exception {
        long down = SystemClock.uptimeMillis();
        // Three events over a 300 px upward drag, read as a fling.
        touch(down, MotionEvent.ACTION_DOWN, 100, 400);
        touch(down, MotionEvent.ACTION_MOVE, 100, 250);
        touch(down, MotionEvent.ACTION_UP, 100, 100);
        View expo = activity.findViewById(R.id.controls_expo);
        assertEquals(View.VISIBLE, expo.getVisibility());
        // One fling moves a fifth of the bar's 0..10.
        assertEquals(2, params().getExposureCompensation());

        // Unlike the zoom bar, the exposure bar applies its value on progress change alone.
        activity.expoSeekBar.setProgress(7);
        idle(10);
        assertEquals(7, params().getExposureCompensation());
        // 3.1 s of sleep is past the three-second hide.
        Thread.sleep(3100);
        idle(500);
        assertEquals(View.INVISIBLE, expo.getVisibility());
    }

    @Test
    public void beautyTogglesBetweenOffAndTheSavedLevelWhichOutlivesTheLaunch() throws Exception {
        ImageButton beauty = activity.findViewById(R.id.imageButton_beaut);
        // The first press turns beauty on at 0.2 and warns with a toast.
        beauty.performClick();
        assertEquals(0.2F, AppUtils.readSoftenLevel(activity), 0.001F);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.beauti_maybe_slow), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.beau_on, drawableId(beauty.getDrawable()));
        beauty.performClick();
        assertEquals(0F, AppUtils.readSoftenLevel(activity), 0.001F);
        assertEquals(R.drawable.beau_off, drawableId(beauty.getDrawable()));
        beauty.performClick();
        assertEquals(0.2F, AppUtils.readSoftenLevel(activity), 0.001F);
        // The third press turns beauty on again but adds no second toast.
        assertEquals(1, ShadowToast.shownToastCount());

        // A fresh launch reads the level back from shared preferences, so the icon is on and the
        // level is still 0.2.
        controller.pause().stop().destroy();
        MirrorActivity again = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        Device.settle(again);
        assertEquals(R.drawable.beau_on, drawableId(((ImageButton) again.findViewById(R.id.imageButton_beaut)).getDrawable()));
        assertEquals(0.2F, AppUtils.readSoftenLevel(again), 0.001F);
    }

    @Test
    public void brightButtonTogglesACentredWindowAndFullScreen() {
        // Windowed mode is three quarters of the screen wide with its top an eighth of the height
        // down, e.g. 720x1280 gives width 540 and top margin 160.
        activity.brightButton.performClick();
        FrameLayout.LayoutParams window = (FrameLayout.LayoutParams) activity.cameraPreviewParent.getLayoutParams();
        assertEquals(activity.screenWidth * 3 / 4, window.width);
        assertEquals(activity.screenHeight / 8, window.topMargin);
        assertEquals(R.drawable.bright_on, drawableId(activity.brightButton.getDrawable()));
        // The second press restores full width at zero margin.
        activity.brightButton.performClick();
        FrameLayout.LayoutParams full = (FrameLayout.LayoutParams) activity.cameraPreviewParent.getLayoutParams();
        assertEquals(activity.screenWidth, full.width);
        assertEquals(0, full.leftMargin);
        assertEquals(R.drawable.bright_off, drawableId(activity.brightButton.getDrawable()));
    }

    @Test
    public void pauseFreezesThePreviewAndSaveWritesItAndPutsTheThumbnailOnTheFolderButton() throws Exception {
        // Pausing stops the preview, shows save in place of the folder button and marks the pause
        // button selected.
        activity.pauseButton.performClick();
        idle(10);
        assertEquals(R.drawable.pause_selected, drawableId(activity.pauseButton.getBackground()));
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.folderButton.getVisibility());
        assertFalse(shadowOf(activity.cameraView.getCamera()).isPreviewing());
        // The GL thread draws the frozen frame.
        ((GLSurfaceView.Renderer) activity.cameraView.getRender()).onDrawFrame(null);
        idle(10);

        // The file appears asynchronously, so the test polls the folder for up to 50 × 100 ms. It
        // then idles so main-thread follow-up work runs.
        activity.saveButton.performClick();
        File folder = new File(AppUtils.getSaveDirectory(activity));
        for (int i = 0; i < 50 && folder.listFiles(AppUtils.imageFilter).length == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        idle(1000);
        File[] saved = folder.listFiles(AppUtils.imageFilter);
        assertEquals(1, saved.length);
        // The name is a date, an underscore and a six-digit time, ending in .jpg.
        assertTrue(saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d{6}\\.jpg"));
        // After saving, the preview runs again and the folder button shows the same bitmap object
        // as lastBitmap.
        assertTrue(shadowOf(activity.cameraView.getCamera()).isPreviewing());
        assertSame(activity.lastBitmap, ((BitmapDrawable) activity.folderButton.getDrawable()).getBitmap());
    }

    @Test
    public void singleTapSlidesTheBarsOutAndTheNextOneIn() {
        View top = activity.findViewById(R.id.controls_top);
        View bottom = activity.findViewById(R.id.controls_bottom);
        // One tap hides both bars and the next tap shows them again.
        tap();
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        tap();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }
}

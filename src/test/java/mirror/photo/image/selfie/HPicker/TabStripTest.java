/*
 * Robolectric tests of the colour-effect tab strip in MirrorActivity. Taps and swipes pick a
 * camera color effect, restyle the tab texts and centre the selected tab. In multi-choice modal
 * mode, a long press checks a tab and starts an action mode. Touches are single-pointer events at
 * y 10 sent straight to the strip. A tab is addressed by its child index, turned into an on-screen
 * x by subtracting the strip's scroll.
 */
package mirror.photo.image.selfie.HPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brinedor.mirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mirror.photo.image.selfie.Device;
import mirror.photo.image.selfie.HPicker.viewhelper.actionmode.ItemCheckedCallback;
import mirror.photo.image.selfie.MirrorActivity;

@RunWith(RobolectricTestRunner.class)
public class TabStripTest {

    private MirrorActivity activity;
    private CameraTabGroupTextListView strip;

    @Before
    public void start() throws Exception {
        activity = Device.start().get();
        strip = activity.findViewById(R.id.controls_color_effect_list);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(long downTime, int action, float x) {
        // One pointer at (x, 10) with no meta state.
        strip.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 10, 0));
        idle(10);
    }

    /** A touch from one x to another, with one move on the way. */
    private void swipe(float fromX, float toX) {
        // One downTime makes the three events a single gesture; 500 ms of idling follows before
        // the strip is read.
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, fromX);
        touch(down, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
        touch(down, MotionEvent.ACTION_UP, toX);
        idle(500);
    }

    private float centreOf(int position) {
        View cell = strip.getChildAt(position);
        // Child bounds are in content coordinates, so subtracting scrollX gives the x a touch must
        // use.
        return (cell.getLeft() + cell.getRight()) / 2F - strip.getScrollX();
    }

    private String effect() {
        return activity.cameraView.getCamera().getParameters().getColorEffect();
    }

    private int textColor(int position) {
        return ((TextView) strip.getChildAt(position).findViewById(R.id.group_item_text)).getCurrentTextColor();
    }

    @Test
    public void tapsAndSwipesSelectTheCameraEffect() {
        int selected = activity.getColor(R.color.tab_text_color);
        // Tab 1 starts out selected.
        assertEquals(selected, textColor(1));

        // A touch that starts and ends on tab 3 acts as a tap on it.
        swipe(centreOf(3), centreOf(3));
        assertEquals("sepia", effect());
        assertEquals(selected, textColor(3));
        assertEquals(activity.getColor(R.color.untab_text_color), textColor(1));
        // The strip scrolls the selected tab to its middle.
        assertEquals(strip.getWidth() / 2F, centreOf(3), 1F);

        // A 60 px swipe right moves the selection one tab left, from sepia on tab 3 to mono on tab
        // 2; swiping left moves it back.
        swipe(100, 160);
        assertEquals("mono", effect());
        assertTrue(strip.adapter.items.get(2).selected);
        swipe(160, 100);
        assertEquals("sepia", effect());
        // A swipe on past the last tab keeps it.
        swipe(160, 100);
        assertEquals("sepia", effect());
        assertTrue(strip.adapter.items.get(3).selected);
    }

    @Test
    public void multiChoiceModeEndsItsActionModeWhenTheLastCheckIsRemoved() {
        final boolean[] destroyed = {false};
        // Multiple-modal choice with a listener lets a long press start an action mode.
        strip.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        strip.setMultiChoiceModeListener(new ItemCheckedCallback() {
            public void onItemChecked(ActionMode mode, int position, long id, boolean checked) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
                destroyed[0] = true;
            }
        });
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, centreOf(2));
        // Holding past the long-press timeout fires the long click before the up.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(down, MotionEvent.ACTION_UP, centreOf(2));
        // The long press checks tab 2 and starts the action mode; HListView shows the checked cell
        // as activated.
        assertNotNull(strip.choiceActionMode);
        assertEquals(1, strip.getCheckedItemCount());
        assertTrue(strip.getChildAt(2).isActivated());

        // Tapping the only checked tab unchecks it, which ends the action mode and calls
        // onDestroyActionMode.
        swipe(centreOf(2), centreOf(2));
        assertEquals(0, strip.getCheckedItemCount());
        assertNull(strip.choiceActionMode);
        assertTrue(destroyed[0]);
        // The strip stays long-clickable once the mode has ended.
        assertTrue(strip.isLongClickable());
    }
}

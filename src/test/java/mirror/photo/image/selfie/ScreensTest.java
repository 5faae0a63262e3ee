/*
 * Robolectric tests of the screens reached from the camera activity: the help screen, the picture
 * gallery pager with its banner ad and the picture grid, plus the placement of the camera's button
 * bars. open clicks a camera button, checks the intent that was started and that the camera was
 * released, then builds the target activity from that same intent. savePicture writes solid-colour
 * JPEGs into the app's save directory beforehand, so the gallery and grid have real files to list
 * and decode.
 */
package mirror.photo.image.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.mirror.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import mirror.photo.image.selfie.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The activity that a button of the camera screen starts, built from its intent. */
    private static <T extends android.app.Activity> T open(MirrorActivity activity, int button, Class<T> screen) {
        // The click must start exactly this screen; if it started nothing the intent is null and
        // the next line fails with a NullPointerException.
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Leaving the camera screen must have released the camera, so the getter already returns
        // null once the intent has been sent.
        assertNull(activity.cameraView.getCamera());
        // setup runs create, start, post-create, resume and visible, so the screen handed back is
        // laid out and shown.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void savePicture(String name, int color) throws Exception {
        // A 400 by 400 bitmap of one colour; after JPEG compression at quality 90 its pixels are
        // close to that colour but not exact, which is why the gallery test checks ranges.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(AppUtils.getSaveDirectory(RuntimeEnvironment.getApplication()), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void helpShowsTheVersionClosesOnBackAndToastsTheBuildStampFromTheSixthTap() throws Exception {
        HelpActivity help = open(Device.start().get(), R.id.imageButton_setting, HelpActivity.class);
        TextView version = help.findViewById(R.id.about_app_version);
        assertEquals("Version 1.0", version.getText().toString());
        // Five taps must give no toast and the sixth the build stamp, so the toast count is
        // checked between them.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertEquals(0, ShadowToast.shownToastCount());
        version.performClick();
        assertEquals("161017181253", ShadowToast.getTextOfLatestToast());

        help.findViewById(R.id.about_icon_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void controlsOfEachCameraBarSitSideBySide() throws Exception {
        MirrorActivity activity = Device.start().get();
        // Two bars of three buttons each; every pair within a bar is checked, three pairs per bar.
        int[][] bars = {{R.id.imageButton_setting, R.id.imageButton_beaut, R.id.imageButton_bright},
                {R.id.imageButton_folder, R.id.imageButton_pause, R.id.imageButton_savejpg}};
        for (int[] bar : bars) {
            int[] left = new int[2];
            int[] right = new int[2];
            for (int i = 0; i < bar.length; i++) {
                for (int j = i + 1; j < bar.length; j++) {
                    View a = activity.findViewById(bar[i]);
                    View b = activity.findViewById(bar[j]);
                    a.getLocationInWindow(left);
                    b.getLocationInWindow(right);
                    // Two views sit side by side when one's right edge, x plus width, is at or
                    // left of the other's left edge: a at x 0 with width 48 and b at x 48 give 0 +
                    // 48 <= 48, which holds. Vertical position is not checked.
                    assertTrue(left[0] + a.getWidth() <= right[0] || right[0] + b.getWidth() <= left[0]);
                }
            }
        }
    }

    @Test
    public void galleryPagesTheSavedPicturesNewestFirstWithTheAd() throws Exception {
        // Written oldest first by both name and write time, so the blue picture is the newest
        // whichever of the two the gallery sorts by.
        savePicture("2025-12-31_100000.jpg", Color.GREEN);
        savePicture("2026-01-01_100000.jpg", Color.RED);
        savePicture("2026-01-02_100000.jpg", Color.BLUE);
        PictureGalleryActivity gallery = open(Device.start().get(), R.id.imageButton_folder, PictureGalleryActivity.class);
        // Runs any work the gallery posts on the main looper while starting, so the pager and its
        // adapter are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = gallery.findViewById(R.id.viewPager);
        PictureGalleryPagerAdapter pages = (PictureGalleryPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.imagePaths.get(0).endsWith("2026-01-02_100000.jpg"));
        SimpleDraweeView newest = pages.pageViews[0].findViewById(R.id.picture_gallery_imageview);
        // SimpleDraweeView here decodes the file named by its URI into a bitmap, so the cast
        // holds; the centre pixel is checked with ranges, blue above 200 and red below 50, to
        // allow for JPEG error.
        int pixel = ((BitmapDrawable) newest.getDrawable()).getBitmap().getPixel(200, 200);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        // Swiping to the oldest and back keeps only the shown page and its neighbour.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // ViewPager keeps one page on each side of the current one by default; page 0 has only
        // page 1 beside it, so the pages kept while on page 2 must have been removed, leaving two
        // children.
        assertEquals(2, pager.getChildCount());

        assertEquals(View.VISIBLE, gallery.adsLayout.getVisibility());
        // A width above zero shows the close button was laid out, not only made visible.
        assertTrue(gallery.findViewById(R.id.controls_ads_close).getWidth() > 0);
        // The AdView used here is a TextView that reads Ad once loadAd has run, so this text shows
        // the banner was both created and loaded.
        TextView ad = (TextView) ((android.view.ViewGroup) gallery.findViewById(R.id.controls_ads_ad)).getChildAt(0);
        assertEquals("Ad", ad.getText().toString());
        gallery.findViewById(R.id.controls_ads_close).performClick();
        assertEquals(View.GONE, gallery.adsLayout.getVisibility());

        // The ad view can be passed as an Ad because AdView implements it. FlurryAgent.logEvent
        // with parameters records the event name followed by the map's text, so a code of 1001
        // gives FBAdGalleryError{ad_error_code=1001}.
        new FbAdListener(gallery).onError((Ad) ad, new AdError(1001, "No fill"));
        assertTrue(FlurryAgent.events.contains("FBAdGalleryError{ad_error_code=1001}"));
    }

    @Test
    public void galleryWithoutPicturesToastsThatNoneIsSaved() throws Exception {
        PictureGalleryActivity gallery = open(Device.start().get(), R.id.imageButton_folder, PictureGalleryActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_saved_file), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, gallery.adsLayout.getVisibility());
    }

    @Test
    public void pictureGridShowsEachSavedPictureDownSampled() throws Exception {
        // Built before any file is written: with no pictures the grid gets no adapter at all,
        // rather than an empty one.
        GridView empty = Robolectric.buildActivity(PictureActivity.class).setup().get().findViewById(R.id.picture_main_gridview);
        assertNull(empty.getAdapter());

        savePicture("2026-01-01_100000.jpg", Color.RED);
        savePicture("2026-01-02_100000.jpg", Color.BLUE);
        // A fresh activity is built once the files exist; the first one, built on an empty
        // directory, is not reused.
        GridView grid = Robolectric.buildActivity(PictureActivity.class).setup().get().findViewById(R.id.picture_main_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        ImageView cell = grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView1);
        Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // 400 px over a 90 dp cell at this density samples by 4.
        assertEquals(400 / (400 / AppUtils.dipToPx(RuntimeEnvironment.getApplication(), 90F)), shown.getWidth());
    }
}

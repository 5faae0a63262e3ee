package mirror.photo.image.selfie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.brinedor.mirror.R;

import java.io.File;
import java.io.FileFilter;

/**
 * Save folder, pictures, sizes, the ad setting and the beauty levels.
 */
public class AppUtils {

    /**
     * Soften level for each beauty level; the beauty level is the index.
     */
    private static final float[] SOFTEN_LEVELS = {0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F};

    private static final String PREFS = "mirror";
    private static final String KEY_SOFTEN_LEVEL = "soften_level";
    private static final String KEY_SOFTEN_INDEX = "soften_index";

    /**
     * Kept in memory only, not in preferences, so it starts at 0 again in a new process.
     */
    private static int beautyLevel = 0;

    /**
     * The saved pictures: JPEG files.
     */
    public static final FileFilter imageFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName().toLowerCase();
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg"));
        }
    };

    /**
     * The folder pictures are saved to, created when missing.
     */
    public static String getSaveDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The result is not used. mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        return dir.getPath();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel. 3 dip at density 1.5 gives 4.5 + 0.5, which is
        // 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static boolean isAdEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.ad_enabled);
    }

    /**
     * A readable name for a camera color effect value, such as "Mono" for "mono".
     */
    public static String getDisplayName(String effect) {
        if (effect == null || effect.isEmpty()) {
            return "";
        }
        // Only the first character changes, so "sepia" becomes "Sepia".
        return Character.toUpperCase(effect.charAt(0)) + effect.substring(1);
    }

    public static void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public static int getBeautyLevel(Context context) {
        // Returns what setBeautyLevel stored. Nothing is read from the context.
        return beautyLevel;
    }

    public static float getSoftenLevel(Context context, int level) {
        // The level is used as a table index.
        return findSoftenLevel(context, level);
    }

    /**
     * The soften level at a table index; 0 for an index outside the table.
     */
    public static float findSoftenLevel(Context context, int index) {
        if (index < 0 || index >= SOFTEN_LEVELS.length) {
            return 0F;
        }
        return SOFTEN_LEVELS[index];
    }

    /**
     * Keeps the level; a level that is on also keeps its table index, so that turning beauty off
     * and on again returns to it.
     */
    public static void saveSoftenLevel(Context context, float level) {
        SharedPreferences.Editor editor = prefs(context).edit().putFloat(KEY_SOFTEN_LEVEL, level);
        // Levels below 0.01 count as off. The stored index is then left alone, so it still points
        // at the last level that was on.
        if (level >= 0.01F) {
            // Level 0.2 times 10 is 2.0, which rounds to index 2. Level 1.0 gives index 10.
            editor.putInt(KEY_SOFTEN_INDEX, Math.round(level * (SOFTEN_LEVELS.length - 1)));
        }
        editor.apply();
    }

    public static float readSoftenLevel(Context context) {
        return prefs(context).getFloat(KEY_SOFTEN_LEVEL, 0F);
    }

    /**
     * The table index of the last level that was on; 0 when none was.
     */
    public static int readSoftenIndex(Context context) {
        return prefs(context).getInt(KEY_SOFTEN_INDEX, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

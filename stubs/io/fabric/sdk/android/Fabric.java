// Stand-in for Fabric's kit loader (not served): keeps the kits that the app starts.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    static final List<Object> kits = new ArrayList<Object>();

    public static void with(Context context, Object... started) {
        kits.addAll(Arrays.asList(started));
        Log.i("Fabric", "kits started: " + kits.size());
    }
}

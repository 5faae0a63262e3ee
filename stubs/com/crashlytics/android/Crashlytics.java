// Stand-in for Crashlytics crash reporting (not served): records and logs the exceptions it is given.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {
    public static final List<Throwable> loggedExceptions = new ArrayList<Throwable>();

    public static void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
        Log.e("Crashlytics", "logged exception", throwable);
    }
}

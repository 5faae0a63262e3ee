// Stand-in for the Flurry facade that the app calls (the served Flurry AAR lacks it): forwards to
// FlurryAgent, and registers this package's b so that a created session id reaches listener c.
package com.flurry.a;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class a_2 {
    public interface Listener {
        void a();
    }

    public static Listener c;

    public static void a(boolean logEnabled) {
        FlurryAgent.setLogEnabled(logEnabled);
    }

    public static void a(Context context, String apiKey) {
        FlurryAgent.init(context, apiKey);
        FlurryAgent.addListener(new b());
    }

    public static void a(long continueSessionMillis) {
        FlurryAgent.setContinueSessionMillis(continueSessionMillis);
    }

    public static void b(boolean captureUncaughtExceptions) {
        FlurryAgent.setCaptureUncaughtExceptions(captureUncaughtExceptions);
    }

    public static void a(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void a(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }
}

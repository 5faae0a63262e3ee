// Stand-in for the Flurry analytics agent (its servers can't be had): records and logs sessions
// and events, and tells its listeners when a session id is created or a session ends.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.flurry.sdk.er;
import com.flurry.sdk.hu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FlurryAgent {
    /**
     * The public FlurryAgent sends events and sessions to Flurry's servers; this stub only keeps
     * them in these public lists, which the tests read, and writes them to the log.
     */
    public static final List<String> events = new ArrayList<String>();
    public static final List<String> sessions = new ArrayList<String>();
    private static final List<er<hu>> listeners = new ArrayList<er<hu>>();
    private static boolean logEnabled = true;
    private static String apiKey;
    private static long continueSessionMillis = 10000;
    private static int openContexts;
    private static long lastEnd = -1;

    /**
     * Starts the agent afresh: no listeners and no session yet.
     */
    public static void init(Context context, String key) {
        // The context is not used here, unlike the public agent's init.
        apiKey = key;
        listeners.clear();
        openContexts = 0;
        lastEnd = -1;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setContinueSessionMillis(long millis) {
        continueSessionMillis = millis;
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        if (capture) {
            final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                logEvent("UncaughtException: " + e);
                if (next != null) next.uncaughtException(thread, e);
            });
        }
    }

    public static void addListener(er<hu> listener) {
        listeners.add(listener);
    }

    /** A start within the continue time of the last end goes on with that session. */
    public static void onStartSession(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (openContexts++ == 0 && (lastEnd < 0 || now - lastEnd > continueSessionMillis)) {
            String id = UUID.randomUUID().toString();
            sessions.add(id);
            log("session " + id + " started for " + apiKey);
            publish(hu.a.SESSION_ID_CREATED);
        }
    }

    public static void onEndSession(Context context) {
        if (openContexts > 0 && --openContexts == 0) {
            lastEnd = SystemClock.elapsedRealtime();
            log("session paused");
            publish(hu.a.SESSION_END);
        }
    }

    public static void logEvent(String event) {
        events.add(event);
        log("event " + event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        events.add(event + params);
        log("event " + event + " " + params);
    }

    private static void publish(hu.a kind) {
        for (er<hu> listener : listeners) listener.a(new hu(kind));
    }

    private static void log(String msg) {
        if (logEnabled) Log.i("FlurryAgent", msg);
    }
}

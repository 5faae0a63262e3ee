// Stand-in for the PendingAlarm helper library (not served): a real AlarmManager alarm some days
// ahead, with the time it was scheduled kept in preferences.
package com.mobiledev.lib.PendingAlarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PendingAlarmHelper {
    private static final String PREFS = "PendingAlarm";
    private static final String KEY_TIME = "alarm_time";

    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent("com.mobiledev.lib.PendingAlarm.ALARM").setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void scheduleAlarm(Context context, int days) {
        long now = System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, now + days * AlarmManager.INTERVAL_DAY, alarmIntent(context));
        prefs(context).edit().putLong(KEY_TIME, now).apply();
    }

    public static long getAlarmTime(Context context) {
        return prefs(context).getLong(KEY_TIME, 0);
    }

    public static void clearAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
        prefs(context).edit().remove(KEY_TIME).apply();
    }
}

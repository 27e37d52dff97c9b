/*
 * Schedules the once-a-minute broadcast that drives AlarmReceiver.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alvenor.mlxiaomingclick.AD.MyApp;

public class AlarmUtil {

    /** Repeating one-minute alarm (from the next full minute) that fires AlarmReceiver. */
    public static void startTimerAlarm() {
        Context context = MyApp.getContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent are used each time, so calling again replaces the
        // earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Rounds up to the next minute boundary: at 125000 ms it gives 180000.
        long next = (System.currentTimeMillis() / 60000 + 1) * 60000;
        am.setRepeating(AlarmManager.RTC_WAKEUP, next, 60000, pi);
    }
}

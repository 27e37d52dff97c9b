/*
 * Checks whether this app holds notification access, using the system's list of enabled
 * notification listeners.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.content.Context;
import android.provider.Settings;

public class NoticUtil {
    //通知使用权是否已开启
    public static boolean notificationListenerEnable(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // Null means none are enabled.
        return flat != null && flat.contains(context.getPackageName());
    }
}

/*
 * Device facts for the app: a locally stored random UUID used as the device ID, the build brand,
 * model and OS release, and the app's version name.
 */
package com.alvenor.mlxiaomingclick.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alvenor.mlxiaomingclick.AD.MyApp;

import java.util.UUID;

public class PhoneUtil {
    private static final String KEY_ID = "device_id";

    //设备ID：首次生成的UUID，保存在本地
    public static String getIMEI(Context context) {
        // An empty default means no ID is stored yet, so the first call creates and saves one.
        String id = prefs(context).getString(KEY_ID, "");
        return id.isEmpty() ? resetIMEI(context) : id;
    }

    public static String resetIMEI(Context context) {
        String id = UUID.randomUUID().toString();
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following getIMEI already returns the new ID.
        prefs(context).edit().putString(KEY_ID, id).apply();
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("phone_util", Context.MODE_PRIVATE);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}

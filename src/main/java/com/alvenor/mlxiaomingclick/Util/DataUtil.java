/*
 * Keeps the app's settings in one private SharedPreferences file, plus two static fields shared
 * across the process. Every setter writes with apply, so the next getter sees the change at once
 * while the disk write happens in the background. Float-ball gesture bindings are stored as
 * ActionBean JSON under direct_ plus the enum constant's name.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataUtil {
    private static final String NAME = "data_util";
    /**
     * Process-wide mutable text that is not persisted; it is lost when the process ends.
     */
    public static String ocrResult = "";
    /** The hand-plus clicks that AutoThread's "actionlist" mode loops over. */
    public static List<ActionBean> nowActionBeanList = new CopyOnWriteArrayList<>();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFisrtData(Context context) {
        // Returns true until setFisrtData stores a value.
        return sp(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("fisrtData", value).apply();
    }

    public static ActionBean getDirectData(Context context, BindFloatEnum bindFloatEnum) {
        if (bindFloatEnum == null) return null;
        // For CLICK the key is direct_CLICK. A missing key or an empty string means no binding and
        // returns null.
        String json = sp(context).getString("direct_" + bindFloatEnum.name(), "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, ActionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A null bean clears the binding. */
    public static void setDirectData(Context context, BindFloatEnum bindFloatEnum, ActionBean actionBean) {
        sp(context).edit().putString("direct_" + bindFloatEnum.name(), actionBean == null ? "" : new Gson().toJson(actionBean)).apply();
    }

    public static int getNowHandPlusNum(Context context) {
        // Defaults to 1 when never set.
        return sp(context).getInt("handPlusNum", 1);
    }

    public static void setNowHandPlusNum(Context context, int value) {
        sp(context).edit().putInt("handPlusNum", value).apply();
    }

    public static int getRecordOffSetX(Context context) {
        // Both record offsets default to 0 when never set.
        return sp(context).getInt("recordOffSetX", 0);
    }

    public static void setRecordOffSetX(Context context, int value) {
        sp(context).edit().putInt("recordOffSetX", value).apply();
    }

    public static int getRecordOffSetY(Context context) {
        return sp(context).getInt("recordOffSetY", 0);
    }

    public static void setRecordOffSetY(Context context, int value) {
        sp(context).edit().putInt("recordOffSetY", value).apply();
    }

    /** -1 drag order (default), 0 time asc, 1 time desc, 2 name asc, 3 name desc. */
    public static int getAutoSortNum(Context context) {
        return sp(context).getInt("autoSortNum", -1);
    }

    public static void setAutoSortNum(Context context, int value) {
        sp(context).edit().putInt("autoSortNum", value).apply();
    }

    /** Hand click interval in ms. */
    public static int getHandClickTime(Context context) {
        // Defaults to 100 ms when never set.
        return sp(context).getInt("handClickTime", 100);
    }

    public static void setHandClickTime(Context context, int ms) {
        sp(context).edit().putInt("handClickTime", ms).apply();
    }
}

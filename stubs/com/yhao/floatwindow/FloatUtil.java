// Stand-in for the float-window library's settings helper: float and run settings kept in SharedPreferences.
package com.yhao.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatUtil {
    private static boolean mEdit, mShowPause, mShowRecord, mSwipe;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("float_util", Context.MODE_PRIVATE);
    }

    private static boolean getB(Context c, String key, boolean def) {
        return sp(c).getBoolean(key, def);
    }

    private static void setB(Context c, String key, boolean value) {
        sp(c).edit().putBoolean(key, value).apply();
    }

    public static boolean getShowFlow(Context c) { return getB(c, "showFlow", false); }

    public static void setShowFlow(Context c, boolean b) { setB(c, "showFlow", b); }

    public static boolean getShowFlowClick(Context c) { return getB(c, "showFlowClick", false); }

    public static void setShowFlowClick(Context c, boolean b) { setB(c, "showFlowClick", b); }

    public static boolean getShowFlowClickPlus(Context c, int i) { return getB(c, "showFlowClickPlus" + i, false); }

    public static void setShowFlowClickPlus(Context c, int i, boolean b) { setB(c, "showFlowClickPlus" + i, b); }

    public static boolean getHideFloat(Context c) { return getB(c, "hideFloat", false); }

    public static void setHideFloat(Context c, boolean b) { setB(c, "hideFloat", b); }

    public static boolean getLockStop(Context c) { return getB(c, "lockStop", false); }

    public static void setLockStop(Context c, boolean b) { setB(c, "lockStop", b); }

    public static boolean getClickView(Context c) { return getB(c, "clickView", true); }

    public static void setClickView(Context c, boolean b) { setB(c, "clickView", b); }

    public static boolean getViewXY(Context c) { return getB(c, "viewXY", true); }

    public static void setViewXY(Context c, boolean b) { setB(c, "viewXY", b); }

    public static int getTopTip(Context c) { return sp(c).getInt("topTip", 1); }

    public static void setTopTip(Context c, int type) { sp(c).edit().putInt("topTip", type).apply(); }

    public static int getFloatPoint(Context c) { return sp(c).getInt("floatPoint", 50); }

    public static void setFloatPoint(Context c, int value) { sp(c).edit().putInt("floatPoint", value).apply(); }

    public static float getFloatX(Context c, String tag) { return sp(c).getFloat(tag + "_x", 0); }

    public static float getFloatY(Context c, String tag) {
        return sp(c).getFloat(tag + "_y", c.getResources().getDisplayMetrics().heightPixels / 3);
    }

    public static void setFloatXY(Context c, String tag, float x, float y) {
        sp(c).edit().putFloat(tag + "_x", x).putFloat(tag + "_y", y).apply();
    }

    public static void setEdit(boolean b) { mEdit = b; }

    public static void setShowPause(boolean b) { mShowPause = b; }

    public static void setShowRecord(boolean b) { mShowRecord = b; }

    public static void setSwipe(boolean b) { mSwipe = b; }
}

/*
 * Resolves a package name to its display label through PackageManager, catching every exception
 * rather than only the not-found case.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationInfoUtil {
    //应用名称，未安装时返回""
    public static String getAppName(Context context, String packName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packName, 0).loadLabel(pm).toString();
        } catch (Exception e) {
            return "";
        }
    }
}

// Stand-in for the youyi permission library: overlay and runtime permission checks and requests.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    public static boolean hasBgOp() {
        return true;
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void cameraThree(Context context, String why, OnPerListener listener) {
        check(context, listener, Manifest.permission.CAMERA);
    }

    public static void callThree(Context context, String why, OnPerListener listener) {
        check(context, listener, Manifest.permission.CALL_PHONE);
    }

    public static void sdThree(Context context, String why, OnPerListener listener) {
        check(context, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void sdMIThree(Context context, String why, OnPerListener listener) {
        sdThree(context, why, listener);
    }

    private static void check(Context context, OnPerListener listener, String... permissions) {
        boolean ok = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) ok = false;
        }
        if (!ok && context instanceof Activity) ActivityCompat.requestPermissions((Activity) context, permissions, 1);
        listener.result(ok, ok ? "" : "缺少必要权限");
    }
}

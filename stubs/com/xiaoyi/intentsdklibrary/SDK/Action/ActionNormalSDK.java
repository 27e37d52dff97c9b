// Stand-in for the intent SDK's plain intent actions (copy, settings, other apps' pages, call, wake up).
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.accessibilityservice.AccessibilityService;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class ActionNormalSDK {
    private static final ActionNormalSDK ourInstance = new ActionNormalSDK();

    public static ActionNormalSDK getInstance() {
        return ourInstance;
    }

    private void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void startOther(Context context, Intent intent, String appName) {
        try {
            start(context, intent);
        } catch (Exception e) {
            ToastUtil.warning("请先安装" + appName);
        }
    }

    public void setCopyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    public void gotoSetting(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public void gotoAppSetting(Context context, String pack) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pack)));
    }

    public void gotoSelfSetting(Context context) {
        gotoAppSetting(context, context.getPackageName());
    }

    public void openApp(Context context, String pack) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pack);
        if (intent == null) {
            ToastUtil.warning("应用未安装");
            return;
        }
        start(context, intent);
    }

    public void openAppNewTask(Context context, String pack) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pack);
        if (intent == null) {
            ToastUtil.warning("应用未安装");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(context, intent);
    }

    public void toolWxZxing(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        startOther(context, intent, "微信");
    }

    public void openZfbZxing(Context context) {
        openZfb(context, "alipayqr://platformapi/startapp?saId=10000007");
    }

    public void toolZfbCode(Context context) {
        openZfb(context, "alipays://platformapi/startapp?appId=20000056");
    }

    public void openZfbShou(Context context) {
        openZfb(context, "alipays://platformapi/startapp?appId=20000123");
    }

    private void openZfb(Context context, String url) {
        startOther(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "支付宝");
    }

    public void call(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public void wakeUp(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isInteractive()) return;
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "intentsdk:wakeup");
        lock.acquire(3000);
    }

    public void stopAlarmVioce() {
        // nothing in this stand-in plays an alarm sound
    }

    public void closeNotification(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActionAsService.mService != null)
                    ActionAsService.mService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE);
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

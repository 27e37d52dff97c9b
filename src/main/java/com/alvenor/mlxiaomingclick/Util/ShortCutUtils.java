/*
 * Pins a launcher shortcut whose intent opens ShortCutActivity carrying the automation's autoID,
 * and reports each outcome by toast.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.alvenor.mlxiaomingclick.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class ShortCutUtils {

    /** Pins a desktop shortcut that runs the automation through ShortCutActivity. */
    public static void addShortcut(Activity activity, String name, String autoID) {
        // Without pin support, only a warning is shown.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            ToastUtil.warning("当前桌面不支持添加快捷方式");
            return;
        }
        Intent intent = new Intent(activity, ShortCutActivity.class);
        // Shortcut intents must carry an action, hence ACTION_VIEW despite the explicit target
        // class.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("autoID", autoID);
        // The autoID doubles as the shortcut ID.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, autoID)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(activity, R.drawable.ic_exe_click))
                .setIntent(intent)
                .build();
        // True only means the request was sent; with a null callback, whether the user accepts is
        // not observed.
        if (ShortcutManagerCompat.requestPinShortcut(activity, info, null)) {
            ToastUtil.success("已发送到桌面");
        } else {
            ToastUtil.warning("发送失败，请检查桌面快捷方式权限");
        }
    }
}

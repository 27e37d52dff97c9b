/*
 * Checks the permission tip on the main screen and the permission screen it opens. The permission
 * screen lists four permissions with their states, and its first go-to-settings button opens the
 * accessibility settings. Accessibility, overlay drawing and notification-listener access are then
 * granted and both activities pass through pause and resume. After that all four entries read as
 * on and the tip is gone. states joins the permission screen's texts into one string for
 * comparison.
 */
package com.alvenor.mlxiaomingclick.auto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.Activity.PermissionActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

public class PermissionTest extends AppTest {

    @Test
    public void tipShowsUntilAllFourAreGrantedAndOpensTheStatesScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tip = main.get().findViewById(R.id.id_tip_layout);
        // The tip is visible at first because not all of the permissions are granted yet.
        assertEquals(View.VISIBLE, tip.getVisibility());
        main.get().findViewById(R.id.id_permission_dialog_layout).performClick();
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class, nextStarted()).setup();
        // The background-popup entry already reads as on, so three of the four start off.
        assertEquals("[返回, 权限设置, 为保证自动化正常执行，请开启以下权限, 无障碍服务, 未开启, 去设置, 悬浮窗权限, 未开启, 去设置, 后台弹出界面权限, 已开启, 去设置, 通知使用权, 未开启, 去设置]", states(screen));
        clickText(decor(screen.get()), "去设置");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen.get()).getNextStartedActivity().getAction());

        enableAccessibility();
        ShadowSettings.setCanDrawOverlays(true);
        // The listener entry is written as package name, slash, then service class, the form that
        // the secure setting stores.
        Settings.Secure.putString(screen.get().getContentResolver(), "enabled_notification_listeners",
                screen.get().getPackageName() + "/com.xiaoyi.intentsdklibrary.SDK.Action.NotificationService");
        // The states are read again only after the activity passes through pause and resume.
        screen.pause().resume();
        // Splitting on the on-label gives one more piece than there are matches, so subtracting
        // one counts the four entries that read as on.
        assertEquals(4, states(screen).split("已开启").length - 1);
        main.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
    }

    private static String states(ActivityController<PermissionActivity> screen) {
        List<String> texts = new ArrayList<>();
        texts(decor(screen.get()), texts);
        return texts.toString();
    }
}

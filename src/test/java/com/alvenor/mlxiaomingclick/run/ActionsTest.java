/*
 * Runs single actions through the same event a float-ball binding posts, and checks what each one
 * does. It covers the screen an action starts, a background kill, a global accessibility action,
 * and the missing-permission toast followed by the granted case. It also covers an automation
 * started from the list dialog or by name. Every check goes through act, which waits for the run
 * to end before reading the next started intent, so the calls must stay in this order.
 */
package com.alvenor.mlxiaomingclick.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActionsTest extends AppTest {
    private MainActivity mMain;

    @Test
    public void eachActionDoesItsOwnWork() throws Exception {
        mMain = startMain();
        ActionAsService service = connectAccessibility();
        String pack = mMain.getPackageName();
        assertEquals(MainActivity.class.getName(), act(ActionEnum.APP_OPEN01, pack).getComponent().getClassName());
        assertTrue((act(ActionEnum.APP_OPEN02, pack).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("package:" + pack, act(ActionEnum.APP_MANAGER, pack).getDataString());
        assertEquals(Settings.ACTION_SETTINGS, act(ActionEnum.System_goto_setting, null).getAction());
        assertEquals("com.tencent.mm", act(ActionEnum.Tool_wx_sao, null).getComponent().getPackageName());
        // APP_CLOSE starts no screen, so its effect is read from the package the shadow
        // ActivityManager last recorded as killed in the background.
        act(ActionEnum.APP_CLOSE, "com.other.app");
        assertEquals("com.other.app", shadowOf((ActivityManager) mMain.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        act(ActionEnum.Tool_shortcut, null);
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS));

        // Before CAMERA and CALL_PHONE are granted, both actions end with the missing-permission
        // toast. After granting, the same calls start their screens.
        act(ActionEnum.Tool_zxing, null);
        assertEquals("缺少必要权限", ShadowToast.getTextOfLatestToast());
        act(ActionEnum.Tool_call, "10086");
        assertEquals("缺少必要权限", ShadowToast.getTextOfLatestToast());
        shadowOf(mMain.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        assertEquals("com.tencent.mm", act(ActionEnum.Tool_zxing, null).getComponent().getPackageName());
        assertEquals("tel:10086", act(ActionEnum.Tool_call, "10086").getDataString());

        act(ActionEnum.Show_auto_list, null);
        clickText(decor(dialog()), "定时示例");
        waitFor(() -> !SDK.isRunning);
        // The gesture count is taken first because the shadow list keeps every gesture of the
        // test. The 2 extra gestures come from the first stored automation, which act hands to
        // Auto_open.
        int before = shadowOf(service).getGesturesDispatched().size();
        act(ActionEnum.Auto_open, null);
        assertEquals(before + 2, shadowOf(service).getGesturesDispatched().size());
    }

    /** Runs one action the way a float-ball binding does, and returns the screen it opened. */
    private Intent act(ActionEnum type, String value) throws InterruptedException {
        ActionBean action = new ActionBean();
        action.setActionType(type);
        action.setEnable(true);
        DetailBean detail = new DetailBean();
        // The value goes into both the package field and the text field, so one argument serves
        // package actions like APP_CLOSE and text actions like Tool_call.
        detail.setPackName(value);
        detail.setTextValue(value);
        // Every action gets the first stored automation. This throws if the database is empty.
        detail.setAutoBean(com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil.getInstance().searchAll().get(0));
        action.setDetailBean(detail);
        // After the post, waiting until SDK.isRunning is false keeps nextStarted from being read
        // before the action has started its screen.
        EventBus.getDefault().post(new DoAutoBean(105, null, action, 0));
        waitFor(() -> !SDK.isRunning);
        return nextStarted();
    }
}

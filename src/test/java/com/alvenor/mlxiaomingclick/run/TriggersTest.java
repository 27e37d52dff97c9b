/*
 * Checks two outside ways an automation starts. The first is the repeating alarm: of two
 * automations timed at the current HH:mm, only the enabled one runs when it fires. The second is a
 * pinned shortcut made from the automation menu, which opens ShortCutActivity. That activity shows
 * the accessibility tip while the service is off and runs the automation once it is on.
 */
package com.alvenor.mlxiaomingclick.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.ShortCutActivity;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TriggersTest extends AppTest {

    @Test
    public void theMinuteAlarmRunsOnlyEnabledAutomationsTimedNow() throws Exception {
        MainActivity main = startMain();
        ActionAsService service = connectAccessibility();
        // The time uses the HH:mm form the beans store. If the minute changes before the alarm is
        // sent below, the beans no longer match.
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        for (String name : new String[]{"定时开", "定时关"}) {
            AutoBean bean = clicks(name, 1, 5, 5);
            bean.setExecuteTime(now);
            bean.setIsEnable(name.equals("定时开"));
            AutoBeanSqlUtil.getInstance().add(bean);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The scheduled alarm repeats every 60000 ms, one minute, matching the minute-level
        // execute times.
        assertEquals(60000, alarm.getIntervalMs());
        // Sending the PendingIntent by hand fires the alarm without waiting the interval.
        alarm.operation.send();
        waitFor(() -> shadowOf(service).getGesturesDispatched().size() > 0);
        waitFor(() -> !SDK.isRunning);
        // Exactly one gesture: the disabled bean, timed the same and holding one point, added
        // none.
        assertEquals(1, shadowOf(service).getGesturesDispatched().size());
        // The timed-run entry sits at index 2, behind the two entries its own run wrote, since the
        // log reads newest first.
        assertEquals("定时执行：定时开", LogBeanSqlUtil.getInstance().searchAll().get(2).getLogName());
    }

    @Test
    public void aPinnedShortcutRunsItsAutomationOrShowsTheTip() throws Exception {
        MainActivity main = startMain();
        layout(main.findViewById(R.id.recyclerView)).findViewById(R.id.id_auto_more).performClick();
        clickText(decor(dialog()), "发送到桌面");
        clickText(decor(dialog()), "我已开启");
        // The first pinned shortcut's intent is what a launcher would send. It is fed to
        // ShortCutActivity twice, once before accessibility is connected and once after.
        Intent shortcut = main.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup();
        shadowIdle();
        assertTrue(((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString().startsWith("执行该动作需要开启无障碍服务"));

        connectAccessibility();
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup();
        shadowIdle();
        // MyApp.mAutoBeanNow must hold the first stored automation once the shortcut run starts.
        assertEquals(AutoBeanSqlUtil.getInstance().searchAll().get(0).getAutoName(), com.alvenor.mlxiaomingclick.AD.MyApp.mAutoBeanNow.getAutoName());
        assertTrue(SDK.isRunning);
    }
}

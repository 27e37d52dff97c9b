/*
 * Checks each way of stopping a running automation, each tried against a fresh endless run. The
 * ways are a held volume-down key, screen off with lock-stop on, the StopAuto broadcast, and a
 * DelayEndTime event. Finally, an Other_stop action placed inside a run must halt it before the
 * steps after it.
 */
package com.alvenor.mlxiaomingclick.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.DelayEndTime;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.xiaoyi.intentsdklibrary.KeyClickBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.Event.EvenSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yhao.floatwindow.FloatUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.Duration;

public class StopTest extends AppTest {

    @Test
    public void volumeDownHeldScreenOffBroadcastTimerAndOtherStopEachStopARun() throws Exception {
        MainActivity main = startMain();
        ActionAsService service = connectAccessibility();
        // Lock-stop must be on for the screen-off entry in the list to end a run.
        FloatUtil.setLockStop(main, true);
        clicks("无限", -1, 10, 20);
        Runnable[] stops = {
                () -> {
                    EvenSDK.getInstance().onKeyEvent(new KeyClickBean(KeyClickBean.KeyClickType.Volume_Down_Action_Down));
                    // No key-up follows, and advancing the main looper by one second makes the key
                    // count as held.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                },
                () -> main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)),
                () -> main.sendBroadcast(new Intent("StopAuto").setPackage(main.getPackageName())),
                () -> EventBus.getDefault().post(new DelayEndTime(0, 0, 1))};
        for (Runnable stop : stops) {
            run(main, "无限");
            assertTrue(SDK.isRunning);
            stop.run();
            waitFor(() -> !SDK.isRunning);
            assertFalse(SDK.isRunning);
        }

        // Three points with count 1, and the second action turned into Other_stop. Only the first
        // tap may be dispatched, so the count must rise by exactly 1.
        AutoBean stopping = clicks("中途停止", 1, 1, 1, 2, 2, 3, 3);
        stopping.getActionList().get(1).setActionType(ActionEnum.Other_stop);
        AutoBeanSqlUtil.getInstance().add(stopping);
        int before = shadowOf(service).getGesturesDispatched().size();
        run(main, "中途停止");
        waitFor(() -> !SDK.isRunning);
        // The extra 300 ms gives any gesture dispatched after the stop time to show up before the
        // count is checked.
        Thread.sleep(300);
        assertEquals(before + 1, shadowOf(service).getGesturesDispatched().size());
    }
}

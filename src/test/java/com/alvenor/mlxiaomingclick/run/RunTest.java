/*
 * Runs automations with a connected accessibility service and checks the dispatched gestures, the
 * log, the tip window and the pause controls. A second test checks that an automation holding a
 * VIP action is refused for a non-VIP user. Before accessibility is connected, a run only shows
 * the tip dialog.
 */
package com.alvenor.mlxiaomingclick.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yhao.floatwindow.FloatUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAccessibilityService.GestureDispatch;

import java.util.List;

public class RunTest extends AppTest {

    @Test
    public void tapAndConfirmClicksInOrderWithTipPauseResumeExitAndLog() throws Exception {
        MainActivity main = startMain();
        run(main, "点击示例");
        assertTrue(((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString().startsWith("执行该动作需要开启无障碍服务"));

        ActionAsService service = connectAccessibility();
        // Tip style 4 stays set for both runs below, including the one whose pause window is read.
        FloatUtil.setTopTip(main, 4);
        // Two points repeated twice give 4 gestures. Index 1 is the second point (300,400) of the
        // first round, and index 3 is its repeat.
        clicks("两次", 2, 100, 200, 300, 400);
        run(main, "两次");
        waitFor(() -> !SDK.isRunning);
        List<GestureDispatch> gestures = shadowOf(service).getGesturesDispatched();
        assertEquals(4, gestures.size());
        RectF bounds = new RectF();
        gestures.get(1).description().getStroke(0).getPath().computeBounds(bounds, true);
        assertEquals(300f, bounds.left, 0);
        assertEquals(400f, bounds.top, 0);
        assertEquals(60, gestures.get(3).description().getStroke(0).getDuration());
        // The log reads newest first here: the finish entry is index 0 and the start entry is
        // index 1.
        assertEquals("执行完成：两次(2次)", LogBeanSqlUtil.getInstance().searchAll().get(0).getLogName());
        assertEquals("开始执行：两次", LogBeanSqlUtil.getInstance().searchAll().get(1).getLogName());

        clicks("无限", -1, 10, 20);
        run(main, "无限");
        // More than 8 gestures shows that the endless one-point run has looped several times
        // before its pause window is read.
        waitFor(() -> shadowOf(service).getGesturesDispatched().size() > 8);
        View pause = MyApp.getInstance().mPauseInflate;
        assertEquals("点击(10,20)", ((TextView) pause.findViewById(R.id.id_tip)).getText().toString());
        assertEquals("（1/1）", ((TextView) pause.findViewById(R.id.id_step)).getText().toString());
        pause.findViewById(R.id.id_pause).performClick();
        assertTrue(SDK.pause);
        // The count is taken only after a first 200 ms sleep, so a gesture dispatched just before
        // the pause cannot fail the check. The second sleep must then add no gestures.
        Thread.sleep(200);
        int paused = shadowOf(service).getGesturesDispatched().size();
        Thread.sleep(200);
        assertEquals(paused, shadowOf(service).getGesturesDispatched().size());
        pause.findViewById(R.id.id_play).performClick();
        waitFor(() -> shadowOf(service).getGesturesDispatched().size() > paused);
        pause.findViewById(R.id.id_exit).performClick();
        // Exit ends the run with no wait: isRunning is already false and the pause window is
        // already gone.
        assertFalse(SDK.isRunning);
        assertEquals(View.GONE, pause.getVisibility());
    }

    @Test
    public void anAutomationWithAVipActionIsRefusedToANonVip() throws Exception {
        MainActivity main = startMain();
        connectAccessibility();
        // The first action is switched to Auto_open and saved again with add. The run is then
        // expected not to start and to show the VIP dialog.
        AutoBean vip = clicks("会员", 1, 1, 1);
        vip.getActionList().get(0).setActionType(com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum.Auto_open);
        com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil.getInstance().add(vip);
        run(main, "会员");
        assertFalse(SDK.isRunning);
        assertEquals("部分动作需要VIP才支持执行！", ((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString());
    }
}

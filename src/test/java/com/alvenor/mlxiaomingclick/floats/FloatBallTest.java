/*
 * Drives the float ball by sending touch events to its view and checks what each gesture runs. A
 * tap shows the automation list, and a second tap right after it shows no new dialog. Swipes run
 * the action bound to their direction, and copying the up binding to left makes a left swipe open
 * settings. After three seconds, a held press runs the tap binding once when released by hand, and
 * a held swipe shows the bound action's name or a not-set text. ballOn turns the ball on from the
 * float tab with overlay drawing allowed, and swipe returns whatever the gesture started.
 */
package com.alvenor.mlxiaomingclick.floats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

public class FloatBallTest extends AppTest {

    @Test
    public void clickAndSwipesRunTheirBindingsHoldNamesItAndADoubleClickRunsOnce() throws Exception {
        MainActivity main = ballOn();
        gesture(0, 0, 0);
        // The dialog count after the first tap is the baseline, so the second tap must add no
        // dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(textOf(decor(dialog())).contains("点击示例"));
        gesture(0, 0, 0);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // A right swipe is expected to start another app, checked by the package of the started
        // component.
        assertEquals("com.tencent.mm", swipe(100, 0).getComponent().getPackageName());
        assertEquals(Settings.ACTION_SETTINGS, swipe(0, -100).getAction());
        swipe(0, 100);
        // A down swipe's action needs accessibility, which is off here, so the prompt with its
        // message is shown instead.
        assertTrue(((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString().startsWith("执行该动作需要开启无障碍服务"));
        DataUtil.setDirectData(main, BindFloatEnum.LEFT, DataUtil.getDirectData(main, BindFloatEnum.UP));
        assertEquals(Settings.ACTION_SETTINGS, swipe(-100, 0).getAction());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        gesture(0, 0, 1000);
        shown = ShadowDialog.getShownDialogs().size();
        // A held gesture leaves the finger down, so the up event is sent here; exactly one more
        // dialog must follow.
        YYFloatButton.getFloatView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 500, 0));
        waitFor(() -> !SDK.isRunning);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(textOf(decor(dialog())).contains("点击示例"));
        gesture(0, -100, 1000);
        assertEquals("上滑:打开系统设置", ((TextView) decor(dialog()).findViewById(R.id.id_top_tip)).getText().toString());
        // Clearing the up binding makes the same held swipe show the not-set label.
        DataUtil.setDirectData(main, BindFloatEnum.UP, null);
        gesture(0, -100, 1000);
        assertEquals("上滑:未设置动作", ((TextView) decor(dialog()).findViewById(R.id.id_top_tip)).getText().toString());
    }

    @Test
    public void tappingAnAutomationInTheListRunsIt() throws Exception {
        ballOn();
        // The accessibility service is connected so that the automation run from the list can
        // dispatch its gesture.
        ActionAsService service = connectAccessibility();
        clicks("列表里的", 1, 7, 8);
        gesture(0, 0, 0);
        clickText(decor(dialog()), "列表里的");
        waitFor(() -> !SDK.isRunning);
        // The new automation is expected to produce exactly one dispatched gesture.
        assertEquals(1, shadowOf(service).getGesturesDispatched().size());
    }

    static MainActivity ballOn() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = FloatTabTest.floatTab();
        // Clicking the float layout shows the ball only because overlay drawing was allowed
        // beforehand.
        main.findViewById(R.id.id_float_layout).performClick();
        return main;
    }

    /** Down, move by dx,dy, up after holdMs on the float ball. */
    static void gesture(float dx, float dy, long holdMs) throws Exception {
        long t = SystemClock.uptimeMillis();
        YYFloatButton.getFloatView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        YYFloatButton.getFloatView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy, 0));
        // A hold of zero runs only the tasks already due and then lifts at once; for longer holds
        // the up event is skipped, so the caller decides when to lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        if (holdMs == 0) YYFloatButton.getFloatView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 + dx, 500 + dy, 0));
        // Waiting until SDK.isRunning is false makes whatever the gesture started finish before
        // the caller checks.
        waitFor(() -> !SDK.isRunning);
    }

    static android.content.Intent swipe(float dx, float dy) throws Exception {
        gesture(dx, dy, 0);
        // nextStarted is read after the gesture, so it is expected to be null when the bound
        // action started nothing.
        return nextStarted();
    }
}

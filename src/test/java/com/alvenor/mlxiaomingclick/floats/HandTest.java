/*
 * Checks the auto-click hands on the float tab, which dispatch taps through the accessibility
 * service until they are stopped. For non-members the single hand shows the member prompt. When
 * paid, the hand is placed at (120,340) and started; it hides while it clicks, and each gesture's
 * bounds sit on that point. The numbered hands ask for a count, reject an empty entry and eleven,
 * show three windows and click their places in turn. A DoAutoBean posted on the default EventBus
 * is expected to stop clicking and show the hands again. start taps a hand, picks the start entry
 * and lets 600 ms of looper time pass, and at reads a dispatched gesture's bounds.
 */
package com.alvenor.mlxiaomingclick.floats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.R;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;
import com.youyi.yypaylibrary.YYPayService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HandTest extends AppTest {

    @Test
    public void theHandClicksEndlesslyWhereItStandsUntilStoppedForVipOnly() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = FloatTabTest.floatTab();
        main.findViewById(R.id.id_float_click_switch).performClick();
        assertEquals("此功能需要会员才可以支持哦！", ((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString());
        YYPayService.setPaid(true);
        ActionAsService service = connectAccessibility();
        main.findViewById(R.id.id_float_click_layout).performClick();
        FloatUtil.setFloatXY(main, "floatViewClick", 120, 340);
        // Positions are set through FloatUtil before start, so the clicks use the stored place
        // rather than the window's first place.
        start("floatViewClick");
        assertFalse(FloatWindow.get("floatViewClick").isShowing());
        waitFor(() -> shadowOf(service).getGesturesDispatched().size() > 2);
        // A tap path has zero area, so its bounds collapse to a rectangle whose left equals right
        // and top equals bottom at the placed point.
        assertEquals(new RectF(120, 340, 120, 340), at(service, 2));
        EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
        assertTrue(FloatWindow.get("floatViewClick").isShowing());
    }

    @Test
    public void numberedHandsClickEachPlaceInTurnUntilStopped() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        YYPayService.setPaid(true);
        MainActivity main = FloatTabTest.floatTab();
        ActionAsService service = connectAccessibility();
        main.findViewById(R.id.id_float_click_layout_plus).performClick();
        EditText count = decor(dialog()).findViewById(R.id.editText);
        // An empty entry and 11 are rejected, and 11 gives the at-most-ten toast; 3 then creates
        // hands 0 to 2.
        for (String typed : new String[]{"", "11", "3"}) {
            count.setText(typed);
            decor(dialog()).findViewById(R.id.tv_sure).performClick();
        }
        assertEquals("最多10个点击位置！", ShadowToast.getTextOfLatestToast());
        // No window tagged 3 exists, so the hands are numbered from zero to count minus one.
        assertNull(FloatWindow.get("floatViewClickPlus3"));
        for (int i = 0; i < 3; i++) {
            assertTrue(FloatWindow.get("floatViewClickPlus" + i).isShowing());
            FloatUtil.setFloatXY(main, "floatViewClickPlus" + i, 10 * i, 20);
        }
        start("floatViewClickPlus1");
        waitFor(() -> shadowOf(service).getGesturesDispatched().size() > 5);
        // The hands sit at x = 0, 10 and 20, so gestures 0 to 5 go 0, 10, 20, 0, 10, 20, that is
        // 10 times (i mod 3), even though the run was started from hand 1.
        for (int i = 0; i < 6; i++) assertEquals(10 * (i % 3), at(service, i).left, 0);
        EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
        assertTrue(FloatWindow.get("floatViewClickPlus2").isShowing());
    }

    /** Taps the hand and starts it. */
    private static void start(String tag) {
        shadowIdle();
        FloatWindow.get(tag).getView().performClick();
        clickText(decor(dialog()), "开始点击");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static RectF at(ActionAsService service, int i) {
        RectF bounds = new RectF();
        // Only the first stroke of each gesture is read; passing true to computeBounds gives the
        // path's exact bounds.
        shadowOf(service).getGesturesDispatched().get(i).description().getStroke(0).getPath().computeBounds(bounds, true);
        return bounds;
    }
}

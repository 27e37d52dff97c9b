/*
 * Records taps on the record overlay into a new automation. For a non-VIP user, a first attempt
 * stores the offsets but shows the VIP dialog. After paying and connecting accessibility, two taps
 * half a second apart, a refused second start and the stop button produce one stored automation.
 * Its taps carry the offsets and the measured delay.
 */
package com.alvenor.mlxiaomingclick.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.yhao.floatwindow.FloatWindow;
import com.youyi.yypaylibrary.YYPayService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RecordTest extends AppTest {

    @Test
    public void tapsAreRecordedWithOffsetsAndTimingIntoANewAutomation() throws Exception {
        MainActivity main = startMain();
        // "x" is not a number, so the stored y offset reads back as 0.
        record(main, "5", "x");
        assertEquals(5, DataUtil.getRecordOffSetX(main));
        assertEquals(0, DataUtil.getRecordOffSetY(main));
        assertEquals("此功能需要会员才可以支持哦！", ((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString());

        YYPayService.setPaid(true);
        connectAccessibility();
        record(main, "5", "7");
        View overlay = FloatWindow.get("floatViewRecord").getView();
        tap(overlay, 100, 200);
        // This 500 ms sleep sets the second tap's delay, which must land in [500, 2000).
        Thread.sleep(500);
        tap(overlay, 300, 400);
        record(main, "5", "7");
        assertEquals("已经中录制中", ShadowToast.getTextOfLatestToast());
        clickText(overlay, "停止录制");
        List<ActionBean> taps = AutoBeanSqlUtil.getInstance().searchAll().get(0).getActionList();
        assertEquals(2, taps.size());
        // Tap 100 plus offset 5 gives x 105, and tap 400 plus offset 7 gives y 407.
        assertEquals(105, taps.get(0).getDetailBean().getClickX());
        assertEquals(407, taps.get(1).getDetailBean().getClickY());
        assertTrue(taps.get(1).getDelay() >= 500 && taps.get(1).getDelay() < 2000);
        assertEquals(4, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private static void record(MainActivity main, String x, String y) {
        main.findViewById(R.id.top_record).performClick();
        ((EditText) decor(dialog()).findViewById(R.id.offset_x)).setText(x);
        ((EditText) decor(dialog()).findViewById(R.id.offset_y)).setText(y);
        clickText(decor(dialog()), "开始录制");
    }

    /**
     * A down and an up at the same point, both with time 0, make one tap for the overlay.
     */
    private static void tap(View overlay, float x, float y) {
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}

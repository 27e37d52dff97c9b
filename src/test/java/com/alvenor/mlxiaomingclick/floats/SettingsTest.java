/*
 * Drives the settings screens end to end, then checks that the saved values change a run. It turns
 * the float ball on from the binding screen and opens the system settings through the main
 * top-settings dialog. There it sets the tip style, toggles four switch rows, moves the size seek
 * bar, fills the click-time field and saves. Each value is read back through FloatUtil and
 * DataUtil. An endless automation is then run to check the tip bar text, the hidden ball, and the
 * stop on screen off.
 */
package com.alvenor.mlxiaomingclick.floats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.AutoSettingActivity;
import com.alvenor.mlxiaomingclick.Activity.BindSettingActivity;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.NormalTopViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yhao.floatwindow.FloatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

public class SettingsTest extends AppTest {

    @Test
    public void eachSettingIsStoredAndChangesTheRun() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        BindSettingActivity bind = Robolectric.buildActivity(BindSettingActivity.class).setup().get();
        clickText(decor(bind), "显示悬浮球");
        assertNotNull(YYFloatButton.getFloatView());
        main.findViewById(R.id.top_setting).performClick();
        clickText(decor(dialog()), "系统设置");
        AutoSettingActivity settings = Robolectric.buildActivity(AutoSettingActivity.class, nextStarted()).setup().get();
        clickText(decor(settings), "执行提示样式");
        clickText(decor(dialog()), "普通提示条");
        // Each click toggles its row, so the expected results depend on each row's starting state.
        // The asserts below need the first two rows to end true and the last two to end false.
        for (String row : new String[]{"执行时隐藏悬浮球", "黑屏时停止执行", "显示点击位置", "动作悬浮窗显示坐标"}) clickText(decor(settings), row);
        SeekBar size = settings.findViewById(R.id.id_seekbar);
        // Calls the seek bar listener directly, as a user drag would, with 80. That is the value
        // getFloatPoint must return after saving.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 80, true);
        ((EditText) settings.findViewById(R.id.id_edit)).setText("300");
        settings.findViewById(R.id.id_save).performClick();
        assertEquals(1, FloatUtil.getTopTip(main));
        assertTrue(FloatUtil.getHideFloat(main) && FloatUtil.getLockStop(main));
        assertFalse(FloatUtil.getClickView(main) || FloatUtil.getViewXY(main));
        assertEquals(80, FloatUtil.getFloatPoint(main));
        assertEquals(300, DataUtil.getHandClickTime(main));

        connectAccessibility();
        // Repeat count -1 keeps the run going until the screen-off broadcast arrives. The single
        // point (1,1) is the text the tip bar must show.
        clicks("很慢", -1, 1, 1);
        run(main, "很慢");
        waitFor(() -> NormalTopViewSDK.getInstance().getView() != null);
        assertEquals("点击(1,1)", ((TextView) NormalTopViewSDK.getInstance().getView()).getText().toString());
        assertNull(YYFloatButton.getFloatView());
        // Screen off arrives with the lock-stop switch on. The run ending and the ball coming back
        // show that both settings took effect.
        main.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF));
        waitFor(() -> !SDK.isRunning);
        assertNotNull(YYFloatButton.getFloatView());
    }
}

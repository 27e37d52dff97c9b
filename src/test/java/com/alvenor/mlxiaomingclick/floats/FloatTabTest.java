/*
 * Opens the float tab and checks its controls. floatTab, which the other float tests also use,
 * selects the float menu item, flushes fragment transactions and idles the main looper so the
 * tab's views exist. The ball switch first asks for overlay permission and stays off; once drawing
 * is allowed it attaches the ball. The binding list has five rows: binding the up row to opening
 * this app stores an APP_OPEN01 action, and clearing the tap row leaves it unset. The help and
 * settings buttons open their screens.
 */
package com.alvenor.mlxiaomingclick.floats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;

import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Activity.BindHelpActivity;
import com.alvenor.mlxiaomingclick.Activity.BindSettingActivity;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

public class FloatTabTest extends AppTest {

    static MainActivity floatTab() throws Exception {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_float);
        // The menu switch commits the fragment change asynchronously, so pending transactions are
        // run before the tab's views are used.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowIdle();
        return main;
    }

    @Test
    public void switchNeedsOverlayThenBallAndBindingRowsWork() throws Exception {
        MainActivity main = floatTab();
        SwitchCompat ball = main.findViewById(R.id.id_float_switch);
        ball.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        // Without overlay permission the switch stays unchecked and the overlay settings screen is
        // requested.
        assertFalse(ball.isChecked());

        ShadowSettings.setCanDrawOverlays(true);
        ball.performClick();
        shadowIdle();
        assertTrue(YYFloatButton.getFloatView().isAttachedToWindow());
        ViewGroup rows = layout(main.findViewById(R.id.id_float_listview));
        assertEquals(5, rows.getChildCount());
        // Row 1 is the up binding and row 0 the tap binding, as the checks after it show.
        rows.getChildAt(1).performClick();
        clickText(decor(dialog()), "打开应用");
        clickText(decor(dialog()), "小明连点器");
        assertEquals(ActionEnum.APP_OPEN01, DataUtil.getDirectData(main, BindFloatEnum.UP).getActionType());
        assertTrue(textOf(rows).contains("打开小明连点器"));
        // The list is laid out again because rebinding the up row refreshed it.
        layout(rows).getChildAt(0).findViewById(R.id.id_clear).performClick();
        assertNull(DataUtil.getDirectData(main, BindFloatEnum.CLICK));
        assertTrue(textOf(rows).contains("暂未配置"));

        main.findViewById(R.id.top_help).performClick();
        assertEquals(BindHelpActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.top_setting).performClick();
        assertEquals(BindSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

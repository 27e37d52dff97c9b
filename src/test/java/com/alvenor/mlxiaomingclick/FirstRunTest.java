/*
 * Checks first-run seeding: the first start binds five floating-button gestures to actions and
 * stores three demo automations, and a later start with init redone must not restore a deleted
 * demo or a cleared binding.
 */
package com.alvenor.mlxiaomingclick;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.alvenor.mlxiaomingclick.Util.DataUtil;

import org.junit.Test;

public class FirstRunTest extends AppTest {

    @Test
    public void firstStartSeedsBindingsAndDemosOnce() throws Exception {
        MainActivity activity = startMain();
        ActionEnum[] bound = {ActionEnum.Show_auto_list, ActionEnum.System_goto_setting, ActionEnum.Tool_shortcut,
                ActionEnum.Other_stop, ActionEnum.Tool_wx_sao};
        BindFloatEnum[] gestures = {BindFloatEnum.CLICK, BindFloatEnum.UP, BindFloatEnum.DOWN, BindFloatEnum.LEFT, BindFloatEnum.RIGHT};
        for (int i = 0; i < gestures.length; i++) {
            // Paired by index, so CLICK must hold Show_auto_list and RIGHT must hold Tool_wx_sao.
            assertEquals(bound[i], DataUtil.getDirectData(activity, gestures[i]).getActionType());
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        AutoBeanSqlUtil.getInstance().delByName("点击示例");
        DataUtil.setDirectData(activity, BindFloatEnum.UP, null);
        // With the flag cleared, the second start initialises again; two automations and a
        // still-null UP binding show that seeding did not repeat.
        MyApp.mIsInit = false;
        startMain();
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(null, DataUtil.getDirectData(activity, BindFloatEnum.UP));
    }
}

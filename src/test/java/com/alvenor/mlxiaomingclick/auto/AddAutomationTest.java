/*
 * Drives the automation editor from the main list's add button and checks what it saves to the
 * automation store and how it guards input. The first test fills in name, repeat count -1 and
 * time, adds actions through the add-action picker, removes one from the list and saves. It then
 * reads the stored bean and the main list's first row. The second test checks the empty-name
 * toast, the add button of the empty state and the eight-automation limit for non-members. add
 * opens the picker and chooses an action by its label, and sure presses the action dialog's
 * positive button.
 */
package com.alvenor.mlxiaomingclick.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Action.Method.AddActionActivity;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddAutomationTest extends AppTest {

    @Test
    public void editorTakesDetailsAddsAndRemovesActionsAndSaves() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.top_add).performClick();
        // The editor is built from the intent the main activity asked to start, so any extras the
        // main screen sets reach it as in the app.
        AddActionActivity editor = Robolectric.buildActivity(AddActionActivity.class, nextStarted()).setup().get();
        ((EditText) editor.findViewById(R.id.id_c_auto_name)).setText("新自动化");
        ((EditText) editor.findViewById(R.id.id_c_auto_repeat)).setText("-1");
        ((EditText) editor.findViewById(R.id.id_c_auto_time)).setText("09:15");
        add(editor, "点击");
        // edits() is read after the click dialog opens; fields 0 and 1 take x and y, and the test
        // later expects 200 as the stored y.
        edits().get(0).setText("100");
        edits().get(1).setText("200");
        sure();
        add(editor, "拨打电话");
        // Confirming a phone-call action with no number is expected to toast and keep the dialog,
        // so the number is typed into it and it is confirmed again.
        sure();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        edits().get(0).setText("10086");
        sure();
        add(editor, "打开应用");
        // Picking the app's own entry in the app list adds the open-app action with no confirm
        // step; the saved bean later carries this package name.
        clickText(decor(dialog()), "小明连点器");
        // A member-only action shows the member prompt instead of joining the list, so it takes no
        // slot in the saved order.
        add(editor, "执行自动化(VIP)");
        assertEquals("此动作需要会员才可以使用哦！", ((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString());
        add(editor, "打开系统设置");
        // The list must be laid out before getChildAt returns rows. Its order is click (0), call
        // (1), open app (2), settings (3), so deleting child 3 leaves the three actions checked
        // below.
        layout(editor.findViewById(R.id.id_c_action_list));
        ((android.view.ViewGroup) editor.findViewById(R.id.id_c_action_list)).getChildAt(3).findViewById(R.id.id_c_action_del).performClick();
        editor.findViewById(R.id.id_c_save).performClick();

        // A successful save finishes the editor; the stored bean is then read straight from the
        // store.
        assertTrue(editor.isFinishing());
        // The test expects the new automation first among the stored ones, ahead of the three
        // seeded automations.
        AutoBean saved = AutoBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("新自动化", saved.getAutoName());
        assertEquals(-1, saved.getRepeatNum());
        assertEquals("09:15", saved.getExecuteTime());
        List<ActionBean> actions = saved.getActionList();
        assertEquals(3, actions.size());
        assertEquals(200, actions.get(0).getDetailBean().getClickY());
        assertEquals("10086", actions.get(1).getDetailBean().getTextValue());
        assertEquals(ActionEnum.APP_OPEN01, actions.get(2).getActionType());
        assertEquals(main.getPackageName(), actions.get(2).getDetailBean().getPackName());
        // Idling lets the main list reload before its first row is read.
        shadowIdle();
        List<String> row = new java.util.ArrayList<>();
        texts(layout(main.findViewById(R.id.recyclerView)), row);
        assertEquals("新自动化", row.get(0));
    }

    @Test
    public void emptyNameSavesNothingAndANonVipWithEightGetsThePrompt() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.top_add).performClick();
        AddActionActivity editor = Robolectric.buildActivity(AddActionActivity.class, nextStarted()).setup().get();
        editor.findViewById(R.id.id_c_save).performClick();
        assertEquals("请输入自动化名称", ShadowToast.getTextOfLatestToast());
        // Three stored automations means the seeded ones are untouched and the nameless save wrote
        // nothing.
        assertEquals(3, AutoBeanSqlUtil.getInstance().searchAll().size());

        // With every automation deleted and onResume run again, the empty-state add button is
        // shown, and it starts the editor directly.
        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) AutoBeanSqlUtil.getInstance().delByID(bean.getAutoID());
        main.onResume();
        main.findViewById(R.id.id_add_bt).performClick();
        assertEquals(AddActionActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Eight stored automations reach the non-member limit, so the top add button starts
        // nothing and shows the prompt instead.
        for (int i = 0; i < 8; i++) AutoBeanSqlUtil.getInstance().add(new AutoBean(null, "id" + i, "自动化" + i, true, 1, null, "", i, ""));
        main.findViewById(R.id.top_add).performClick();
        assertNull(nextStarted());
        assertEquals("非会员最多只能添加8个自动化哦！", ((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString());
    }

    private static void add(AddActionActivity editor, String action) {
        editor.findViewById(R.id.id_c_add_action).performClick();
        clickText(decor(dialog()), action);
    }

    private static void sure() {
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirm before the next step inspects the editor or a
        // toast.
        shadowIdle();
    }
}

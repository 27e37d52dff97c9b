/*
 * Checks the edits made from a row of the main list. A long press opens the editor filled from the
 * stored automation; saving it under a new name updates the same ID and adds no entry. The row's
 * more menu copies an automation under a fresh ID and deletes automations after a confirm. The
 * second test also runs deletes on a store that holds a bean whose ID is the text "null".
 */
package com.alvenor.mlxiaomingclick.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alvenor.mlxiaomingclick.Action.Method.AddActionActivity;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ManageAutomationTest extends AppTest {

    @Test
    public void longPressAndReEditOpenTheEditorThatKeepsTheId() throws Exception {
        MainActivity main = startMain();
        // The list is laid out so that getChildAt returns bound rows.
        RecyclerView list = layout(main.findViewById(R.id.recyclerView));
        AutoBean first = AutoBeanSqlUtil.getInstance().searchAll().get(0);
        list.getChildAt(0).performLongClick();
        AddActionActivity editor = Robolectric.buildActivity(AddActionActivity.class, nextStarted()).setup().get();
        assertEquals("点击示例", ((EditText) editor.findViewById(R.id.id_c_auto_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.id_c_auto_name)).setText("改过的名字");
        editor.findViewById(R.id.id_c_save).performClick();
        AutoBean saved = AutoBeanSqlUtil.getInstance().searchByID(first.getAutoID());
        assertEquals("改过的名字", saved.getAutoName());
        // Two actions after the save show that the editor loaded the stored actions, not only the
        // name.
        assertEquals(2, saved.getActionList().size());
        // The count stays at three, so the save replaced the automation under its ID instead of
        // inserting one.
        assertEquals(3, AutoBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void copyAddsANewIdAndDeleteRemovesByIdOrByName() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = layout(main.findViewById(R.id.recyclerView));
        AutoBean first = AutoBeanSqlUtil.getInstance().searchAll().get(0);
        list.getChildAt(0).findViewById(R.id.id_auto_more).performClick();
        clickText(decor(dialog()), "复制自动化");
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(4, all.size());
        // The copy is expected among the first two entries; whichever of them is not the original
        // is taken as the copy.
        AutoBean copy = all.get(0).getAutoID().equals(first.getAutoID()) ? all.get(1) : all.get(0);
        assertEquals(first.getAutoName(), copy.getAutoName());
        assertNotEquals(first.getAutoID(), copy.getAutoID());

        AutoBean nameless = AutoBeanSqlUtil.getInstance().searchAll().get(2);
        // The ID is set to the four-letter text "null", not a Java null, and the bean is then
        // added back to the store.
        nameless.setAutoID("null");
        AutoBeanSqlUtil.getInstance().add(nameless);
        EventBus.getDefault().post(new ChangeAutoBean());
        for (int i = 0; i < 2; i++) {
            // The list is laid out again on each pass because the previous deletion changed its
            // rows; each pass opens the more menu, picks delete and confirms.
            layout(list).getChildAt(2).findViewById(R.id.id_auto_more).performClick();
            clickText(decor(dialog()), "删除自动化");
            clickText(decor(dialog()), "确定");
        }
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());
    }
}

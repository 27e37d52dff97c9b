/*
 * Covers list order and the per-row timer switch. Each of four sort choices stores its index
 * through DataUtil, and the last one leaves the store in reverse name order. With the sort index
 * set to -1, the adapter's sortData swaps the first two stored entries, and the re-edit entry then
 * starts the editor with a name extra. The switch tests check that the first row hides its switch
 * and a timed row shows it, that a click stores the automation as enabled, and that a disabled
 * timed automation stays disabled after its view holder is bound to another row.
 */
package com.alvenor.mlxiaomingclick.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Fragment.AutoFragment;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class OrderAndSwitchTest extends AppTest {

    @Test
    public void sortChoicesAreKeptAndADragIsStored() throws Exception {
        MainActivity main = startMain();
        String[] choices = {"按时间正序", "按时间倒序", "按名称正序", "按名称倒序"};
        for (int i = 0; i < choices.length; i++) {
            main.findViewById(R.id.top_sort).performClick();
            clickText(decor(dialog()), choices[i]);
            // The stored index equals the choice's position, 0 to 3, in the order of the choices
            // array.
            assertEquals(i, DataUtil.getAutoSortNum(main));
        }
        // names reads the store, not the views, so this checks the stored order: sorting a copy in
        // reverse String order must leave it unchanged.
        List<String> names = names();
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(java.util.Collections.reverseOrder());
        assertEquals(sorted, names);

        // The sort index is set to -1 before the drag, and the swap below is then compared against
        // the stored order.
        DataUtil.setAutoSortNum(main, -1);
        List<String> before = names();
        RecyclerView list = layout(main.findViewById(R.id.recyclerView));
        ((AutoFragment.AutoAdapter) ((SwipeAdapterWrapper) list.getAdapter()).getOriginAdapter()).sortData(0, 1);
        List<String> after = names();
        assertEquals(before.get(0), after.get(1));
        assertEquals(before.get(1), after.get(0));
        list.getChildAt(1).findViewById(R.id.id_auto_more).performClick();
        clickText(decor(dialog()), "重新编辑");
        assertEquals(after.get(0), nextStarted().getStringExtra("name"));
    }

    @Test
    public void aTimedAutomationShowsItsSwitchAndTogglingIsStored() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = layout(main.findViewById(R.id.recyclerView));
        // The first seeded automation hides its switch, while the third one, which is timed, shows
        // it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.id_switch).getVisibility());
        SwitchCompat timed = list.getChildAt(2).findViewById(R.id.id_switch);
        assertEquals(View.VISIBLE, timed.getVisibility());
        timed.performClick();
        // The stored flag at index 2 is now true, so the switch click wrote through to the store.
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().get(2).getIsEnable());
    }

    @Test
    public void aSwitchedOffTimedAutomationStaysOffWhenItsRowIsReboundForAnother() throws Exception {
        MainActivity main = startMain();
        AutoBean on = clicks("定时开", 1, 1, 1);
        // An execute time makes the new automation a timed one, so its row has a switch.
        on.setExecuteTime("08:00");
        AutoBeanSqlUtil.getInstance().add(on);
        EventBus.getDefault().post(new ChangeAutoBean());
        RecyclerView.Adapter adapter = ((SwipeAdapterWrapper) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter()).getOriginAdapter();
        // A holder created with no parent and bound first to position 3 and then to 0 stands in
        // for a recycled row view.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(row, 3);
        adapter.onBindViewHolder(row, 0);
        // Position 3 holds the added timed automation, and its stored flag must still be false
        // after its holder moved to another row.
        assertFalse(AutoBeanSqlUtil.getInstance().searchAll().get(3).getIsEnable());
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) names.add(bean.getAutoName());
        return names;
    }
}

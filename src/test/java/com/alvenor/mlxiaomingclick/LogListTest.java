/*
 * Drives the log screen from the main menu: two logs of different levels are listed newest first
 * with per-level colours, and a row can be copied, deleted singly, or all logs cleared behind a
 * confirmation.
 */
package com.alvenor.mlxiaomingclick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.LogListActivity;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


public class LogListTest extends AppTest {

    @Test
    public void logsNewestFirstTintedCopiedDeletedAndCleared() throws Exception {
        MainActivity main = startMain();
        LogBeanSqlUtil.getInstance().addLog("旧日志", LogBeanSqlUtil.LogLevel.normal);
        // The short pause separates the two additions in time, so newest-first order is well
        // defined.
        Thread.sleep(5);
        LogBeanSqlUtil.getInstance().addLog("新日志", LogBeanSqlUtil.LogLevel.err);
        main.findViewById(R.id.top_setting).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ActivityController<LogListActivity> controller = Robolectric.buildActivity(LogListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        LogListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.id_recycle);
        // Zero for both specs means UNSPECIFIED, so rows measure at natural height before the
        // fixed 1000 by 2000 layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        TextView name = first.findViewById(R.id.id_name);
        assertEquals("新日志", name.getText().toString());
        // An err log is tinted logcolor_e and a normal one logcolor_v.
        assertEquals(activity.getResources().getColor(R.color.logcolor_e), name.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.logcolor_v),
                ((TextView) list.getChildAt(1).findViewById(R.id.id_name)).getCurrentTextColor());

        first.performClick();
        clickDialog("复制到剪切板");
        assertEquals("新日志", clip());

        first.findViewById(R.id.id_del).performClick();
        // One of the two logs is left after the row's delete icon is tapped.
        assertEquals(1, LogBeanSqlUtil.getInstance().searchAll().size());

        clickText(activity.findViewById(R.id.id_title_bar), "清空");
        clickDialog("确定");
        // After clearing, a fresh layout has no rows and the empty view is shown.
        assertEquals(0, layout(list).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
    }
}

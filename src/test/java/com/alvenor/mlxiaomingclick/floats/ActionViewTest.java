/*
 * Checks the cross-shaped float that picks a click place for the editor. Two click actions at
 * (1,1) are added; the first is confirmed with the positive button and the second with the neutral
 * one. The test then expects a window tagged actionView. The cross shows its own coordinates, a
 * tap lists the editor's actions, and a long press adds a click at the cross's place, brings the
 * editor back to the front and hides the cross.
 */
package com.alvenor.mlxiaomingclick.floats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Action.Method.AddActionActivity;
import com.alvenor.mlxiaomingclick.Action.Method.AutoUtils;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.R;
import com.yhao.floatwindow.FloatWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class ActionViewTest extends AppTest {

    @Test
    public void theCrossPicksTheClickPlaceAndListsTheEditorsActions() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        main.findViewById(R.id.top_add).performClick();
        AddActionActivity editor = Robolectric.buildActivity(AddActionActivity.class, nextStarted()).setup().get();
        for (int pick = 0; pick < 2; pick++) {
            editor.findViewById(R.id.id_c_add_action).performClick();
            clickText(decor(dialog()), "点击");
            edits().get(0).setText("1");
            edits().get(1).setText("1");
            ((AlertDialog) dialog()).getButton(pick == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
        }
        // Idling lets the float window show before its view is looked up by tag.
        shadowIdle();
        View cross = FloatWindow.get("actionView").getView();
        String xy = ((TextView) cross.findViewById(R.id.id_view_xy)).getText().toString();
        // The label shows x and y from AutoUtils.getFloatViewXY joined by a comma.
        assertEquals(AutoUtils.getFloatViewXY().x + "," + AutoUtils.getFloatViewXY().y, xy);
        cross.performClick();
        // List entries are numbered from 1 and show each click with its coordinates.
        assertEquals("1、点击(1,1)", ((AlertDialog) dialog()).getListView().getAdapter().getItem(0));
        cross.performLongClick();
        shadowIdle();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // The reorder flag brings the running editor to the front instead of starting a new one.
        assertTrue((nextStarted().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertFalse(FloatWindow.get("actionView").isShowing());
        // mActionBeanList is static, so the long-press result is read without the editor instance;
        // it sits at index 1, after the action confirmed with the positive button.
        assertEquals("点击(" + xy + ")", AutoUtils.getInstance().getActionName(AddActionActivity.mActionBeanList.get(1)));
    }
}

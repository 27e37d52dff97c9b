/*
 * Opens the settings tab and taps buy; the pay service, left unpaid by freshApp, must answer with
 * a failure whose message becomes a warning toast, and the label stays unpaid.
 */
package com.alvenor.mlxiaomingclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaySettingTest extends AppTest {

    @Test
    public void buyingGoesToBillingWhichAnswersUnpaid() throws Exception {
        MainActivity activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        // Runs the tab switch's fragment transaction now, so the fragment's views exist before
        // they are looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView state = activity.findViewById(R.id.id_vip_state);
        assertEquals("未开通会员", state.getText().toString());
        activity.findViewById(R.id.id_buy).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // The buy callback re-reads the state, which is still unpaid.
        assertEquals("未开通会员", state.getText().toString());
        assertFalse(YYPaySDK.getVip(activity));
    }
}

/*
 * Exercises the hidden debug entry: a long press on the main screen's top area starts three
 * activities, and the test then opens two further screens from the captured intents and checks the
 * device ID reset and the app settings link.
 */
package com.alvenor.mlxiaomingclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.Activity.mlclickapptoolMenuActivity001;
import com.alvenor.mlxiaomingclick.Activity.mlclickhandxiaomingYYUserActivity001;
import com.alvenor.mlxiaomingclick.Activity.mulinxiaomingclicksysappToolActivity001;
import com.alvenor.mlxiaomingclick.wxapi.PhoneUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DebugScreensTest extends AppTest {

    @Test
    public void longPressOnTopOpensTheThreeDebugScreens() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.id_top_remain).performLongClick();
        // Starts are popped in launch order; the first two intents are only reused to build the
        // next screens, while the third must target the tool menu.
        Intent apps = shadowOf(main).getNextStartedActivity();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(mlclickapptoolMenuActivity001.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        mlclickhandxiaomingYYUserActivity001 userScreen = Robolectric.buildActivity(mlclickhandxiaomingYYUserActivity001.class, user).setup().get();
        // The screen must show the stored device ID; resetting replaces it with a fresh UUID and
        // opens a dialog whose message mentions restarting.
        String id = PhoneUtil.getIMEI(userScreen);
        assertTrue(((TextView) userScreen.findViewById(R.id.id_imei)).getText().toString().contains(id));
        userScreen.findViewById(R.id.id_reset).performClick();
        // Idling runs pending main-thread work before the new ID and the dialog are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotEquals(id, PhoneUtil.getIMEI(userScreen));
        assertTrue(((TextView) decor(ShadowDialog.getLatestDialog()).findViewById(R.id.id_msg)).getText().toString().contains("重启"));

        mulinxiaomingclicksysappToolActivity001 appScreen = Robolectric.buildActivity(mulinxiaomingclicksysappToolActivity001.class, apps).setup().get();
        ListView list = appScreen.findViewById(R.id.id_listview);
        // Clicking the first row, with no row view, must open the system details page for this
        // app's own package.
        list.performItemClick(null, 0, 0);
        Intent settings = shadowOf(appScreen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}

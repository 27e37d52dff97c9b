/*
 * Checks that float settings saved before launch are acted on when the main screen starts. Overlay
 * permission is granted and three float flags are stored first. After startMain, the float ball,
 * the two named float windows and two SDK overlay views must all be present.
 */
package com.alvenor.mlxiaomingclick.floats;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvenor.mlxiaomingclick.AppTest;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.CirCleViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.TopViewSDK;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

public class RestoreTest extends AppTest {

    @Test
    public void floatsThatWereOnShowAgainAtStartAndMarksAreSetUp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        FloatUtil.setShowFlow(RuntimeEnvironment.getApplication(), true);
        FloatUtil.setShowFlowClick(RuntimeEnvironment.getApplication(), true);
        // The index 1 passed here matches the suffix of the floatViewClickPlus1 window checked
        // below.
        FloatUtil.setShowFlowClickPlus(RuntimeEnvironment.getApplication(), 1, true);
        startMain();
        assertNotNull(YYFloatButton.getFloatView());
        assertTrue(FloatWindow.get("floatViewClick").isShowing());
        assertTrue(FloatWindow.get("floatViewClickPlus1").isShowing());
        assertNotNull(CirCleViewSDK.getInstance().getView());
        assertNotNull(TopViewSDK.getInstance().getView());
    }
}

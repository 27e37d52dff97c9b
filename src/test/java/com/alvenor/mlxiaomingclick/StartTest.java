/*
 * Starts the main activity under Robolectric's native graphics mode and collects the texts in its
 * window. It then lays the window out at 1080x1920, draws it into an ARGB bitmap and writes that
 * as a PNG. The checks expect the automation fragment in the main frame, the three tab labels,
 * three bottom-menu entries that switch the frame to the float and settings fragments, and the
 * keep-screen-on window flag. shown flushes pending fragment transactions before it looks up the
 * frame, so each menu switch is visible to the next assertion.
 */
package com.alvenor.mlxiaomingclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.Fragment.AutoFragment;
import com.alvenor.mlxiaomingclick.Fragment.FloatFragmentNew;
import com.alvenor.mlxiaomingclick.wxapi.PaySettingFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start command: the app opens on the automation tab; prints its texts and writes target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void opensOnAutomationTabWithBottomBarAndScreenOn() throws Exception {
        MainActivity activity = startMain();
        View decor = decor(activity);
        List<String> texts = new ArrayList<>();
        // Texts are gathered before the forced layout below, so they reflect the state right after
        // startMain.
        texts(decor, texts);
        System.out.println("First screen: " + texts);
        // The decor view must be measured and laid out at exact sizes before it is drawn; without
        // this it keeps zero size and the bitmap stays empty.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target folder makes the
        // stream throw and the test fails before any assertion.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(shown(activity) instanceof AutoFragment);
        assertTrue(texts.containsAll(java.util.Arrays.asList("自动化", "悬浮球", "设置")));
        // Masking with the flag tests only that bit, so other window flags do not affect the
        // check.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        navigation.setSelectedItemId(R.id.id_menu_float);
        assertTrue(shown(activity) instanceof FloatFragmentNew);
        navigation.setSelectedItemId(R.id.id_menu_setting);
        assertTrue(shown(activity) instanceof PaySettingFragment);
    }

    private static Fragment shown(MainActivity activity) {
        // Menu selections commit fragment changes asynchronously; executing them here makes
        // findFragmentById return the fragment just selected.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }
}

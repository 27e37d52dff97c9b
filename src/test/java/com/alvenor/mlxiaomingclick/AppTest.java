package com.alvenor.mlxiaomingclick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.App.BackgroundExecutor;
import com.youyi.yypaylibrary.YYPayService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Each test starts like a fresh install: a new event bus for this run's MyApp, nothing initialised, not paid. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshApp() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(MyApp.getInstance());
        MyApp.mIsInit = false;
        YYPayService.setPaid(false);
    }

    /** Waits for the background executor's queued work, then runs what it posted to the main thread. */
    protected static void settle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        BackgroundExecutor.execute(latch::countDown);
        latch.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    protected static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the button with this text on the newest dialog. */
    protected static void clickDialog(String text) {
        clickText(decor(ShadowDialog.getLatestDialog()), text);
    }

    protected static void clickText(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (!(view instanceof TextView) || text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View decor(android.app.Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    protected static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}

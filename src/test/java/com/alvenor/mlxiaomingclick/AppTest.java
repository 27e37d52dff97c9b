/*
 * Base for the app's Robolectric screen tests. freshApp resets static state that would otherwise
 * carry over between tests in one process, and the helpers drive the UI as a user would: start
 * MainActivity, lay views out so list rows exist, click by visible text, and read dialogs, the
 * clipboard and started intents. settle and waitFor flush work from other threads, and most
 * helpers idle the main looper so posted UI work has run.
 */
package com.alvenor.mlxiaomingclick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.App.BackgroundExecutor;
import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yhao.floatwindow.FloatWindow;
import com.youyi.yypaylibrary.YYPayService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Each test starts like a fresh install: a new event bus for this run's MyApp, nothing initialised, not paid. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshApp() throws Exception {
        // EventBus keeps its default bus in a static field; clearing it makes getDefault build a
        // new bus, so subscribers registered by an earlier test's application are dropped.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(MyApp.getInstance());
        // Cleared so that callers that check it, such as ShortCutActivity, run MyApp's init again.
        MyApp.mIsInit = false;
        YYPayService.setPaid(false);
        // FloatWindow keeps created windows in a static map; emptying it keeps an earlier test's
        // floating windows from being found.
        Field windows = FloatWindow.class.getDeclaredField("mWindows");
        windows.setAccessible(true);
        ((java.util.Map<?, ?>) windows.get(null)).clear();
        // The run and pause flags are static, so they start each test false whatever the last test
        // left.
        SDK.isRunning = SDK.pause = MyApp.isRunningHand = MyApp.isRunningHandPlus = false;
        ActionAsService.mService = null;
    }

    /** Waits for the background executor's queued work, then runs what it posted to the main thread. */
    protected static void settle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        BackgroundExecutor.execute(latch::countDown);
        // The wait gives up silently after ten seconds; the main looper is idled afterwards so
        // callbacks posted by the background work run on it.
        latch.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the automation in the list and confirms. */
    protected static void run(MainActivity main, String name) {
        EventBus.getDefault().post(new ChangeAutoBean());
        View list = layout(main.findViewById(R.id.recyclerView));
        clickText(list, name);
        // The confirmation is taken to be the newest dialog, which clicking the row must have
        // opened.
        clickText(decor(dialog()), "确定");
    }

    protected static MainActivity startMain() throws InterruptedException {
        // setup() drives the activity through create, start, post-create, resume and becoming
        // visible; settle then flushes the background work it started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    protected static void texts(View view, List<String> out) {
        // Skips GONE and INVISIBLE views with their whole subtree; empty texts are left out, and
        // order is parent before children, children in index order.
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

    /** All the texts shown in the view, after laying it out. */
    protected static String textOf(View view) {
        List<String> out = new ArrayList<>();
        texts(layout(view), out);
        return out.toString();
    }

    /** Clicks the view showing exactly this text: its clickable ancestor, or its row in a list. */
    protected static void clickText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter-backed lists are tried first because their rows may not be laid out yet.
        if (clickItem(root, text)) return;
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so TextViews whose text is not
        // exactly equal are skipped below; matches that are not TextViews are kept as found.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof TextView && !text.equals(((TextView) view).getText().toString())) continue;
            // Walks up the parents: a row inside an AdapterView gets an item click, otherwise the
            // nearest ancestor with a click listener is clicked.
            for (View c = view; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) c.getParent();
                    int position = list.getPositionForView(c);
                    list.performItemClick(c, position, list.getItemIdAtPosition(position));
                    break;
                }
                if (c.hasOnClickListeners()) {
                    c.performClick();
                    break;
                }
            }
            // Only the first exact match is handled; if none of its ancestors qualifies, nothing
            // is clicked and no error is raised.
            break;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View decor(android.app.Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    protected static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Needs something already copied; on an empty clipboard getPrimaryClip returns null.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The user turns this app's accessibility service on in the system settings. */
    protected static void enableAccessibility() {
        Context app = RuntimeEnvironment.getApplication();
        // The value is the flattened component name, package then slash then service class, as the
        // system records enabled services.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService");
    }

    /** The accessibility service is on and connected; returns it so that its gestures can be read. */
    protected static ActionAsService connectAccessibility() {
        enableAccessibility();
        // setupService builds the service and runs its onCreate; the instance goes into the static
        // mService that freshApp clears.
        ActionAsService.mService = Robolectric.setupService(ActionAsService.class);
        return ActionAsService.mService;
    }

    /** Stores an automation of clicks at the given x,y pairs (press time 60 ms, no delay). */
    protected static AutoBean clicks(String name, int repeat, int... xy) {
        List<ActionBean> actions = new ArrayList<>();
        // Each pair makes one Click_pro action, so clicks("a", 1, 100, 200, 300, 400) stores two;
        // an odd count of numbers throws ArrayIndexOutOfBoundsException on the last one.
        for (int i = 0; i < xy.length; i += 2) {
            ActionBean action = new ActionBean();
            action.setActionType(ActionEnum.Click_pro);
            action.setEnable(true);
            action.setMs(true);
            DetailBean detail = new DetailBean();
            detail.setClickXY(xy[i], xy[i + 1]);
            detail.setPressTime(60);
            detail.setRepeat(1);
            action.setDetailBean(detail);
            actions.add(action);
        }
        AutoBean bean = new AutoBean(
                null, name, name, true, repeat, actions, "", 99, "");
        AutoBeanSqlUtil.getInstance().add(bean);
        return bean;
    }

    protected static void shadowIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        // Pops the next queued activity start; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static android.app.Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the list item (laid out or not) whose text is this one. */
    private static boolean clickItem(View view, String text) {
        // Only lists with an adapter set are searched; items are compared by String.valueOf, so an
        // item matches only if its toString equals the text.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    // A null view is passed since the row may not exist yet; item listeners that
                    // read the view would get null.
                    list.performItemClick(null, i, list.getItemIdAtPosition(i));
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickItem(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The text fields of the newest dialog, in order. */
    protected static List<EditText> edits() {
        List<EditText> out = new ArrayList<>();
        collect(decor(dialog()), out);
        return out;
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Runs the main looper until the condition holds (work done on other threads posts back to it). */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; if the condition never holds it returns
        // quietly, so the caller must still assert it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays a list out so that its rows exist. */
    protected static <T extends View> T layout(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        // Width is fixed at 1080 px and height capped at 1920, so a RecyclerView creates only the
        // rows that fit; the view is then placed at its measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}

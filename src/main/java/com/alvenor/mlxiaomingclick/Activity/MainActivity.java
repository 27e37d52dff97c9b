/*
 * Runs the app's main screen: a bottom navigation bar that swaps three fragments into one
 * container. In release builds onCreate first checks the app signature and exits on a mismatch. It
 * then seeds default gesture bindings and demo data on a background thread, but only on first
 * launch. After that it re-shows the floating windows whose saved flags are on, provided the
 * overlay permission check passes. Every resume re-initialises the overlay view helpers, and
 * destroy stops recording and hides the pause float.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvenor.mlxiaomingclick.AD.ADSDK;
import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Action.RecordSDK;
import com.alvenor.mlxiaomingclick.App.BackgroundExecutor;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.alvenor.mlxiaomingclick.Float.FloatManager;
import com.alvenor.mlxiaomingclick.Float.FloatType;
import com.alvenor.mlxiaomingclick.Fragment.AutoFragment;
import com.alvenor.mlxiaomingclick.Fragment.FloatFragmentNew;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.ActivityUtil;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.alvenor.mlxiaomingclick.Util.DebugUtli;
import com.alvenor.mlxiaomingclick.Util.FileUtils;
import com.alvenor.mlxiaomingclick.Util.RawUtils;
import com.alvenor.mlxiaomingclick.Util.TimeUtils;
import com.alvenor.mlxiaomingclick.wxapi.PaySettingFragment;
import com.alvenor.mlxiaomingclick.wxapi.PhoneUtil;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.CirCleViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.NormalTopViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.PathViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.RectViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.TopViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.TopViewSDKShort;
import com.yhao.floatwindow.FloatUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private LinearLayout mIdTopRemain;
    private FrameLayout mIdMainFramelayout;
    private BottomNavigationView mNavigation;
    private Intent mIntent;
    private AutoFragment mAutoFragment;
    private FloatFragmentNew mFloatFragmentNew;
    private PaySettingFragment mSettingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();

        //校验签名
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.alvenor)) {
                MyApp.getInstance().exit();
            }
        }
        // Runs off the main thread, so startMethod and checkFloat go ahead without waiting for the
        // first-run setup to finish.
        initFirstData();
        startMethod();


        checkFloat();
        // Debug builds only: a long press on the top area launches three activities one after
        // another and returns true, so the press is consumed.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdTopRemain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, mlclickapptoolMenuActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, mlclickhandxiaomingYYUserActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, mulinxiaomingclicksysappToolActivity001.class);
                    return true;
                }
            });
        }
    }

    private void checkFloat() {
        //悬浮球
        if (YYPerUtils.hasOp()) {
            if (FloatUtil.getShowFlow(MyApp.getContext())) {
                FloatManager.setFloat(FloatType.menu, true);
            }
            if (FloatUtil.getShowFlowClick(MyApp.getContext())) {
                FloatManager.setFloat(FloatType.hand, true);
            }
            // The handPlus float is one window that covers slots 0 to 9; it is shown if any slot's
            // flag is set. For example, if only slot 7 is on, the loop checks slots 0 through 7,
            // sets hasPlus and stops.
            boolean hasPlus = false;
            for (int i = 0; i < 10; i++) {
                if (FloatUtil.getShowFlowClickPlus(MyApp.getContext(), i)) {
                    hasPlus = true;
                    break;
                }
            }
            if (hasPlus) {
                FloatManager.setFloat(FloatType.handPlus, true);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-initialised with the application context on every resume; an exception is printed
            // so that the rest of onResume still completes.
            if (YYPerUtils.hasOp()) {
                CirCleViewSDK.getInstance().initView(MyApp.getContext());
                TopViewSDK.getInstance().initView(MyApp.getContext());
                TopViewSDKShort.getInstance().initView(MyApp.getContext());
                NormalTopViewSDK.getInstance().initView(MyApp.getContext());
                RectViewSDK.getInstance().initView(MyApp.getContext());
                PathViewSDK.getInstance().initView(MyApp.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startMethod() {
        // The flag keeps the screen on only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮方法
        setMenu();

    }

    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The first-run flag is cleared last, so if the setup throws partway, the flag
                // stays true and the next launch runs the whole setup again.
                if (DataUtil.getFisrtData(MainActivity.this)) {
                    FileUtils.checkFolder();
                    initNormalData();
                    DataUtil.setFisrtData(MainActivity.this, false);
                }
            }
        });
    }

    /**
     * Binds one action to each of the float's five gestures (click and four swipe directions),
     * then loads the demo entries from the raw resource.
     */
    private void initNormalData() {
        //绑定点击动作
        addBindFloat(BindFloatEnum.CLICK, ActionEnum.Show_auto_list);
        addBindFloat(BindFloatEnum.LEFT, ActionEnum.Other_stop);
        addBindFloat(BindFloatEnum.RIGHT, ActionEnum.Tool_wx_sao);
        addBindFloat(BindFloatEnum.UP, ActionEnum.System_goto_setting);
        addBindFloat(BindFloatEnum.DOWN, ActionEnum.Tool_shortcut);


        //添加Demo选项
        RawUtils.readFromRaw(R.raw.demo);

    }



    /**
     * Builds an enabled ActionBean with zero sort order and delay, empty uuid and mark, a fresh ID
     * from TimeUtils.createID and the current time. It then stores the bean under the given
     * gesture through DataUtil.
     */
    private static void addBindFloat(BindFloatEnum bfe, ActionEnum ae) {

        ActionBean actionBean = new ActionBean();
        actionBean.setActionType(ae);
        actionBean.setCreateTime(TimeUtils.getCurrentTime());
        actionBean.setAutoID(TimeUtils.createID());
        actionBean.setSortNum(0);
        actionBean.setMs(false);
        actionBean.setDelay(0);
        actionBean.setEnable(true);
        actionBean.setUuid("");
        actionBean.setMark("");
        DataUtil.setDirectData(MyApp.getContext(), bfe, actionBean);
    }

    private void setMenu() {
        // Each fragment is created once and reused on every tab switch; replace only swaps which
        // one is attached to the container.
        mAutoFragment = new AutoFragment(this);
        mFloatFragmentNew = new FloatFragmentNew(this);
        mSettingFragment = new PaySettingFragment(this);
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_auto:
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity's state has been saved, at the cost of the transaction possibly
                        // not being restored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mAutoFragment).commitAllowingStateLoss();


                        break;
                    case R.id.id_menu_float:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mFloatFragmentNew).commitAllowingStateLoss();

                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();

                        break;
                }


                return true;
            }
        });
        // The listener is registered first, so selecting this item runs it and shows the auto
        // fragment as the initial tab.
        mNavigation.setSelectedItemId(R.id.id_menu_auto);
        // When nowCheckVersion starts with "VV", the float tab is removed; this happens after the
        // initial selection, so the auto tab stays the default.
        if (ADSDK.nowCheckVersion.startsWith("VV")) {
            mNavigation.getMenu().removeItem(R.id.id_menu_float);
        }
    }


    //发送邮件的方法
    private void sendMail() {
        try {
            String bodyString = "";
            if (YYPaySDK.getVip(MyApp.getContext())) {
                bodyString = "V";
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String body = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel() + "\n"
                    + "【手机版本】: " + "Android" + PhoneUtil.getSystemVersion() + bodyString + "\n"
                    + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"
                    + "【软件版本】:" + PhoneUtil.getAPPVersion() + "\n"
                    + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@support.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.err(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three steps share one try block, so an exception in an earlier step skips the ones
        // after it.
        try {
            EventBus.getDefault().unregister(this);
            RecordSDK.getInstance().stopRecord();
            FloatManager.setFloat(FloatType.pause, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setMenu and the long-click wiring, which both use these fields.
     */
    private void initView() {
        mIdTopRemain = findViewById(R.id.id_top_remain);
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }
}

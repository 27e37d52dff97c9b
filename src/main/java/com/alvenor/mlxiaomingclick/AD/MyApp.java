/*
 * Application subclass that serves as the app-wide hub. It keeps a static instance and context,
 * and when init is called it sets up the databases, OpenCV, local OCR, a wake lock and the HTTP
 * and pay SDKs. It registers itself on EventBus, so most work arrives as events handled on the
 * main thread. DoAutoBean events start, pause, resume or stop one background AutoThread, and
 * static flags such as SDK.isRunning, SDK.pause, isRunAuto and the two hand flags tell the
 * overlays what to show. The floating windows built here (action point, pause bar, click hands)
 * post TopClickTypeBean or DoAutoBean events back into these same handlers, and the key, screen
 * and broadcast listeners feed the same stop path.
 */
package com.alvenor.mlxiaomingclick.AD;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.alvenor.mlxiaomingclick.Action.BindActionUtil;
import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Action.Method.AutoUtils;
import com.alvenor.mlxiaomingclick.Action.RecordSDK;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.App.AutoThread;
import com.alvenor.mlxiaomingclick.App.UiBean;
import com.alvenor.mlxiaomingclick.Bean.ControkeyBean;
import com.alvenor.mlxiaomingclick.Bean.DelayEndTime;
import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.Bean.ResetBean;
import com.alvenor.mlxiaomingclick.Bean.ResloveViewBean;
import com.alvenor.mlxiaomingclick.Bean.ResumeActivityBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Bean.ShowAutoListBean;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.alvenor.mlxiaomingclick.Float.FloatManager;
import com.alvenor.mlxiaomingclick.Float.FloatType;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.AlarmUtil;
import com.alvenor.mlxiaomingclick.Util.ClickUtils;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.alvenor.mlxiaomingclick.Util.DpUtil;
import com.alvenor.mlxiaomingclick.Util.LayoutDialogUtil;
import com.alvenor.mlxiaomingclick.Util.LogUtil;
import com.alvenor.mlxiaomingclick.Util.TimeUtils;
import com.alvenor.mlxiaomingclick.wxapi.PhoneUtil;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;
import com.xiaoyi.intentsdklibrary.Bean.AppBeanSqlUtil;
import com.xiaoyi.intentsdklibrary.Bean.AsToastBean;
import com.xiaoyi.intentsdklibrary.Bean.CopyBean;
import com.xiaoyi.intentsdklibrary.Bean.TopClickType;
import com.xiaoyi.intentsdklibrary.Bean.TopClickTypeBean;
import com.xiaoyi.intentsdklibrary.Bean.TopTipBean;
import com.xiaoyi.intentsdklibrary.Bean.ViewBean;
import com.xiaoyi.intentsdklibrary.ClickViewBean;
import com.xiaoyi.intentsdklibrary.KeyClickBean;
import com.xiaoyi.intentsdklibrary.PathViewBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.AsconnectBean;
import com.xiaoyi.intentsdklibrary.SDK.Event.EvenSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.CirCleViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.NormalTopViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.NoteInfoViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.PathViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.RectViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.TopViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.TopViewSDKShort;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.xiaoyi.pdocrlibrary.PaddOCRSDK;
import com.yhao.floatwindow.ChangViewBean;
import com.yhao.floatwindow.ChangeViewXYBean;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyscreencutlibrary.Track.YYTrackSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.FastResultBean;

/**
 * One instance exists per process. onCreate stores it in instance so other classes can reach it
 * through getInstance and getContext. Both return null until onCreate has run.
 */
public class MyApp extends Application {
    private static final String TAG = "MyApp";
    /**
     * Holds activities that registered themselves through addActivity. exit finishes each of them
     * and finishActivity searches them, so an activity that never called addActivity is skipped by
     * both.
     */
    private List<Activity> activityList = new LinkedList<>();
    private static MyApp instance;
    /**
     * Set to true on every init call, even when a later step inside init throws.
     */
    public static boolean mIsInit;
    private static Context mContext;
    /**
     * Default display size in pixels, filled by setWidthAndHeight during init; zero until then.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * The one automation thread this class drives. startAuto, startAction and startActionList stop
     * the old thread before startThread replaces this reference, and stopThread sets it to null so
     * a later pause or resume does nothing.
     */
    private AutoThread mAutoThread;
    public View mPauseInflate;
    private Timer mTimerDelay;
    private TimerTask mTimerTaskDelay;
    /**
     * Seconds counted by the delayed-stop timer. A new DelayEndTime resets it to 0, and it is
     * compared against the requested total on each tick.
     */
    private int mTimeNum;
    /**
     * Non-null only when a start method hid the main float button. stopAuto shows the button again
     * and clears this flag, so a button the user hid through settings is not brought back.
     */
    private String mSetFlag;
    private Dialog mDialogDirect;
    private static Set<Integer> mSetAll;
    public static AutoBean mAutoBeanNow;
    private ActionBean mActionBeanNow;
    /**
     * 101 means a whole automation, 105 a single action and 109 an action list. The pause and
     * resume tips use the automation name only for 101 and the current action name for any other
     * value.
     */
    private int mTypeNow;
    public static boolean isRunAuto;
    /**
     * Finished-run count passed to startThread. Type 106 restarts with this stored value, while
     * type 107 passes its gotoNum in its place.
     */
    public static int mFinishNum;
    /**
     * Gate for TopTipBean: while false, no top tip and no pause bar appear. Whole automations and
     * list runs set it to true. A single action sets it to true only for Auto_open or while a
     * click hand is running. Types 106 to 108 leave it unchanged.
     */
    private boolean mShowPauseFlag;
    private ImageView mPauseExit;
    private ImageView mPauseResume;
    private ImageView mPausePause;
    private TextView mTip;
    private TextView mViewXY;
    /**
     * Guards the one-time YYSDK and permission-helper setup in init; the rest of init runs again
     * on every call.
     */
    private boolean mHasSet;
    /**
     * Two-second debounce flag for the centre click on the main float button in initFloatMenu.
     */
    private boolean mHasClick;
    /**
     * Created lazily by whichever caller needs it first, then shared by the key long-press check,
     * the click debounce and the click-hand delays. new Handler() binds to the Looper of the
     * thread that creates it.
     */
    private Handler mHandler;
    /**
     * Read at long-press time, so a listener set after setActionView still receives the
     * coordinates.
     */
    public static OnActionViewLongClickListener mOnActionViewLongClickListener;
    private Intent mIntent;
    public static boolean finishCopyActivity;
    /**
     * Long-press name of the key whose down event is waiting. An up event empties it, so the
     * delayed check in startCheck then posts nothing.
     */
    private String mKeyDownFLag = "";
    private Runnable mKeyCheckRunnable;
    private String mTrackPath;
    private PowerManager.WakeLock mWakeLock;
    private MyIntentReceive mMyReceive;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TextView mPauseStep;
    private TextView mPauseTip;
    public static boolean isPushOnline;
    public static OnDialogShowClickListener onDialogShowClickListener;

    /**
     * True while the single click hand is running. stopAuto clears it and shows the hand float
     * again.
     */
    public static boolean isRunningHand;
    /**
     * True while the multi-hand run is active. stopAuto clears it and re-shows each hand up to the
     * saved hand count.
     */
    public static boolean isRunningHandPlus;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        //判断是否有Eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Heavy setup that callers trigger on demand, kept separate from onCreate. Every step after
     * mIsInit shares one try block. An exception in one step skips all later steps, including the
     * wake lock and the HTTP and pay SDK setup, and the exception is only printed.
     */
    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
        }
        mIsInit = true;
        try {
            // The database helpers come first because later steps write log rows through
            // LogBeanSqlUtil, such as the screen listener installed in setListen.
            AutoBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            AppBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            LogBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            reslovePorvideFile();
            LoadOpenCV();
            setWidthAndHeight();
            initLocalOCR();
            AlarmUtil.startTimerAlarm();
            reginstReceive();
            setListen();
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen is off, and
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
            // acquired without a timeout, so it stays held until exit releases it.
            PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.alvenor.mlxiaomingclick:MyWakelockTag");
            //加上电源锁
            mWakeLock.acquire();


            // Passes the version constant from ADSDK and the device identifier from PhoneUtil to
            // the HTTP SDK.
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
            YYPaySDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the local OCR model only on Android 6.0 and later; on older versions this method does
     * nothing. The success flag and message returned by the model loader are ignored.
     */
    private void initLocalOCR() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PaddOCRSDK.getInstance().initModel(getContext(), new PaddOCRSDK.OnOcrModelInitListener() {
                @Override
                public void result(boolean success, String msg) {

                }
            });
        }
    }


    /**
     * Finds this process's name by matching its pid against the running app processes. Returns an
     * empty string when no entry matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Installs a StrictMode VM policy built from a new builder.
     */
    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Application context saved in onCreate; null if read before onCreate.
     */
    public static Context getContext() {
        return mContext;
    }


    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
        LogUtil.d(TAG, "width:" + mWidth);
        LogUtil.d(TAG, "height:" + mHeight);
    }

    /**
     * initDebug succeeds when the OpenCV native library is packaged with the app. Otherwise
     * initAsync asks the OpenCV manager for version "3.0.0". In both cases mLoaderCallback
     * receives the status, because the SUCCESS branch calls it directly, so both paths log the
     * same way.
     */
    private void LoadOpenCV() {
        //加载openCV
        try {
            if (!OpenCVLoader.initDebug()) {
                OpenCVLoader.initAsync("3.0.0", this, mLoaderCallback);
            } else {
                //加载
                mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前实例
     *
     * @return MyApp实例
     */
    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Duplicates are not filtered; adding the same activity twice makes exit call finish on it
        // twice.
        activityList.add(activity);
    }

    /**
     * 删除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        try {
            // LinkedList.remove returns false for an activity that is not in the list, so removing
            // one twice has no further effect.
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出所有activity
     */
    public void exit() {
        // Tears down in this order: finishes the listed activities, releases the wake lock, shuts
        // down the event SDK, asks the track SDK to drop a recording in progress, then
        // System.exit(0) ends the process without waiting for the recording callback. If any step
        // throws, the remaining steps, System.exit included, are skipped and the exception is only
        // printed.
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            if (mWakeLock != null)
                mWakeLock.release();
            EvenSDK.getInstance().onDestory();
            if (YYTrackSDK.getInstance().isRecording()) {
                YYTrackSDK.getInstance().destroyRecording(new YYTrackSDK.OnDestroyRecordListener() {
                    @Override
                    public void result(boolean success, String lastPath) {

                    }
                });
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Class<?> tClass) {
        // Matching is by substring: the component name string is tested for the simple class name.
        // Passing a class named Main would therefore also finish MainActivity.
        for (Activity activity : activityList) {
            if (activity.getComponentName().toString().contains(tClass.getSimpleName())) {
                activity.finish();
            }
        }
    }

    /**
     * mFinishNum is written before the thread starts. The previous AutoThread reference is
     * overwritten without being stopped, so callers stop it first, as the three start methods do.
     */
    public void startThread(String type, AutoBean bean, ActionBean actionBean, int id, int finishNum) {
        mFinishNum = finishNum;
        mAutoThread = new AutoThread(type, bean, actionBean, id);
        mAutoThread.start();
    }

    public void pauseThread() {
        if (mAutoThread != null)
            mAutoThread.pauseThread();
    }

    public void resumeThread() {
        if (mAutoThread != null)
            mAutoThread.resumeThread();
    }

    /**
     * The finally block clears the reference even if stopThread throws, so pauseThread and
     * resumeThread do nothing afterwards. The alarm sound is stopped in every case.
     */
    public void stopThread() {
        try {
            if (mAutoThread != null)
                mAutoThread.stopThread();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mAutoThread = null;
        }
        ActionNormalSDK.getInstance().stopAlarmVioce();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResumeActivityBean bean) {
        // Shows a success toast and reopens the add screen through AutoUtils.
        ToastUtil.success("添加成功！");
        if (bean.isJudgeSetting()) {
            AutoUtils.resumeAddActivity(getContext());
        } else {
            AutoUtils.resumeAddActivity(getContext());
        }
    }

    //重置消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetBean bean) {
        // Only the confirm button, which reports check as true, calls exit and ends the process;
        // cancel leaves the app running.
        LayoutDialogUtil.showSureDialog(getContext(), false, "温馨提示", "您的ID已经重置完成，请手动重启APP，谢谢～", true,
                true, "取消", "重启APP", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean check) {
                        if (check) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AsToastBean bean) {
        ToastUtil.warning(bean.getValue());
    }


    //添加执行动作的View
    public void setActionView() {
        // The window is square, with a side length from getFloatPointWidth. The resize and move
        // handlers below find it by the same tag, "actionView".
        try {
            //先remove老的
            FloatWindow.destroy("actionView");
            View inflate = View.inflate(getContext(), R.layout.layout_action, null);
            mViewXY = inflate.findViewById(R.id.id_view_xy);
            int size = getFloatPointWidth();
            FloatWindow.with(getApplicationContext())
                    .setView(inflate)
                    .setTag("actionView")
                    .setWidth(size)
                    .setHeight(size)
                    .setMoveType(3)
                    .setDesktopShow(true)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .build();
            // The label starts with the point's current coordinates from AutoUtils. The saved
            // show-coordinates setting, passed to showVieXY, decides whether the label is visible.
            int x = AutoUtils.getFloatViewXY().x;
            int y = AutoUtils.getFloatViewXY().y;
            mViewXY.setText(x + "," + y);
            showVieXY(FloatUtil.getViewXY(this));
            FloatManager.setFloat(FloatType.action, false);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoUtils.getInstance().showActionList();
                }
            });
            // A long press vibrates and reports the point's coordinates only when a listener is
            // set. It returns true in every case, which consumes the press so no click follows.
            inflate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnActionViewLongClickListener != null) {
                        ClickUtils.justVibrate(getContext());
                        int x = AutoUtils.getFloatViewXY().x;
                        int y = AutoUtils.getFloatViewXY().y;
                        mOnActionViewLongClickListener.result(x, y);
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听大小改变的消息！
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangViewBean bean) {
        // Only "actionView" is handled. The window is resized only if it exists, using the size
        // setting as it reads now.
        switch (bean.getViewName()) {
            case "actionView":
                if (FloatWindow.get("actionView") != null)
                    FloatWindow.get("actionView").updateSize(getFloatPointWidth(), getFloatPointWidth());
                break;
        }
    }

    /**
     * Maps the size setting to 20 plus 30 percent of its value in dp, using integer division, then
     * converts to pixels. For example, a setting of 50 gives 50*30/100+20 = 35 dp, and a setting
     * of 10 gives 3+20 = 23 dp.
     */
    private int getFloatPointWidth() {
        int value = FloatUtil.getFloatPoint(getContext());
        int point = value * 30 / 100 + 20;
        return DpUtil.dip2px(getContext(), point);
    }


    /**
     * 创建暂停消息的View
     */
    public void setFloatViewPause() {
        // The pause, play and exit buttons post TopClickTypeBean events instead of acting
        // directly, so their taps take the same onMessageEvent(TopClickTypeBean) path as any other
        // source. Pause and play swap visibility at once, so only one of them is shown at a time.
        try {
            FloatWindow.destroy("floatViewPause");
            mPauseInflate = View.inflate(getContext(), R.layout.layout_float_pause, null);
            FloatWindow.with(getApplicationContext())
                    .setView(mPauseInflate)
                    .setTag("floatViewPause")
                    .setMoveType(3)
                    .setDesktopShow(true)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .build();
            mPausePause = mPauseInflate.findViewById(R.id.id_pause);
            mPauseResume = mPauseInflate.findViewById(R.id.id_play);
            mPauseExit = mPauseInflate.findViewById(R.id.id_exit);
            mPauseTip = mPauseInflate.findViewById(R.id.id_tip);
            mPauseStep = mPauseInflate.findViewById(R.id.id_step);
            mPausePause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPausePause.setVisibility(View.GONE);
                    mPauseResume.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.PAUSE, ""));
                }
            });

            // A long press does the same as a tap and returns true, so the tap handler does not
            // also fire.
            mPausePause.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPausePause.setVisibility(View.GONE);
                    mPauseResume.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.PAUSE, ""));
                    return true;
                }
            });

            mPauseResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPauseResume.setVisibility(View.GONE);
                    mPausePause.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.RESUME, ""));
                }
            });

            mPauseResume.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPauseResume.setVisibility(View.GONE);
                    mPausePause.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.RESUME, ""));
                    return true;
                }
            });

            mPauseExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.EXIT, ""));
                }
            });

            mPauseExit.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.EXIT, ""));
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopClickTypeBean bean) {
        // PAUSE, RESUME and EXIT map to pauseAuto, resumeAuto and stopAuto. SHOW is posted by
        // onMessageEvent(TopTipBean) when top-tip style 4 is chosen, and it shows the pause bar
        // with the tip text.
        switch (bean.getTopClickType()) {
            case PAUSE:
                pauseAuto();
                break;
            case RESUME:
                resumeAuto();
                break;
            case SHOW:
                showPause(bean);
                break;
            case EXIT:
                stopAuto();
                break;
        }
    }

    /**
     * Shows the pause bar with the button that matches SDK.pause: the pause button while running,
     * the play button while paused. Each view is null-checked because these fields stay null until
     * setFloatViewPause has built the bar.
     */
    private void showPause(TopClickTypeBean bean) {
        try {
            if (mPauseInflate != null)
                mPauseInflate.setVisibility(View.VISIBLE);
            if (!SDK.pause) {
                if (mPauseResume != null)
                    mPauseResume.setVisibility(View.GONE);
                if (mPausePause != null)
                    mPausePause.setVisibility(View.VISIBLE);
            } else {
                if (mPauseResume != null)
                    mPauseResume.setVisibility(View.VISIBLE);
                if (mPausePause != null)
                    mPausePause.setVisibility(View.GONE);
            }
            if (mPauseTip != null) {
                mPauseTip.setText(bean.getMsg());
            }

            if (mPauseStep != null) {
                // nowNum is zero-based, so one is added, and the shown step is capped at allNum.
                // With nowNum 2 and allNum 5 the bar reads (3/5); with nowNum 4 or more it reads
                // (5/5).
                int nowStep = SDK.nowNum + 1;
                int allStep = SDK.allNum;
                if (nowStep >= allStep) {
                    mPauseStep.setText("（" + allStep + "/" + allStep + "）");
                } else {
                    mPauseStep.setText("（" + nowStep + "/" + allStep + "）");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building the text threw, so the pause float is marked shown in either
        // case.
        FloatManager.setFloat(FloatType.pause, true);
    }

    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置主界面方向键点击
     */
    public void initFloatMenu() {
        // Direction gestures on the main float button either preview or run the bound action. When
        // hasRight is false, a top dialog shows the direction name with the bound action's name,
        // or the not-edited text. When hasRight is true, the dialog is dismissed and
        // BindActionUtil runs the action bound to that direction.
        Log.d(TAG, "mode111:" + "初始化");
        YYFloatButton.setmOnDirectListenerRightTime(new YYFloatButton.OnDirectListenerRightTime() {
            @Override
            public void result(boolean hasRight, FloatView.Mode mode) {
                Log.d(TAG, "mode111:" + mode + ":" + hasRight);
                String modeName = "";
                String msg = "";
                BindFloatEnum rightEnum = null;
                switch (mode) {
                    // NONE ends the callback before any dialog is shown or action run.
                    case NONE:
                        return;
                    case UP:
                        modeName = getString(R.string.up);
                        rightEnum = BindFloatEnum.UP;
                        break;
                    case DOWN:
                        modeName = getString(R.string.down);
                        rightEnum = BindFloatEnum.DOWN;
                        break;
                    case LEFT:
                        modeName = getString(R.string.left);
                        rightEnum = BindFloatEnum.LEFT;
                        break;
                    case RIGHT:
                        modeName = getString(R.string.right);
                        rightEnum = BindFloatEnum.RIGHT;
                        break;
                    case CLICK:
                        //两秒内重复点击时不绑定动作
                        if (!mHasClick) {
                            // The flag is cleared 2000 ms later. A second click within that window
                            // leaves rightEnum null, so the preview shows an empty direction name
                            // and no action runs.
                            mHasClick = true;
                            if (mHandler == null)
                                mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHasClick = false;
                                }
                            }, 2000);
                            modeName = getString(R.string.click);
                            rightEnum = BindFloatEnum.CLICK;
                        }
                        break;
                    default:
                        break;
                }

                // Also runs when rightEnum is null, which happens for a debounced click.
                ActionBean bean = DataUtil.getDirectData(getContext(), rightEnum);
                if (bean == null) {
                    msg = getString(R.string.not_edit);
                } else {
                    msg = AutoUtils.getInstance().getActionName(bean);
                }
                if (!hasRight) {
                    showAlretDialog(modeName + ":" + msg);
                    return;
                }

                // The preview dialog is dismissed and dropped before the action runs, so the next
                // preview builds a new one.
                if (mDialogDirect != null) {
                    if (mDialogDirect.isShowing()) {
                        mDialogDirect.dismiss();
                    }
                    mDialogDirect = null;
                }
                if (rightEnum == null) return;
                BindActionUtil.resloveAction(getContext(), rightEnum);
            }
        });
    }

    /**
     * Builds the top dialog once and reuses it; later calls only change the text and show it
     * again. The dialog is created from the application context, so it gets an overlay window type
     * when the overlay permission check passes: TYPE_APPLICATION_OVERLAY on Android 8.0 and later,
     * TYPE_SYSTEM_ALERT before that. Any error from show is printed by the catch.
     */
    private void showAlretDialog(String msg) {
        try {
            if (mDialogDirect == null) {
                mDialogDirect = new Dialog(getContext());
                mDialogDirect.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialogDirect.setContentView(R.layout.dialog_top_tip);
                mTip = mDialogDirect.findViewById(R.id.id_top_tip);
                final Window dialogWindow = mDialogDirect.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //设置dialog的位置在顶部
                dialogWindow.setGravity(Gravity.TOP);

                if (YYPerUtils.hasOp()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                }
                //设置dialog的宽度为当前手机屏幕的宽度
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            if (mTip == null) {
                mTip = mDialogDirect.findViewById(R.id.id_top_tip);
            }
            mTip.setText(msg);
            mDialogDirect.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受数据并且，复制指定的文字内容
     *
     * @param copyBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CopyBean copyBean) {
        try {
            // Puts the text on the clipboard as a plain-text clip labelled "Label", replacing the
            // current primary clip.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", copyBean.getText()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听对象view位置进行改变xy
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ChangeViewXYBean changeViewXYBean) {
        try {
            // When the action point is dragged, its label is refreshed with the new coordinates,
            // but only if showing coordinates is switched on. Other tags are ignored.
            switch (changeViewXYBean.getTag()) {

                case "actionView":
                    if (FloatUtil.getViewXY(this)) {
                        int x = AutoUtils.getFloatViewXY().x;
                        int y = AutoUtils.getFloatViewXY().y;
                        mViewXY.setText(x + "," + y);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until setActionView has built the label, because mViewXY is null before then.
     */
    public void showVieXY(boolean show) {
        try {
            if (mViewXY != null)
                mViewXY.setVisibility(show ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示view坐标
     *
     * @param resloveViewBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResloveViewBean resloveViewBean) {
        //判断是否有无障碍权限
        if (!ActionAsSDK.getInstance().checkAs(getContext())) {
            LayoutDialogUtil.showAsTipDialog(getContext());
            return;
        }
        // With accessibility enabled, starts picking a view of any type. The chosen view and
        // coordinates are not used here.
        NoteInfoViewSDK.getInstance().chose(getContext(), NoteInfoViewSDK.FindViewType.ALL,
                new NoteInfoViewSDK.OnChoseViewListener() {
                    @Override
                    public void result(ViewBean viewBean, String xy) {
                    }
                });

    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so only this app's
     * broadcasts arrive. Older versions use the overload that takes a permission, so only senders
     * holding the permission named by the package name plus
     * ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" are delivered.
     */
    private void reginstReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ExecuteAuto");
        filter.addAction("StopAuto");
        filter.addAction("FloatShow");
        filter.addAction("FloatHide");
        filter.addAction("com.yichuang.ycclickhand_list");
        filter.addAction("com.yichuang.ycclickhand_wx_zxing");
        filter.addAction("com.yichuang.ycclickhand_zfb_zxing");
        filter.addAction("com.yichuang.ycclickhand_zfb_fu");
        filter.addAction("com.yichuang.ycclickhand_zfb_shou");
        mMyReceive = new MyIntentReceive();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMyReceive, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMyReceive, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Key events from EvenSDK drive long-press detection. A down event stores the key's long-press
     * name and starts a one-second check, and an up event clears it. Releasing volume up or volume
     * down also posts a click event. BackLongClick, HomeLongClick and RecentLongClick post the
     * long-press event directly, without the timer.
     */
    private void setListen() {
        EvenSDK.getInstance().setOnKeyClickListener(new EvenSDK.OnKeyClickListener() {
            @Override
            public void onResult(KeyClickBean bean) {
                if (bean == null) return;
                switch (bean.getKeyClickType()) {
                    case Volume_Up_Action_Up:
                        EventBus.getDefault().post(new ControkeyBean("addVolumeClick"));
                        mKeyDownFLag = "";
                        break;
                    // Example: holding volume down for more than a second. Volume_Down_Action_Down
                    // sets the flag and starts the check; no up event arrives in time, so
                    // cutDownVolumeLongPress is posted and onMessageEvent(ControkeyBean) stops the
                    // automation. The later release still posts cutDownVolumeClick.
                    case Volume_Down_Action_Down:
                        mKeyDownFLag = "cutDownVolumeLongPress";
                        startCheck();
                        break;
                    case Volume_Down_Action_Up:
                        EventBus.getDefault().post(new ControkeyBean("cutDownVolumeClick"));
                        mKeyDownFLag = "";
                        break;
                    case Volume_Up_Action_Down:
                        mKeyDownFLag = "addVolumeLongPress";
                        startCheck();
                        break;
                    case Home_Action_Down:
                        mKeyDownFLag = "homeKeyLongPress";
                        startCheck();
                        break;
                    case Home_Action_Up:
                        mKeyDownFLag = "";
                        break;
                    case Back_Action_Down:
                        mKeyDownFLag = "backKeyLongPress";
                        startCheck();
                        break;
                    case Back_Action_Up:
                        mKeyDownFLag = "";
                        break;
                    case Recent_Action_Down:
                        mKeyDownFLag = "recentKeyLongPress";
                        startCheck();
                        break;
                    case Recent_Action_Up:
                        mKeyDownFLag = "";
                        break;
                    case BackLongClick:
                        EventBus.getDefault().post(new ControkeyBean("backKeyLongPress"));
                        break;
                    case HomeLongClick:
                        EventBus.getDefault().post(new ControkeyBean("homeKeyLongPress"));
                        break;
                    case RecentLongClick:
                        EventBus.getDefault().post(new ControkeyBean("recentKeyLongPress"));
                        break;
                }
            }
        });

        // Screen changes are written to the log table. Turning the screen off also stops any
        // automation when the lock-stop setting is on, by posting type 104.
        EvenSDK.getInstance().setOnScreenListener(getContext(), new EvenSDK.onScreenEventListener() {
            @Override
            public void onResult(EvenSDK.ScreenType screenType) {
                switch (screenType) {
                    case UNLOCKED:
                        LogBeanSqlUtil.getInstance().addLog("手机解锁", LogBeanSqlUtil.LogLevel.success);
                        break;
                    case SCREEN_ON:
                        LogBeanSqlUtil.getInstance().addLog("屏幕点亮", LogBeanSqlUtil.LogLevel.success);
                        break;
                    case SCREEN_OFF:
                        LogBeanSqlUtil.getInstance().addLog("手机黑屏", LogBeanSqlUtil.LogLevel.err);
                        boolean isLock = FloatUtil.getLockStop(getContext());
                        if (isLock)
                            EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
                        break;

                }
            }
        });

    }

    /**
     * Only the volume-down long press has an effect: it posts type 104, which runs stopAuto. Every
     * other key name is accepted and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ControkeyBean controkeyBean) {
        Log.d(TAG, "controkeyBean:" + controkeyBean.getKeyValue());
        switch (controkeyBean.getKeyValue()) {
            case "addVolumeClick":
                break;
            case "cutDownVolumeClick":
                break;
            case "addVolumeLongPress":
                break;
            case "cutDownVolumeLongPress":
                EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
                break;
            case "homeKeyLongPress":
                break;
            case "backKeyLongPress":
                break;
            case "recentKeyLongPress":
                break;
        }
    }

    /**
     * Each down event cancels the pending check before scheduling a new one, so only the latest
     * key is checked. The runnable reads mKeyDownFLag when it runs one second later, not when it
     * was scheduled, so a release in between leaves the flag empty and nothing is posted.
     */
    private void startCheck() {
        try {
            if (mHandler == null)
                mHandler = new Handler();
            if (mKeyCheckRunnable != null)
                mHandler.removeCallbacks(mKeyCheckRunnable);
            mKeyCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mKeyDownFLag)) {
                        EventBus.getDefault().post(new ControkeyBean(mKeyDownFLag));
                    }
                }
            };
            mHandler.postDelayed(mKeyCheckRunnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set up as a field initialiser, so it exists before init calls LoadOpenCV. SUCCESS only logs;
     * every other status goes to BaseLoaderCallback's own handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    LogUtil.d(TAG, "OpenCV loaded successfully");
                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }
        }

    };

    //处理执行的自动化内容
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DoAutoBean doAutoBean) {
        // Dispatches on the type code: 101 runs an automation from the start, 102 pauses, 103
        // resumes, 104 stops, 105 runs one action, 106 to 108 restart an automation, and 109 runs
        // the action list.
        int type = doAutoBean.getType();
        LogUtil.d(TAG, "DoAutoBeantype:" + type);
        switch (type) {
            case 102:
                //暂停自动化
                TopViewSDK.getInstance().pause();
                TopViewSDKShort.getInstance().pause();
                pauseAuto();
                break;
            case 103:
                //恢复自动化
                TopViewSDK.getInstance().resume();
                TopViewSDKShort.getInstance().resume();
                resumeAuto();
                break;
            case 104:
                //停止自动化
                stopAuto();
                break;

            case 105:
                //执行动作
                ActionBean actionBean = doAutoBean.getActionBean();
                if (actionBean.getActionType().equals(ActionEnum.Auto_open)) {
                    mShowPauseFlag = true;
                } else {
                    if (isRunningHand || isRunningHandPlus) {
                        mShowPauseFlag = true;
                    } else {
                        mShowPauseFlag = false;
                    }
                }
                mTypeNow = 105;
                mActionBeanNow = actionBean;
                startAction(actionBean, -1, 0);
                break;
            case 101:
                //执行自动化
                AutoBean autoBean = doAutoBean.getAutoBean();
                mShowPauseFlag = true;
                mTypeNow = 101;
                mAutoBeanNow = autoBean;
                startAuto(autoBean, -1, 0);
                break;
            // 106 starts at gotoNum and keeps the stored finished count. 107 starts from the
            // beginning and uses gotoNum as the finished count. 108 starts at gotoNum and resets
            // the count to 0. For example, with gotoNum 3 and mFinishNum 2: 106 gives start 3 and
            // count 2, 107 gives start -1 and count 3, and 108 gives start 3 and count 0.
            case 106:
                //重新开启执行动作
                mTypeNow = 101;
                mAutoBeanNow = doAutoBean.getAutoBean();
                startAuto(mAutoBeanNow, doAutoBean.getGotoNum(), mFinishNum);
                break;
            case 107:
                //重新从头开启执行动作
                mTypeNow = 101;
                mAutoBeanNow = doAutoBean.getAutoBean();
                startAuto(mAutoBeanNow, -1, doAutoBean.getGotoNum());
                break;
            case 108:
               //从指定位置开启执行动作
                mTypeNow = 101;
                mAutoBeanNow = doAutoBean.getAutoBean();
                startAuto(mAutoBeanNow, doAutoBean.getGotoNum(), 0);
                break;
            case 109:
                //执行自动化列表
                mShowPauseFlag = true;
                mTypeNow = 109;
                // startActionList is passed null, so in this class the only holder of this run's
                // actions is DataUtil.nowActionBeanList, which showChosDialogClickPlus fills
                // before posting type 109.
                startActionList(null, -1, 0);
                break;
        }
    }

    //开启执行自动化(带起始位置)
    private void startAuto(AutoBean autoBean, int id, int finishNum) {
        // Without VIP, an automation containing any VIP action is refused with a vibration and a
        // VIP prompt before anything is stopped or started, so a running automation keeps running.
        // Of the three start methods, only this one checks VIP.
        if (!YYPaySDK.getVip(getContext())) {
            //判断自动化是否有vip动作
            if (findVIPAction(autoBean)) {
                ClickUtils.onlyVibrate(getContext());
                YYPaySDK.checkVIP(getContext(), "部分动作需要VIP才支持执行！");
                return;
            }
        }
        // Clears the pause flag and stops the previous thread before preparing the accessibility
        // and wake-up helpers and setting SDK.isRunning, so only one AutoThread is held at a time.
        SDK.pause = false;
        getInstance().stopThread();
        ActionAsSDK.getInstance().init(getApplicationContext());
        ActionNormalSDK.getInstance().wakeUp(this);
        EventBus.getDefault().post(new TopTipBean(getString(R.string.mb29)));
        SDK.isRunning = true;
        // The main float button is hidden only when it is currently shown and the
        // hide-while-running setting is on. mSetFlag records this so stopAuto can bring the button
        // back.
        if (FloatUtil.getShowFlow(this) && FloatUtil.getHideFloat(this)) {
            mSetFlag = "set";
            YYFloatButton.hide();
        }
        isRunAuto = true;
        getInstance().startThread("auto", autoBean, null, id, finishNum);
    }

    /**
     * 判断自动化中是否包含VIP动作
     */
    private boolean findVIPAction(AutoBean autoBean) {
        // Returns true at the first action whose type is marked VIP; an empty list returns false.
        boolean vipFlag = false;
        //编历内容
        List<ActionBean> beanList = autoBean.getActionList();
        if (beanList.size() > 0) {
            for (ActionBean bean : beanList) {
                if (bean.getActionType().isVip()) {
                    vipFlag = true;
                    break;
                }
            }
        }
        return vipFlag;
    }

    //暂停自动化
    private void pauseAuto() {
        // SDK.pause is set before the thread is paused. The tip names the automation for type 101
        // and the current action otherwise, and no tip is posted if the matching bean is null. The
        // alarm sound is stopped as well.
        SDK.pause = true;
        LogUtil.d(TAG, "暂停自动化");
        getInstance().pauseThread();
        if (mTypeNow == 101) {
            if (mAutoBeanNow != null)
                EventBus.getDefault().post(new TopTipBean("暂停中：" + mAutoBeanNow.getAutoName()));
        } else {
            if (mActionBeanNow != null)
                EventBus.getDefault().post(new TopTipBean("暂停中：" + AutoUtils.getInstance().getActionName(mActionBeanNow)));
        }
        ActionNormalSDK.getInstance().stopAlarmVioce();
    }

    //恢复自动化
    private void resumeAuto() {
        // Mirrors pauseAuto and also sets isRunAuto back to true. The alarm is not touched here.
        SDK.pause = false;
        LogUtil.d(TAG, "恢复自动化");
        isRunAuto = true;
        getInstance().resumeThread();
        if (mTypeNow == 101) {
            if (mAutoBeanNow != null)
                EventBus.getDefault().post(new TopTipBean("恢复执行：" + mAutoBeanNow.getAutoName()));
        } else {
            if (mActionBeanNow != null)
                EventBus.getDefault().post(new TopTipBean("恢复执行：" + AutoUtils.getInstance().getActionName(mActionBeanNow)));
        }
    }

    //开启执行单个动作
    private void startAction(ActionBean actionBean, int id, int finishNum) {
        // Runs the same sequence as startAuto without the VIP check, starting the thread in
        // "action" mode with the given action.
        SDK.pause = false;
        getInstance().stopThread();
        ActionAsSDK.getInstance().init(getApplicationContext());
        ActionNormalSDK.getInstance().wakeUp(this);
        EventBus.getDefault().post(new TopTipBean(getString(R.string.mb29)));
        SDK.isRunning = true;
        if (FloatUtil.getShowFlow(this) && FloatUtil.getHideFloat(this)) {
            mSetFlag = "set";
            YYFloatButton.hide();
        }
        isRunAuto = true;
        getInstance().startThread("action", null, actionBean, id, finishNum);
    }

    //开启执行动作列表
    private void startActionList(ActionBean actionBean, int id, int finishNum) {
        // Runs the same sequence as startAction, starting the thread in "actionlist" mode; the
        // only caller passes a null action.
        SDK.pause = false;
        getInstance().stopThread();
        ActionAsSDK.getInstance().init(getApplicationContext());
        ActionNormalSDK.getInstance().wakeUp(this);
        EventBus.getDefault().post(new TopTipBean(getString(R.string.mb29)));
        SDK.isRunning = true;
        if (FloatUtil.getShowFlow(this) && FloatUtil.getHideFloat(this)) {
            mSetFlag = "set";
            YYFloatButton.hide();
        }
        isRunAuto = true;
        getInstance().startThread("actionlist", null, actionBean, id, finishNum);
    }

    //停止自动化
    private void stopAuto() {
        // Full teardown, reached from type 104, the exit button, the stop broadcast, the lock-stop
        // setting, the volume-down long press and the delayed stop. The delay timer is cancelled
        // first so it stops counting. Then the running flags are cleared, each overlay is hidden,
        // and any click-hand floats hidden at start are restored.
        try {
            if (mPauseInflate != null)
                mPauseInflate.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FloatManager.setFloat(FloatType.pause, false);
        stopTimerDelay();
        SDK.pause = false;
        try {
            SDK.isRunning = false;
            CirCleViewSDK.getInstance().hide();
            TopViewSDK.getInstance().hide();
            TopViewSDKShort.getInstance().hide();
            NormalTopViewSDK.getInstance().hide();
            RectViewSDK.getInstance().hide();
            PathViewSDK.getInstance().hide();
            FloatManager.setFloat(FloatType.pause, false);
            if (isRunningHand) {
                isRunningHand = false;
                FloatManager.setFloat(FloatType.hand, true);
            }
            if (isRunningHandPlus) {
                isRunningHandPlus = false;
                //恢复显示所有分身小手
                int handPlusNum = DataUtil.getNowHandPlusNum(getContext());
                for (int i = 0; i < handPlusNum; i++) {
                    FloatUtil.setShowFlowClickPlus(getContext(), i, true);
                }
                FloatManager.setFloat(FloatType.handPlus, true);
            }
            // Only a button hidden by a start method is shown again.
            if (!TextUtils.isEmpty(mSetFlag)) {
                mSetFlag = null;
                YYFloatButton.show(getContext());
            }
            getInstance().stopThread();
            isRunAuto = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopTipBean topTipBean) {
        // Tips are dropped while mShowPauseFlag is false. The top-tip setting picks the style: 1,
        // 2 and 3 each show one of three top views, 4 turns the tip into a SHOW event for the
        // pause bar, and any other value shows nothing. Each style appears only while
        // SDK.isRunning is true.
        if (!mShowPauseFlag) return;
        switch (FloatUtil.getTopTip(this)) {
            case 1:
                if (SDK.isRunning)
                    NormalTopViewSDK.getInstance().show(getContext(), topTipBean.getTip());
                break;
            case 2:
                if (SDK.isRunning)
                    TopViewSDKShort.getInstance().show(getContext(), topTipBean.getTip());
                break;
            case 3:
                if (SDK.isRunning)
                    TopViewSDK.getInstance().show(getContext(), topTipBean.getTip());
                break;
            case 4:
                if (SDK.isRunning)
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.SHOW, topTipBean.getTip()));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FastResultBean fastResultBean) {
        // Runs only when the click-view setting is on. In record mode the rectangle appears only
        // while a recording is active; outside record mode it is always drawn.
        if (FloatUtil.getClickView(this))
            if (RecordSDK.mIsRecord) {
                if (RecordSDK.getInstance().isRecording())
                    RectViewSDK.getInstance().show(getContext(), fastResultBean.getX(), fastResultBean.getY(), fastResultBean.getWidth(), fastResultBean.getHeight());
            } else {
                RectViewSDK.getInstance().show(getContext(), fastResultBean.getX(), fastResultBean.getY(), fastResultBean.getWidth(), fastResultBean.getHeight());
            }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickViewBean clickViewBean) {
        // Runs only when the click-view setting is on. Draws a circle at the click point with size
        // 50 in record mode and 100 otherwise.
        if (FloatUtil.getClickView(this))
            if (RecordSDK.mIsRecord) {
                CirCleViewSDK.getInstance().show(getContext(), clickViewBean.getX(), clickViewBean.getY(), 50);
            } else {
                CirCleViewSDK.getInstance().show(getContext(), clickViewBean.getX(), clickViewBean.getY(), 100);
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PathViewBean pathViewBean) {
        // Draws the gesture path with the value 200 when the click-view setting is on.
        if (FloatUtil.getClickView(this))
            if (RecordSDK.mIsRecord) {
                PathViewSDK.getInstance().show(getContext(), pathViewBean.getPath(), 200);
            } else {
                PathViewSDK.getInstance().show(getContext(), pathViewBean.getPath(), 200);
            }
    }


    //设置结束时间并且，执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelayEndTime time) {
        // Any earlier countdown is cancelled first, so only one runs at a time. The total is in
        // seconds: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723. The task runs on the Timer's own
        // thread once a second, after a one-second delay, so the first stop event is posted on
        // tick 3723; a total of 0 stops on the first tick. While SDK.isRunning stays true it posts
        // again each second until stopAuto cancels the timer.
        stopTimerDelay();
        mTimeNum = 0;
        int hour = time.getHour();
        int min = time.getMin();
        int second = time.getSecond();
        int totalTime = hour * 60 * 60 + min * 60 + second;
        ToastUtil.info("将在：" + hour + "小时" + min + "分" + second + "秒后停止");
        mTimerDelay = new Timer();
        mTimerTaskDelay = new TimerTask() {
            @Override
            public void run() {
                mTimeNum++;
                if (mTimeNum >= totalTime) {
                    if (SDK.isRunning)
                        EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
                }
            }
        };
        mTimerDelay.schedule(mTimerTaskDelay, 1000, 1000);
    }

    /**
     * Cancels both the task and the timer and sets them to null; with nothing scheduled it does
     * nothing.
     */
    private void stopTimerDelay() {
        if (mTimerTaskDelay != null) {
            mTimerTaskDelay.cancel();
            mTimerTaskDelay = null;
        }
        if (mTimerDelay != null) {
            mTimerDelay.cancel();
            mTimerDelay = null;
        }
    }

    //显示主界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity activity) {
        LogUtil.d(TAG, "ShowMainActivity");
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context, not from an activity. CLEAR_TOP reuses an existing MainActivity and closes
            // the activities above it.
            mIntent = new Intent(getContext(), MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听无障碍是否连接
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AsconnectBean asconnectBean) {
        // Writes a log entry each time the accessibility service connects or disconnects.
        if (asconnectBean.isConnect()) {
            //开启
            LogBeanSqlUtil.getInstance().addLog("无障碍已开启", LogBeanSqlUtil.LogLevel.success);
        } else {
            //关闭
            LogBeanSqlUtil.getInstance().addLog("无障碍已关闭", LogBeanSqlUtil.LogLevel.err);
        }
    }

    //监听显示执行自动化列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowAutoListBean autoListBean) {
        // Opens the automation list dialog; the bean's contents are not read.
        LayoutDialogUtil.showAutoList(getContext());
    }


    /**
     * 创建一键点击按钮
     */
    public void setFloatViewClick() {
        // An error from destroying a window that does not exist is ignored, so the new 50 dp
        // button is still built. Tapping the button opens the click-hand dialog.
        try {
            FloatWindow.destroy("floatViewClick");
        } catch (Exception e) {
        }
        try {
            View inflate = View.inflate(getContext(), R.layout.layout_float_click, null);
            FloatWindow.with(getApplicationContext())
                    .setView(inflate)
                    .setTag("floatViewClick")
                    .setWidth(DpUtil.dip2px(getContext(), 50))
                    .setHeight(DpUtil.dip2px(getContext(), 50))
                    .setMoveType(3)
                    .setDesktopShow(true)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .build();
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChosDialogClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On confirm with accessibility enabled, marks the hand as running and hides its float. After
     * 500 ms it reads the button's saved position and posts a one-step Click_pro action as type
     * 105; because isRunningHand is already true, that type shows tips. Without accessibility it
     * opens the system accessibility settings.
     */
    private void showChosDialogClick() {
        LayoutDialogUtil.showClickHandDialog(false, getContext(), new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean check) {
                if (check) {
                    //开启无限点击
                    ClickUtils.Click(getContext());
                    //判断无障碍权限
                    if (ActionAsSDK.getInstance().checkAs(getContext())) {
                        isRunningHand = true;
                        FloatManager.setFloat(FloatType.hand, false);
                        if (mHandler == null)
                            mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //获取设置的坐标点
                                float x = FloatUtil.getFloatX(getContext(), "floatViewClick");
                                float y = FloatUtil.getFloatY(getContext(), "floatViewClick");
                                ActionBean createBean = new ActionBean();
                                createBean.setMark("无限点击小手");
                                createBean.setActionType(ActionEnum.Click_pro);
                                createBean.setCreateTime(TimeUtils.getCurrentTime());
                                createBean.setAutoID("");
                                createBean.setSortNum(0);
                                createBean.setMs(true);
                                createBean.setEnable(true);
                                createBean.setUuid("");
                                createBean.setMark("");
                                DetailBean pro = new DetailBean();
                                pro.setClickXY((int) x, (int) y);
                                // The detail gets press time 50 and repeat 0, and its delay comes
                                // from the hand click-time setting.
                                pro.setPressTime(50);
                                pro.setRepeat(0);
                                pro.setDelay(DataUtil.getHandClickTime(getContext()));
                                createBean.setDetailBean(pro);
                                //执行小手
                                EventBus.getDefault().post(new DoAutoBean(105, null, createBean, 0));
                            }
                        }, 500);
                    } else {
                        try {
                            ToastUtil.warning("请先开启无障碍权限！");
                            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }) ;

    }

    /**
     * 创建多个一键点击按钮
     */
    public void setFloatViewClickPlus() {
        // Handles up to ten hands, tagged floatViewClickPlus0 to floatViewClickPlus9. Every old
        // window is destroyed, but only indices whose show flag is set are rebuilt, each labelled
        // with its 1-based number. An exception while building a hand stops the loop, so later
        // hands are not built.
        for (int i = 0; i < 10; i++) {
            try {
                try {
                    FloatWindow.destroy("floatViewClickPlus" + i);
                } catch (Exception e) {
                }
                if (!FloatUtil.getShowFlowClickPlus(getContext(), i)) continue;
                View inflate = View.inflate(getContext(), R.layout.layout_float_click_plus, null);
                TextView textView = inflate.findViewById(R.id.id_float_num);
                textView.setText((i + 1) + "");
                FloatWindow.with(getApplicationContext())
                        .setView(inflate)
                        .setTag("floatViewClickPlus" + i)
                        .setWidth(DpUtil.dip2px(getContext(), 50))
                        .setHeight(DpUtil.dip2px(getContext(), 50))
                        .setMoveType(3)
                        .setDesktopShow(true)
                        .setMoveStyle(500, new AccelerateInterpolator())
                        .build();
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChosDialogClickPlus();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    private void showChosDialogClickPlus() {
        // On confirm, the shared DataUtil.nowActionBeanList is cleared and refilled with one
        // Click_pro action per shown hand, in index order, each at that hand's saved position. The
        // list is complete before type 109 is posted 500 ms later, and the hand floats are hidden
        // in between.
        LayoutDialogUtil.showClickHandDialog(true, getContext(), new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean check) {
                if (check) {
                    //开启无限点击
                    ClickUtils.Click(getContext());
                    //判断无障碍权限
                    if (ActionAsSDK.getInstance().checkAs(getContext())) {

                        DataUtil.nowActionBeanList.clear();
                        //取出当前显示的所有分身，创建对应的点击动作
                        for (int i = 0; i < 10; i++) {
                            boolean isShow = FloatUtil.getShowFlowClickPlus(getContext(), i);
                            if (isShow) {
                                //获取设置的坐标点
                                int x = (int) FloatUtil.getFloatX(getContext(), "floatViewClickPlus" + i);
                                int y = (int) FloatUtil.getFloatY(getContext(), "floatViewClickPlus" + i);
                                ActionBean createBean = new ActionBean();
                                createBean.setMark("无限点击小手");
                                createBean.setActionType(ActionEnum.Click_pro);
                                createBean.setCreateTime(TimeUtils.getCurrentTime());
                                createBean.setAutoID("");
                                createBean.setSortNum(0);
                                createBean.setMs(true);
                                // Here the click delay is set on the action, and the detail uses
                                // repeat 1; the single hand instead puts its delay on the detail
                                // with repeat 0.
                                createBean.setDelay(DataUtil.getHandClickTime(getContext()));

                                createBean.setEnable(true);
                                createBean.setUuid("");
                                createBean.setMark("");
                                DetailBean pro = new DetailBean();
                                pro.setClickXY(x, y);
                                pro.setPressTime(50);
                                pro.setRepeat(1);
                                createBean.setDetailBean(pro);
                                DataUtil.nowActionBeanList.add(createBean);
                            }
                        }
                        isRunningHandPlus = true;
                        FloatManager.setFloat(FloatType.handPlus, false);
                        if (mHandler == null)
                            mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new DoAutoBean(109, null, null, 0));
                            }
                        }, 500);
                    } else {
                        try {
                            ToastUtil.warning("请先开启无障碍权限！");
                            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }) ;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UiBean uiBean) {
        // The camera and phone tools each ask for their permission first and run only when it is
        // granted; otherwise a warning toast is shown. The phone number comes from the detail's
        // text value. Other action types are ignored.
        DetailBean detailBean = uiBean.getDetailBean();
        switch (uiBean.getActionType()) {
            case Tool_zxing:
                YYPerUtils.cameraThree(getContext(), "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、" +
                        "条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean isOk, String msg) {
                        if (isOk) {
                            //打开二维码
                            ActionNormalSDK.getInstance().toolWxZxing(getContext());
                        } else {
                            ToastUtil.warning("缺少必要权限");
                        }
                    }
                });
                break;
            case Tool_call:
                YYPerUtils.callThree(getContext(), "电话权限申请目的：\n用于快速拨打指定号码、提高手机效率！", new OnPerListener() {
                    @Override
                    public void result(boolean isOk, String msg) {
                        if (isOk) {
                            //拨打电话
                            ActionNormalSDK.getInstance().call(getContext(), detailBean.getTextValue());
                        } else {
                            ToastUtil.warning("缺少必要权限");
                        }
                    }
                });
                break;
        }
    }


    /**
     * Handles the broadcasts listed in reginstReceive. The notification is closed first for each
     * broadcast, whatever its action.
     */
    private class MyIntentReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActionNormalSDK.getInstance().closeNotification(getContext());
            String action = intent.getAction();
            switch (action) {
                // ExecuteAuto runs the automation named by the autoID extra, but only when
                // accessibility is enabled; an unknown ID does nothing.
                case "ExecuteAuto":
                    //执行自动化
                    if (ActionAsSDK.getInstance().checkAs(getContext())) {
                        String autoID = intent.getStringExtra("autoID");
                        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
                        if (autoBean != null) {
                            EventBus.getDefault().post(new DoAutoBean(101, autoBean, null, 0));
                        }
                    } else {
                        ToastUtil.warning(getString(R.string.opfs));
                        LayoutDialogUtil.showAsTipDialog(getContext());
                    }
                    break;
                case "StopAuto":
                    // SDK.isRunning is cleared before the stop event is posted, so the running
                    // state reads false at once.
                    SDK.isRunning = false;
                    //停止自动化
                    EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
                    break;
                case "FloatShow":
                    // Show and hide save the float-button setting as well as changing the button
                    // immediately.
                    FloatUtil.setShowFlow(getContext(), true);
                    YYFloatButton.show(getContext());
                    break;
                case "FloatHide":
                    FloatUtil.setShowFlow(getContext(), false);
                    YYFloatButton.hide();
                    break;
                // The remaining actions either open the automation list dialog or call an
                // ActionNormalSDK tool method directly, without checking accessibility.
                case "com.yichuang.ycclickhand_list":
                    //通知列表
                    EventBus.getDefault().post(new ShowAutoListBean(true));
                    break;
                case "com.yichuang.ycclickhand_wx_zxing":
                    //微信扫一扫
                    ActionNormalSDK.getInstance().toolWxZxing(getContext());
                    break;
                case "com.yichuang.ycclickhand_zfb_zxing":
                    //支付宝扫一扫
                    ActionNormalSDK.getInstance().openZfbZxing(getContext());
                    break;
                case "com.yichuang.ycclickhand_zfb_fu":
                    //支付宝付款
                    ActionNormalSDK.getInstance().toolZfbCode(getContext());
                    break;
                case "com.yichuang.ycclickhand_zfb_shou":
                    //支付宝收款
                    ActionNormalSDK.getInstance().openZfbShou(getContext());
                    break;
            }
        }
    }

    public interface OnDialogShowClickListener {
        void result(boolean showViewPoint);
    }

    /**
     * Implemented by whoever sets mOnActionViewLongClickListener; on a long press it receives the
     * action point's coordinates from AutoUtils.
     */
    public interface OnActionViewLongClickListener {
        void result(int nx, int ny);
    }
}

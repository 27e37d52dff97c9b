/*
 * Runs automation steps on its own thread. run() picks a mode from mType, each mode sends every
 * step through runAction, and runAction dispatches on the action type to accessibility, intent and
 * EventBus calls. Pause and stop are flags set from other threads; checkPause blocks on mLock
 * while paused and turns a stop into InterruptedException, which unwinds the whole call chain.
 * sleepMs waits in short slices so that both pause and stop take effect mid-delay. Progress goes
 * to the static SDK.allNum and SDK.nowNum.
 */
package com.alvenor.mlxiaomingclick.App;

import android.content.Context;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Method.AutoUtils;
import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Bean.ShowAutoListBean;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.xiaoyi.intentsdklibrary.Bean.TopTipBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs "auto" (an automation, repeatNum rounds), "action" (one action) or "actionlist"
 * (DataUtil.nowActionBeanList until stopped). Posts DoAutoBean(104) when it ends by itself.
 */
public class AutoThread extends Thread {
    /**
     * Any value other than "auto", "action" or "actionlist" runs nothing and still ends with the
     * 104 post.
     */
    private final String mType;
    private final AutoBean mAutoBean;
    private final ActionBean mActionBean;
    /**
     * Where the first round begins; negative values count as 0.
     */
    private final int mStartIndex;
    private final Object mLock = new Object();
    private volatile boolean mPause;
    private volatile boolean mStop;

    public AutoThread(String type, AutoBean autoBean, ActionBean actionBean, int startIndex) {
        mType = type;
        mAutoBean = autoBean;
        mActionBean = actionBean;
        mStartIndex = startIndex;
    }

    /**
     * Only raises the flag: the worker blocks at its next checkPause, so a click or sleep slice
     * that has already started completes first.
     */
    public void pauseThread() {
        mPause = true;
    }

    public void resumeThread() {
        synchronized (mLock) {
            mPause = false;
            mLock.notifyAll();
        }
    }

    /**
     * The flag is set first, then resumeThread wakes a paused worker so it sees the flag, then
     * interrupt ends a running Thread.sleep at once. With mStop set, run() posts no 104.
     */
    public void stopThread() {
        mStop = true;
        resumeThread();
        interrupt();
    }

    @Override
    public void run() {
        try {
            switch (mType) {
                case "auto":
                    runAuto();
                    break;
                case "action":
                    SDK.allNum = 1;
                    SDK.nowNum = 0;
                    log("开始执行动作：" + AutoUtils.getInstance().getActionName(mActionBean), LogBeanSqlUtil.LogLevel.normal);
                    runAction(mActionBean);
                    log("动作执行完成：" + AutoUtils.getInstance().getActionName(mActionBean), LogBeanSqlUtil.LogLevel.success);
                    break;
                case "actionlist":
                    runActionList();
                    break;
            }
        } catch (InterruptedException e) {
            mStop = true;
        } catch (Throwable e) {
            e.printStackTrace();
            log("执行出错：" + e.getMessage(), LogBeanSqlUtil.LogLevel.err);
        } finally {
            // Reached after normal completion or after an error, so listeners learn that the run
            // ended by itself.
            if (!mStop) EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
        }
    }

    private void runAuto() throws InterruptedException {
        List<ActionBean> list = mAutoBean.getActionList() == null ? new ArrayList<>() : mAutoBean.getActionList();
        // repeatNum 0 runs one round, and any negative value loops until stopped.
        int repeat = mAutoBean.getRepeatNum() == 0 ? 1 : mAutoBean.getRepeatNum();
        SDK.allNum = list.size();
        log("开始执行：" + mAutoBean.getAutoName(), LogBeanSqlUtil.LogLevel.normal);
        int start = Math.max(mStartIndex, 0);
        // Rounds are counted in the shared MyApp.mFinishNum. With it at 0, repeatNum 2,
        // mStartIndex 3 and five actions: round one runs actions 3 and 4, round two runs 0 to 4,
        // and the loop ends at 2.
        while (repeat < 0 || MyApp.mFinishNum < repeat) {
            for (int i = start; i < list.size(); i++) {
                SDK.nowNum = i;
                ActionBean bean = list.get(i);
                if (bean.isEnable()) runAction(bean);
            }
            start = 0;
            MyApp.mFinishNum++;
        }
        log("执行完成：" + mAutoBean.getAutoName() + "(" + MyApp.mFinishNum + "次)", LogBeanSqlUtil.LogLevel.success);
    }

    private void runActionList() throws InterruptedException {
        log("开始执行多点点击", LogBeanSqlUtil.LogLevel.normal);
        while (!mStop) {
            // A fresh copy is taken on each pass, so edits to DataUtil.nowActionBeanList apply
            // from the next pass without disturbing the current one.
            List<ActionBean> list = new ArrayList<>(DataUtil.nowActionBeanList);
            // An empty list ends the run normally, which posts 104.
            if (list.isEmpty()) return;
            SDK.allNum = list.size();
            for (int i = 0; i < list.size(); i++) {
                SDK.nowNum = i;
                runAction(list.get(i));
            }
        }
    }

    /** Tip, the action's own delay, then its work. */
    private void runAction(ActionBean bean) throws InterruptedException {
        checkPause();
        EventBus.getDefault().post(new TopTipBean(AutoUtils.getInstance().getActionName(bean)));
        // With ms false the delay is in seconds, so 3 becomes 3000 ms; the long multiply avoids
        // int overflow.
        sleepMs(bean.isMs() ? bean.getDelay() : bean.getDelay() * 1000L);
        Context context = MyApp.getContext();
        DetailBean detail = bean.getDetailBean() == null ? new DetailBean() : bean.getDetailBean();
        switch (bean.getActionType()) {
            case Click_pro:
                int repeat = detail.getRepeat();
                // repeat 0 clicks until stopped. With repeat 3, delay 0 and pressTime 100 the
                // sequence is: click, 100 ms, 10 ms, click, 100 ms, 10 ms, click, 100 ms, because
                // the gap between clicks is at least 10 ms.
                for (int n = 0; repeat == 0 || n < repeat; n++) {
                    if (n > 0) sleepMs(Math.max(detail.getDelay(), 10));
                    checkPause();
                    if (!ActionAsSDK.getInstance().clickXY(detail.getClickX(), detail.getClickY(), detail.getPressTime())) {
                        log("点击失败(" + detail.getClickX() + "," + detail.getClickY() + ")：无障碍未连接", LogBeanSqlUtil.LogLevel.warn);
                    }
                    sleepMs(detail.getPressTime());
                }
                break;
            case Tool_shortcut:
                ActionAsSDK.getInstance().quickSetting();
                break;
            case APP_CLOSE:
                ActionAsSDK.getInstance().closeApp(context, detail.getPackName());
                break;
            case APP_OPEN01:
                ActionNormalSDK.getInstance().openApp(context, detail.getPackName());
                break;
            case APP_OPEN02:
                ActionNormalSDK.getInstance().openAppNewTask(context, detail.getPackName());
                break;
            case APP_MANAGER:
                ActionNormalSDK.getInstance().gotoAppSetting(context, detail.getPackName());
                break;
            case System_goto_setting:
                ActionNormalSDK.getInstance().gotoSetting(context);
                break;
            case Tool_wx_sao:
                ActionNormalSDK.getInstance().toolWxZxing(context);
                break;
            case Tool_zxing:
            case Tool_call:
                EventBus.getDefault().post(new UiBean(bean.getActionType(), detail));
                break;
            case Show_auto_list:
                EventBus.getDefault().post(new ShowAutoListBean(true));
                break;
            case Other_stop:
                // mStop is set before 104 is posted here, so run()'s finally does not post it a
                // second time; the throw unwinds all enclosing loops.
                mStop = true;
                EventBus.getDefault().post(new DoAutoBean(104, null, null, 0));
                throw new InterruptedException();
            case Auto_open:
                AutoBean inner = detail.getAutoBean();
                if (inner != null) {
                    // Prefers the stored version of the nested automation, looked up by autoID,
                    // and falls back to the embedded copy. Only enabled steps run, and nested
                    // Auto_open steps recurse.
                    AutoBean fresh = AutoBeanSqlUtil.getInstance().searchByID(inner.getAutoID());
                    if (fresh != null) inner = fresh;
                    if (inner.getActionList() != null) {
                        for (ActionBean innerBean : inner.getActionList()) {
                            if (innerBean.isEnable()) runAction(innerBean);
                        }
                    }
                }
                break;
        }
    }

    private void checkPause() throws InterruptedException {
        synchronized (mLock) {
            while (mPause && !mStop) mLock.wait();
        }
        if (mStop) throw new InterruptedException();
    }

    /** Sleeps ms, not counting paused time. */
    private void sleepMs(long ms) throws InterruptedException {
        while (ms > 0) {
            checkPause();
            // Slices of at most 50 ms let pause and stop act mid-delay. Paused time is not counted
            // because checkPause blocks between slices; for example, 120 ms runs as 50, 50, 20.
            long step = Math.min(ms, 50);
            Thread.sleep(step);
            ms -= step;
        }
        checkPause();
    }

    private void log(String msg, LogBeanSqlUtil.LogLevel level) {
        LogBeanSqlUtil.getInstance().addLog(msg, level);
    }
}

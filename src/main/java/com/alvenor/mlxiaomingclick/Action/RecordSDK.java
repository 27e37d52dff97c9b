/*
 * Records taps into a new automation through a full-screen transparent overlay. initRecordView
 * builds the overlay with a stop button and resets the state. Each tap is then stored as a
 * Click_pro action whose delay is the time since the previous tap. stopRecord saves the taps as
 * one automation, clears the state, and turns the record float off through FloatManager. The
 * singleton's list and timestamp are shared between these calls, so recording must start with
 * initRecordView.
 */
package com.alvenor.mlxiaomingclick.Action;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Float.FloatManager;
import com.alvenor.mlxiaomingclick.Float.FloatType;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.alvenor.mlxiaomingclick.Util.TimeUtils;
import com.xiaoyi.intentsdklibrary.ClickViewBean;
import com.yhao.floatwindow.FloatWindow;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Records taps on a full-screen transparent overlay into a new automation. */
public class RecordSDK {
    /**
     * Static and public, so it can be read without the instance; set in initRecordView and cleared
     * in stopRecord.
     */
    public static boolean mIsRecord;
    private static final RecordSDK ourInstance = new RecordSDK();
    private final List<ActionBean> mList = new ArrayList<>();
    /**
     * Time of the last tap, or of the start for the first tap; it is the basis for each action's
     * delay.
     */
    private long mLastTime;

    public static RecordSDK getInstance() {
        return ourInstance;
    }

    private RecordSDK() {
    }

    public void initRecordView() {
        // Any earlier record overlay is destroyed first, so only one window carries this tag.
        FloatWindow.destroy("floatViewRecord");
        Context context = MyApp.getContext();
        FrameLayout root = new FrameLayout(context);
        TextView stop = new TextView(context);
        stop.setText("停止录制");
        stop.setTextColor(Color.WHITE);
        stop.setBackgroundColor(Color.RED);
        stop.setPadding(30, 20, 30, 20);
        stop.setOnClickListener(v -> stopRecord());
        root.addView(stop, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Returning true consumes every touch, so taps are recorded and not passed to the apps
        // underneath. Taps on the stop button are handled by the button itself and are not
        // recorded.
        root.setOnTouchListener((v, event) -> {
            // Only the finger lift counts, so a drag produces a single action at its end point.
            if (event.getAction() == MotionEvent.ACTION_UP) record((int) event.getRawX(), (int) event.getRawY());
            return true;
        });
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        FloatWindow.with(context)
                .setView(root)
                .setTag("floatViewRecord")
                .setWidth(dm.widthPixels)
                .setHeight(dm.heightPixels)
                .setMoveType(0)
                .setDesktopShow(true)
                .build();
        mList.clear();
        mLastTime = System.currentTimeMillis();
        mIsRecord = true;
        ToastUtil.info("开始录制，点击屏幕记录点击位置");
    }

    private void record(int rawX, int rawY) {
        long now = System.currentTimeMillis();
        Context context = MyApp.getContext();
        // The stored record offsets are added to the screen coordinates; for example, raw 200 with
        // offset -10 gives 190.
        int x = rawX + DataUtil.getRecordOffSetX(context);
        int y = rawY + DataUtil.getRecordOffSetY(context);
        ActionBean bean = new ActionBean();
        bean.setActionType(ActionEnum.Click_pro);
        bean.setCreateTime(TimeUtils.getCurrentTime());
        bean.setAutoID("");
        // The index this tap will have in the list, so sortNum follows tap order.
        bean.setSortNum(mList.size());
        bean.setMs(true);
        // Milliseconds since the previous tap, or since start for the first tap: starting at 1000,
        // a tap at 1800 gets 800 and the next tap at 2300 gets 500.
        bean.setDelay((int) (now - mLastTime));
        bean.setEnable(true);
        bean.setUuid(UUID.randomUUID().toString());
        bean.setMark("");
        DetailBean detail = new DetailBean();
        detail.setClickXY(x, y);
        detail.setPressTime(50);
        detail.setRepeat(1);
        bean.setDetailBean(detail);
        mList.add(bean);
        mLastTime = now;
        // Each recorded point is also posted as a ClickViewBean.
        EventBus.getDefault().post(new ClickViewBean(x, y));
    }

    public boolean isRecording() {
        return mIsRecord;
    }

    /** Saves the recorded taps (if any) as "录制<time>" and hides the overlay. */
    public void stopRecord() {
        // Stopping with no taps, or when not recording, saves nothing but still clears the state
        // and turns the float off.
        if (mIsRecord && !mList.isEmpty()) {
            String autoID = TimeUtils.createAutoID();
            for (ActionBean bean : mList) bean.setAutoID(autoID);
            // The list is copied, so clearing mList below does not empty the saved automation. It
            // is saved as manual (empty time) with a repeat count of 1.
            AutoBean autoBean = new AutoBean(null, autoID, "录制" + TimeUtils.getCurrentTime(), true, 1,
                    new ArrayList<>(mList), TimeUtils.getCurrentTime(), AutoBeanSqlUtil.getInstance().nextSortNum(), "");
            AutoBeanSqlUtil.getInstance().add(autoBean);
            EventBus.getDefault().post(new ChangeAutoBean());
            ToastUtil.success("录制完成，已保存为：" + autoBean.getAutoName());
        }
        mList.clear();
        mIsRecord = false;
        FloatManager.setFloat(FloatType.record, false);
    }
}

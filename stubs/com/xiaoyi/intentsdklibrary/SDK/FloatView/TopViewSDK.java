// Stand-in for the intent SDK's top tip bar with pause/resume and stop buttons.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaoyi.intentsdklibrary.Bean.TopClickType;
import com.xiaoyi.intentsdklibrary.Bean.TopClickTypeBean;

import org.greenrobot.eventbus.EventBus;

public class TopViewSDK extends BaseFloatView {
    private static final TopViewSDK ourInstance = new TopViewSDK();
    private TextView mIdTip, mIdPause;
    private boolean mPaused;

    public static TopViewSDK getInstance() {
        return ourInstance;
    }

    @Override
    protected View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        mIdTip = tipText(context);
        mIdPause = tipText(context);
        TextView stop = tipText(context);
        stop.setText("停止");
        layout.addView(mIdTip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(mIdPause);
        layout.addView(stop);
        mIdPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean paused = mPaused;
                if (paused) resume(); else pause();
                EventBus.getDefault().post(new TopClickTypeBean(paused ? TopClickType.RESUME : TopClickType.PAUSE, ""));
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TopClickTypeBean(TopClickType.EXIT, ""));
            }
        });
        resume();
        return layout;
    }

    public void show(Context context, String tip) {
        initView(context);
        mIdTip.setText(tip);
        showAt(context, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true, 0);
    }

    public void pause() {
        mPaused = true;
        if (mIdPause != null) mIdPause.setText("继续");
    }

    public void resume() {
        mPaused = false;
        if (mIdPause != null) mIdPause.setText("暂停");
    }
}

// Shared overlay-window handling for the intent SDK's float view stand-ins.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public abstract class BaseFloatView {
    protected WindowManager mWindowManager;
    protected View mView;
    private boolean mAdded;
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public void initView(Context context) {
        if (mView != null) return;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = createView(context);
    }

    protected abstract View createView(Context context);

    protected void showAt(Context context, int x, int y, int w, int h, boolean touchable, long hideMs) {
        initView(context);
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | (touchable ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(w, h, type, flags, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y;
        try {
            if (mAdded) {
                mWindowManager.updateViewLayout(mView, lp);
            } else {
                mWindowManager.addView(mView, lp);
                mAdded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.removeCallbacks(mHideRunnable);
        if (hideMs > 0) mView.postDelayed(mHideRunnable, hideMs);
    }

    public void hide() {
        if (mView == null) return;
        mView.removeCallbacks(mHideRunnable);
        if (mAdded) {
            mAdded = false;
            try {
                mWindowManager.removeView(mView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public View getView() {
        return mView;
    }

    protected static TextView tipText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x99000000);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(16, 8, 16, 8);
        return tv;
    }
}

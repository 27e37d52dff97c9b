// Stand-in for the lmiot float ball SDK: shows the ball in an overlay window and reports its gestures.
package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.lmiot.floatviewsdklibrary.View.FloatView;

public class YYFloatButton {
    private static OnDirectListenerRightTime mOnDirectListenerRightTime;
    private static FloatView mFloatView;
    private static WindowManager mWm;

    public interface OnDirectListenerRightTime {
        void result(boolean hasRight, FloatView.Mode mode);
    }

    public static void setmOnDirectListenerRightTime(OnDirectListenerRightTime listener) {
        mOnDirectListenerRightTime = listener;
    }

    public static FloatView getFloatView() {
        return mFloatView;
    }

    public static void show(Context context) {
        if (mFloatView != null) return;
        Context app = context.getApplicationContext();
        mWm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        mFloatView = new FloatView(app, new FloatView.OnModeListener() {
            @Override
            public void result(boolean hasRight, FloatView.Mode mode) {
                if (mOnDirectListenerRightTime != null) mOnDirectListenerRightTime.result(hasRight, mode);
            }
        });
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP | Gravity.END;
        lp.width = lp.height = (int) (56 * dm.density);
        lp.y = dm.heightPixels / 2;
        mWm.addView(mFloatView, lp);
    }

    public static void hide() {
        if (mFloatView == null) return;
        mWm.removeView(mFloatView);
        mFloatView = null;
    }
}

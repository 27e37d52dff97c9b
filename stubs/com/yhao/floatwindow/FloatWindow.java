// Stand-in for the yhao FloatWindow library: draggable overlay windows kept by tag.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, Win> mWindows = new HashMap<>();

    public static B with(Context context) {
        return new B(context);
    }

    public static IFloatWindow get(String tag) {
        return mWindows.get(tag);
    }

    public static void destroy(String tag) {
        Win win = mWindows.remove(tag);
        if (win != null) win.hide();
    }

    public static class B {
        private final Context mContext;
        private View mView;
        private String mTag = "default_float_window_tag";
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT, mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        B(Context context) {
            mContext = context;
        }

        public B setView(View view) { mView = view; return this; }

        public B setTag(String tag) { mTag = tag; return this; }

        public B setWidth(int width) { mWidth = width; return this; }

        public B setHeight(int height) { mHeight = height; return this; }

        /**
         * setMoveType, setDesktopShow and setMoveStyle ignore their arguments in this stub, unlike
         * the FloatWindow library, where they choose whether and how the window can be dragged,
         * whether it stays shown outside the app, and the duration and interpolator of its move
         * animation; here every window can always be dragged freely.
         */
        public B setMoveType(int moveType) { return this; }

        public B setDesktopShow(boolean show) { return this; }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) { return this; }

        public void build() {
            // An existing window with the same tag is hidden and replaced in this stub, unlike the
            // FloatWindow library, whose build() throws IllegalArgumentException when the tag is
            // already taken.
            destroy(mTag);
            Win win = new Win(mContext, mView, mTag, mWidth, mHeight);
            mWindows.put(mTag, win);
            win.show();
        }
    }

    private static class Win extends FrameLayout implements IFloatWindow {
        private final WindowManager mWm;
        private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        private final View mView;
        private final String mTag;
        private final int mSlop;
        private boolean mAdded, mDragging;
        private float mDownX, mDownY;
        private int mStartX, mStartY;

        Win(Context context, View view, String tag, int width, int height) {
            super(context);
            mView = view;
            mTag = tag;
            mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.gravity = Gravity.TOP | Gravity.START;
            mParams.width = width;
            mParams.height = height;
            mParams.x = (int) FloatUtil.getFloatX(context, tag);
            mParams.y = (int) FloatUtil.getFloatY(context, tag);
        }

        @Override
        public void show() {
            if (!mAdded) {
                mWm.addView(this, mParams);
                mAdded = true;
            }
        }

        @Override
        public void hide() {
            if (mAdded) {
                mWm.removeView(this);
                mAdded = false;
            }
        }

        @Override
        public boolean isShowing() {
            return mAdded;
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void updateSize(int width, int height) {
            mParams.width = width;
            mParams.height = height;
            if (mAdded) mWm.updateViewLayout(this, mParams);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return drag(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            drag(ev);
            return true;
        }

        private boolean drag(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - mDownX, dy = ev.getRawY() - mDownY;
                    if (!mDragging && Math.hypot(dx, dy) > mSlop) mDragging = true;
                    if (mDragging) {
                        mParams.x = mStartX + (int) dx;
                        mParams.y = mStartY + (int) dy;
                        if (mAdded) mWm.updateViewLayout(this, mParams);
                        FloatUtil.setFloatXY(getContext(), mTag, mParams.x, mParams.y);
                        EventBus.getDefault().post(new ChangeViewXYBean(mTag));
                    }
                    break;
            }
            return mDragging;
        }
    }
}

// Stand-in for the lmiot float ball view: a round ball that reads a click or a swipe in four directions.
// A hold reports the mode it has (NONE while still); only the release turns a still touch into CLICK.
package com.lmiot.floatviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

public class FloatView extends View {
    public enum Mode {NONE, CLICK, UP, DOWN, LEFT, RIGHT}

    public interface OnModeListener {
        void result(boolean hasRight, Mode mode);
    }

    public static final long HOLD_MS = 800;
    private final float mThreshold;
    private final OnModeListener mListener;
    private float mDownX, mDownY;
    private Mode mMode = Mode.NONE;
    private boolean mHeld;
    private final Runnable mHoldRunnable = new Runnable() {
        @Override
        public void run() {
            mHeld = true;
            mListener.result(false, mMode);
        }
    };

    public FloatView(Context context, OnModeListener listener) {
        super(context);
        mListener = listener;
        mThreshold = 30 * context.getResources().getDisplayMetrics().density;
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.argb(160, 60, 60, 60));
        ball.setStroke(4, Color.WHITE);
        setBackground(ball);
    }

    private Mode now() {
        return mMode == Mode.NONE ? Mode.CLICK : mMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onGesture(event);
    }

    public boolean onGesture(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mMode = Mode.NONE;
                mHeld = false;
                postDelayed(mHoldRunnable, HOLD_MS);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
                Mode mode = Mode.NONE;
                if (Math.max(Math.abs(dx), Math.abs(dy)) > mThreshold) {
                    if (Math.abs(dx) > Math.abs(dy)) mode = dx > 0 ? Mode.RIGHT : Mode.LEFT;
                    else mode = dy > 0 ? Mode.DOWN : Mode.UP;
                }
                if (mode != mMode) {
                    mMode = mode;
                    if (mHeld) mListener.result(false, mMode);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mHoldRunnable);
                mListener.result(true, now());
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mHoldRunnable);
                break;
        }
        return true;
    }
}

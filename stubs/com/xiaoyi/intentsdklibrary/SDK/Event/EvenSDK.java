// Stand-in for the intent SDK's key and screen event listeners.
package com.xiaoyi.intentsdklibrary.SDK.Event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.xiaoyi.intentsdklibrary.KeyClickBean;

public class EvenSDK {
    private static final EvenSDK ourInstance = new EvenSDK();
    private OnKeyClickListener mOnKeyClickListener;
    private Context mContext;
    private BroadcastReceiver mScreenReceiver;

    public static EvenSDK getInstance() {
        return ourInstance;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        mOnKeyClickListener = listener;
    }

    public void onKeyEvent(KeyClickBean bean) {
        if (mOnKeyClickListener != null) mOnKeyClickListener.onResult(bean);
    }

    public void setOnScreenListener(Context context, final onScreenEventListener listener) {
        unregister();
        mContext = context;
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) listener.onResult(ScreenType.SCREEN_ON);
                else if (Intent.ACTION_SCREEN_OFF.equals(action)) listener.onResult(ScreenType.SCREEN_OFF);
                else if (Intent.ACTION_USER_PRESENT.equals(action)) listener.onResult(ScreenType.UNLOCKED);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mScreenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mScreenReceiver, filter);
        }
    }

    private void unregister() {
        if (mScreenReceiver != null) {
            try {
                mContext.unregisterReceiver(mScreenReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mScreenReceiver = null;
        }
    }

    public void onDestory() {
        unregister();
        mOnKeyClickListener = null;
    }

    public interface OnKeyClickListener {
        void onResult(KeyClickBean bean);
    }

    public interface onScreenEventListener {
        void onResult(ScreenType screenType);
    }

    public enum ScreenType {
        SCREEN_ON, SCREEN_OFF, UNLOCKED
    }
}

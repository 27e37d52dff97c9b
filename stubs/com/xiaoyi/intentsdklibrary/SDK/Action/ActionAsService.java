// Stand-in for the intent SDK's accessibility service: gestures, global actions, key events.
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.xiaoyi.intentsdklibrary.KeyClickBean;
import com.xiaoyi.intentsdklibrary.KeyClickBean.KeyClickType;
import com.xiaoyi.intentsdklibrary.SDK.Event.EvenSDK;

import org.greenrobot.eventbus.EventBus;

public class ActionAsService extends AccessibilityService {
    public static ActionAsService mService;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        mService = this;
        EventBus.getDefault().post(new AsconnectBean(true));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        disconnect();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    private void disconnect() {
        if (mService == this) {
            mService = null;
            EventBus.getDefault().post(new AsconnectBean(false));
        }
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean longPress = down && event.isLongPress();
        KeyClickType type = null;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                type = down ? KeyClickType.Volume_Up_Action_Down : KeyClickType.Volume_Up_Action_Up;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                type = down ? KeyClickType.Volume_Down_Action_Down : KeyClickType.Volume_Down_Action_Up;
                break;
            case KeyEvent.KEYCODE_BACK:
                type = longPress ? KeyClickType.BackLongClick : down ? KeyClickType.Back_Action_Down : KeyClickType.Back_Action_Up;
                break;
            case KeyEvent.KEYCODE_HOME:
                type = longPress ? KeyClickType.HomeLongClick : down ? KeyClickType.Home_Action_Down : KeyClickType.Home_Action_Up;
                break;
            case KeyEvent.KEYCODE_APP_SWITCH:
                type = longPress ? KeyClickType.RecentLongClick : down ? KeyClickType.Recent_Action_Down : KeyClickType.Recent_Action_Up;
                break;
        }
        if (type != null && (event.getRepeatCount() == 0 || longPress))
            EvenSDK.getInstance().onKeyEvent(new KeyClickBean(type));
        return false;
    }
}

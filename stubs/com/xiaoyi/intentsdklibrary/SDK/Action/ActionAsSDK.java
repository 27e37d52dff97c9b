// Stand-in for the intent SDK's accessibility actions (runs through ActionAsService).
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Path;
import android.provider.Settings;

import com.xiaoyi.intentsdklibrary.ClickViewBean;

import org.greenrobot.eventbus.EventBus;

public class ActionAsSDK {
    private static final ActionAsSDK ourInstance = new ActionAsSDK();
    private Context mContext;

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public boolean checkAs(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) return false;
        ComponentName self = new ComponentName(context.getPackageName(), ActionAsService.class.getName());
        for (String item : enabled.split(":")) {
            if (self.equals(ComponentName.unflattenFromString(item))) return true;
        }
        return false;
    }

    public boolean clickXY(int x, int y, long pressTime) {
        ActionAsService service = ActionAsService.mService;
        if (service == null) return false;
        Path path = new Path();
        path.moveTo(x, y);
        GestureDescription gesture = new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, Math.max(1, pressTime))).build();
        boolean ok = service.dispatchGesture(gesture, null, null);
        EventBus.getDefault().post(new ClickViewBean(x, y));
        return ok;
    }

    public boolean quickSetting() {
        ActionAsService service = ActionAsService.mService;
        return service != null && service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
    }

    public boolean closeApp(Context context, String packName) {
        if (ActionAsService.mService == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packName);
        return true;
    }
}

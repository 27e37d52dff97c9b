/*
 * Shows or hides one kind of floating window, chosen by FloatType. For most types, it first passes
 * the flag to a FloatUtil setter. When showing, it asks MyApp or RecordSDK to set up the view,
 * then looks the window up in the FloatWindow registry by a fixed tag such as floatViewClick and
 * calls show. Hiding checks that the tagged window exists first, so hiding a window that was never
 * created does nothing. Showing expects the tag to be registered already, by the setup step where
 * there is one.
 */
package com.alvenor.mlxiaomingclick.Float;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.RecordSDK;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

public class FloatManager {

    public static void setFloat(FloatType floatType, boolean isShow) {
        switch (floatType) {
            case menu:
                // menu drives YYFloatButton instead of a tagged FloatWindow.
                FloatUtil.setShowFlow(MyApp.getContext(), isShow);
                if (isShow) {
                    MyApp.getInstance().initFloatMenu();
                    YYFloatButton.show(MyApp.getContext());
                } else {
                    YYFloatButton.hide();
                }
                break;
            case hand:
                FloatUtil.setShowFlowClick(MyApp.getContext(), isShow);
                if (isShow) {
                    MyApp.getInstance().setFloatViewClick();
                    // setFloatViewClick is called before every show of this window.
                    FloatWindow.get("floatViewClick").show();
                } else {
                    if (FloatWindow.get("floatViewClick") != null){
                        FloatWindow.get("floatViewClick").hide();
                    }
                }
                break;
            case action:
                FloatUtil.setEdit(isShow);
                if (isShow) {
                    MyApp.getInstance().setActionView();
                    FloatWindow.get("actionView").show();
                } else {
                    if (FloatWindow.get("actionView") != null){
                        FloatWindow.get("actionView").hide();
                    }
                }
                break;
            case pause:
                FloatUtil.setShowPause(isShow);
                if (isShow) {
                    // pause runs its setup only when the tag is missing, so later shows reuse the
                    // existing window, while hand and action call their setup on every show.
                    if (FloatWindow.get("floatViewPause") == null) {
                        MyApp.getInstance().setFloatViewPause();
                    }
                    FloatWindow.get("floatViewPause").show();
                } else {
                    if (FloatWindow.get("floatViewPause") != null){
                        FloatWindow.get("floatViewPause").hide();
                    }
                }
                break;
            case record:
                FloatUtil.setShowRecord(isShow);
                if (isShow) {
                    // The recording window is set up by RecordSDK rather than MyApp.
                    RecordSDK.getInstance().initRecordView();
                    FloatWindow.get("floatViewRecord").show();
                } else {
                    if (FloatWindow.get("floatViewRecord") != null){
                        FloatWindow.get("floatViewRecord").hide();
                    }
                }
                break;
            case handPlus:
                if (isShow) {
                    MyApp.getInstance().setFloatViewClickPlus();
                }
                // Scans tags floatViewClickPlus0 to floatViewClickPlus9 and skips indices with no
                // registered window. Showing shows each registered window; hiding clears that
                // index's stored flag and then hides the window.
                for (int i = 0; i < 10; i++) {
                    if (FloatWindow.get("floatViewClickPlus" + i) != null) {
                        if (isShow) {
                            FloatWindow.get("floatViewClickPlus" + i).show();
                        } else {
                            FloatUtil.setShowFlowClickPlus(MyApp.getContext(), i, false);
                            if (FloatWindow.get("floatViewClickPlus" + i) != null){
                                FloatWindow.get("floatViewClickPlus" + i).hide();
                            }
                        }
                    }
                }
                break;
            case swipPlus:
                // swipPlus has no setup step, so showing it needs the swipeView tag to be
                // registered already.
                FloatUtil.setSwipe(isShow);
                if (isShow) {
                    FloatWindow.get("swipeView").show();
                }else {
                    if (FloatWindow.get("swipeView") != null){
                        FloatWindow.get("swipeView").hide();
                    }
                }
                break;
            default:
                break;
        }

    }
}

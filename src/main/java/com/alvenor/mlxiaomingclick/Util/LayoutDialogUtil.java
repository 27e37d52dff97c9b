/*
 * Builds and shows app dialogs from layout resources. A dialog is either centered at 85 percent of
 * the screen width or pinned to the bottom at full width. createDialog tries to show each dialog
 * before returning it, so callers fill in views and listeners on a dialog that is already up.
 * showSureDialog is the two-button confirm used by the accessibility tip and the hand-click
 * prompt. showAutoList lists stored automations through EditDialogUtil.setMenuList and posts a run
 * event for the one chosen.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Action.Method.AutoUtils;
import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    public static Dialog createCenterDialog(Context context, int layoutId) {
        return createDialog(context, layoutId, Gravity.CENTER);
    }

    //底部弹窗
    public static Dialog createDailog(Context context, int layoutId) {
        return createDialog(context, layoutId, Gravity.BOTTOM);
    }

    private static Dialog createDialog(Context context, int layoutId, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own drawable define the visible shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!(context instanceof Activity)) {
            // A non-Activity context has no window token, so the dialog is made an overlay window:
            // TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT before that. Either type
            // needs the overlay permission.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1080-pixel-wide screen, a centered dialog is 918 pixels wide and a bottom one is
        // 1080.
        lp.width = gravity == Gravity.CENTER ? width * 85 / 100 : width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(gravity);
        window.setAttributes(lp);
        // If show throws, the error is printed and the dialog is still returned, unshown.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel,
                                      boolean msgCenter, String cancelText, String sureText, OnResultClickListener listener) {
        Dialog dialog = createCenterDialog(context, R.layout.dialog_sure);
        // With cancelable true, a back press closes the dialog without calling the listener.
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.id_title)).setText(title);
        TextView msgView = dialog.findViewById(R.id.id_msg);
        msgView.setText(msg);
        msgView.setGravity(msgCenter ? Gravity.CENTER : Gravity.START);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        cancel.setText(cancelText);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        sure.setText(sureText);
        // Both buttons dismiss first and then report false or true; a null listener is allowed.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.result(false);
        });
        sure.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.result(true);
        });
    }

    //提示开启无障碍
    public static void showAsTipDialog(Context context) {
        showSureDialog(context, true, context.getString(R.string.t02), context.getString(R.string.d_as_tip), true, true,
                "取消", "去开启", isSure -> {
                    if (isSure) {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // The context may not be an Activity, so the settings screen is started in
                        // a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
    }

    //自动化列表，点击执行
    public static void showAutoList(Context context) {
        List<AutoBean> list = AutoBeanSqlUtil.getInstance().searchAll();
        // An empty table shows a warning and opens no dialog.
        if (list.size() == 0) {
            ToastUtil.warning("暂无自动化，请先创建！");
            return;
        }
        List<EditDialogUtil.MenuBean> menus = new ArrayList<>();
        for (AutoBean bean : list) {
            menus.add(new EditDialogUtil.MenuBean(R.drawable.play_auto, bean.getAutoName()));
        }
        Dialog dialog = createCenterDialog(context, R.layout.dialog_list);
        ((TextView) dialog.findViewById(R.id.id_title)).setText("选择要执行的自动化");
        EditDialogUtil.setMenuList(dialog, menus, which -> {
            // The menu rows were built in list order, so the tapped position maps straight back to
            // its automation.
            AutoBean bean = list.get(which);
            // If the automation needs the accessibility service and the service is off, the tip
            // dialog is shown instead of running it.
            if (AutoUtils.hasAs(bean) && !ActionAsSDK.getInstance().checkAs(context)) {
                showAsTipDialog(context);
            } else {
                EventBus.getDefault().post(new DoAutoBean(101, bean, null, 0));
            }
        });
    }

    //小手开始点击确认
    public static void showClickHandDialog(boolean isPlus, Context context, OnResultClickListener listener) {
        String msg = isPlus ? "所有分身小手将依次在各自位置连续点击，是否开始？" : "小手将在当前位置连续点击，是否开始？";
        // The volume-down hint is appended to either message; the listener receives true only from
        // the 开始点击 button.
        showSureDialog(context, true, context.getString(R.string.t02), msg + "\n（长按音量减键可停止）", true, true,
                "取消", "开始点击", listener);
    }
}

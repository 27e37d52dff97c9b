/*
 * Helpers shared by the automation editor and the float windows. They open or resume
 * AddActionActivity, derive facts about an AutoBean, give the centre of the "actionView" float,
 * and render action labels. They also show dialogs for the action list and for a share QR code.
 * Every dialog goes through builder and showDialog, which turns it into an overlay window when the
 * context isn't an Activity. This is what lets ChoseDialog and showActionList, which use the
 * application context, draw over other apps.
 */
package com.alvenor.mlxiaomingclick.Action.Method;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Enum.ExecuteType;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Util.ApplicationInfoUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoUtils {
    private static final AutoUtils ourInstance = new AutoUtils();

    public static AutoUtils getInstance() {
        return ourInstance;
    }

    private AutoUtils() {
    }

    /** Opens the automation editor; an empty autoID creates a new automation. */
    public static void gotAddActionActivity(Context context, String autoID, String name) {
        Intent intent = new Intent(context, AddActionActivity.class);
        intent.putExtra("autoID", autoID);
        intent.putExtra("name", name);
        // NEW_TASK is needed because the context may not be an Activity, for example when called
        // from a float window.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void resumeAddActivity(Context context) {
        Intent intent = new Intent(context, AddActionActivity.class);
        // REORDER_TO_FRONT brings an existing editor forward instead of creating a new one, so its
        // onCreate does not run again and its action list is kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasAs(AutoBean autoBean) {
        // An automation with no action list needs no accessibility service; actions with a null
        // type are skipped.
        if (autoBean.getActionList() == null) return false;
        for (ActionBean bean : autoBean.getActionList()) {
            if (bean.getActionType() != null && bean.getActionType().isAs()) return true;
        }
        return false;
    }

    public static ExecuteType getExecuteType(AutoBean autoBean) {
        // A null or empty time counts as manual.
        return TextUtils.isEmpty(autoBean.getExecuteTime()) ? ExecuteType.click : ExecuteType.time;
    }

    /** Centre of the "actionView" float on screen. */
    public static Point getFloatViewXY() {
        Context context = MyApp.getContext();
        int x = (int) FloatUtil.getFloatX(context, "actionView");
        int y = (int) FloatUtil.getFloatY(context, "actionView");
        IFloatWindow window = FloatWindow.get("actionView");
        // The float's stored position is its top-left corner; the parent's layout params give its
        // size before layout. For example, x = 100 and width 80 give centre x = 140. Without a
        // parent, the corner is returned unchanged.
        if (window != null && window.getView().getParent() != null) {
            //窗口的大小，视图未布局时也可用
            android.view.ViewGroup.LayoutParams lp = ((android.view.View) window.getView().getParent()).getLayoutParams();
            x += lp.width / 2;
            y += lp.height / 2;
        }
        return new Point(x, y);
    }

    public String getActionName(ActionBean bean) {
        // Requires a non-null action type; with no DetailBean attached, only the type label is
        // returned.
        String name = bean.getActionType().getName();
        DetailBean detail = bean.getDetailBean();
        if (detail == null) return name;
        switch (bean.getActionType()) {
            case Click_pro:
                // For example, a click at 300,500 reads "点击(300,500)".
                return name + "(" + detail.getClickX() + "," + detail.getClickY() + ")";
            case Auto_open:
                return detail.getAutoBean() == null ? name : name + ":" + detail.getAutoBean().getAutoName();
            case APP_OPEN01:
            case APP_OPEN02:
            case APP_CLOSE:
            case APP_MANAGER:
                String appName = ApplicationInfoUtil.getAppName(MyApp.getContext(), detail.getPackName());
                // Falls back to the raw package name when ApplicationInfoUtil finds no label.
                return name + ":" + (TextUtils.isEmpty(appName) ? detail.getPackName() : appName);
            case Tool_call:
                return name + ":" + detail.getTextValue();
            default:
                return name;
        }
    }

    /** Overlay list of the actions the editor holds so far. */
    public void showActionList() {
        // The application context is not an Activity, so showDialog shows the list as an overlay.
        Context context = MyApp.getContext();
        List<ActionBean> list = AddActionActivity.mActionBeanList;
        if (list.isEmpty()) {
            ToastUtil.info("暂无动作，请先添加动作");
            return;
        }
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (i + 1) + "、" + getActionName(list.get(i));
        }
        showDialog(context, builder(context).setTitle("当前动作列表").setItems(items, null)
                .setPositiveButton("关闭", null).create());
    }

    /** Dialog with the QR code of a share url. */
    public static void showAutoZxing(Context context, String title, String name, String type, String url) {
        try {
            // 600×600 pixels with a 1-module quiet zone; UTF-8 lets non-ASCII URLs encode.
            int size = 600;
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major fill: pixel (x=5, y=2) lands at index 2×600+5 = 1205; a set module
                    // becomes black and an unset one white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
            imageView.setAdjustViewBounds(true);
            layout.addView(imageView);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(name + "\n使用小明连点器扫一扫即可导入");
            layout.addView(textView);
            showDialog(context, builder(context).setTitle(title).setView(layout).setPositiveButton("关闭", null).create());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("二维码生成失败");
        }
    }

    static AlertDialog.Builder builder(Context context) {
        return new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    /** Shows a dialog; outside an Activity as an overlay window. */
    static void showDialog(Context context, Dialog dialog) {
        // The window type must be set before show(): TYPE_APPLICATION_OVERLAY on API 26 and later,
        // TYPE_PHONE before it. Both need the draw-over-apps permission.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }
}

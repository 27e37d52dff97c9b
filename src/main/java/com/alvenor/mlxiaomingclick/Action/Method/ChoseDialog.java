/*
 * Guides the user through a chain of overlay dialogs that build one ActionBean. choseAction lists
 * the types, chose checks VIP and routes to the picker the type needs, and each picker fills the
 * shared mDetail. Every path ends exactly once in done, with the finished bean, or in cancel, with
 * false and null. Click points can be typed in or picked by long-pressing the "actionView" float.
 * One instance serves one choice, because its mDetail becomes part of the bean it returns.
 */
package com.alvenor.mlxiaomingclick.Action.Method;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Action.OnActionBeanListener;
import com.alvenor.mlxiaomingclick.Bean.ResumeActivityBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Float.FloatManager;
import com.alvenor.mlxiaomingclick.Float.FloatType;
import com.alvenor.mlxiaomingclick.Util.MathUtils;
import com.alvenor.mlxiaomingclick.Util.TimeUtils;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Overlay dialogs that build one ActionBean: pick the type, then what the type needs. */
public class ChoseDialog {
    /**
     * The application context is used, so every dialog here is shown as an overlay by
     * AutoUtils.showDialog.
     */
    private final Context mContext = MyApp.getContext();
    /**
     * Not copied in done, so the returned bean holds this very object; reusing an instance would
     * share details between beans.
     */
    private final DetailBean mDetail = new DetailBean();
    private OnActionBeanListener mListener;
    private boolean mIsBind;

    private interface OnSure {
        boolean sure();
    }

    private interface OnPick {
        void pick(int which);
    }

    public void choseAction(boolean isBind, OnActionBeanListener listener) {
        mListener = listener;
        // When binding, Show_auto_list is offered and the float-point picker does not post
        // ResumeActivityBean.
        mIsBind = isBind;
        // Defaults for every action type: a press time of 50 and a repeat of 1.
        mDetail.setPressTime(50);
        mDetail.setRepeat(1);
        List<ActionEnum> enums = new ArrayList<>();
        for (ActionEnum e : ActionEnum.values()) {
            if (isBind || e != ActionEnum.Show_auto_list) enums.add(e);
        }
        String[] items = new String[enums.size()];
        for (int i = 0; i < items.length; i++) {
            ActionEnum e = enums.get(i);
            items[i] = e.getName() + (e.isVip() ? "(VIP)" : "");
        }
        AutoUtils.showDialog(mContext, AutoUtils.builder(mContext).setTitle("选择动作")
                .setItems(items, (d, which) -> chose(enums.get(which)))
                .setNegativeButton("取消", (d, w) -> cancel())
                .setOnCancelListener(d -> cancel()).create());
    }

    private void chose(ActionEnum e) {
        // A non-member picking a VIP type sees the membership prompt, and the listener gets a
        // cancel.
        if (e.isVip() && !YYPaySDK.getVip(mContext)) {
            YYPaySDK.checkVIP(mContext, "此动作需要会员才可以使用哦！");
            cancel();
            return;
        }
        switch (e) {
            case Click_pro:
                choseXY();
                break;
            case Auto_open:
                choseAuto();
                break;
            case APP_OPEN01:
            case APP_OPEN02:
            case APP_CLOSE:
            case APP_MANAGER:
                choseApp(e);
                break;
            case Tool_call:
                // A phone-typed field; blank input keeps the dialog open with a warning.
                EditText phone = edit("电话号码", InputType.TYPE_CLASS_PHONE);
                showInput("拨打电话", phone, false, () -> {
                    String value = phone.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.warning("请输入电话号码");
                        return false;
                    }
                    mDetail.setTextValue(value);
                    done(ActionEnum.Tool_call);
                    return true;
                });
                break;
            default:
                done(e);
        }
    }

    private void choseXY() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText x = edit("X坐标", InputType.TYPE_CLASS_NUMBER);
        EditText y = edit("Y坐标", InputType.TYPE_CLASS_NUMBER);
        layout.addView(x);
        layout.addView(y);
        // true adds the "选择位置" button, which offers the float-point picker as an alternative to
        // typing.
        showInput("点击位置", layout, true, () -> {
            try {
                // If either field fails to parse, nothing is stored, a warning shows and the
                // dialog stays open.
                mDetail.setClickXY(MathUtils.parseInt(x.getText().toString()), MathUtils.parseInt(y.getText().toString()));
            } catch (NumberFormatException e) {
                ToastUtil.warning("请输入正确的坐标");
                return false;
            }
            done(ActionEnum.Click_pro);
            return true;
        });
    }

    /** Shows the "actionView" float; its long press gives the point. */
    private void pickXY() {
        // Reached through the neutral button, which dismisses the input dialog without triggering
        // its cancel listener, so no cancel result is sent.
        FloatManager.setFloat(FloatType.action, true);
        ToastUtil.info("拖动悬浮点到目标位置，长按确定");
        MyApp.mOnActionViewLongClickListener = (nx, ny) -> {
            // Cleared first, so the handler fires once; later long presses find no listener.
            MyApp.mOnActionViewLongClickListener = null;
            mDetail.setClickXY(nx, ny);
            FloatManager.setFloat(FloatType.action, false);
            // Posted only when the editor (not a binding) started the choice.
            if (!mIsBind) EventBus.getDefault().post(new ResumeActivityBean(false));
            done(ActionEnum.Click_pro);
        };
    }

    private void choseAuto() {
        List<AutoBean> list = AutoBeanSqlUtil.getInstance().searchAll();
        // With no automations there is nothing to pick, so the listener receives a cancel at once.
        if (list.isEmpty()) {
            ToastUtil.warning("暂无自动化，请先添加");
            cancel();
            return;
        }
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) items[i] = list.get(i).getAutoName();
        showList("选择自动化", items, which -> {
            mDetail.setAutoBean(list.get(which));
            done(ActionEnum.Auto_open);
        });
    }

    private void choseApp(ActionEnum e) {
        PackageManager pm = mContext.getPackageManager();
        // Only apps with a launcher activity are listed, in the order PackageManager returns them;
        // the picked row's package is stored.
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        if (infos.isEmpty()) {
            ToastUtil.warning("没有找到可选择的应用");
            cancel();
            return;
        }
        String[] items = new String[infos.size()];
        for (int i = 0; i < items.length; i++) items[i] = infos.get(i).loadLabel(pm).toString();
        showList("选择应用", items, which -> {
            mDetail.setPackName(infos.get(which).activityInfo.packageName);
            done(e);
        });
    }

    private void showList(String title, String[] items, OnPick onPick) {
        AutoUtils.showDialog(mContext, AutoUtils.builder(mContext).setTitle(title)
                .setItems(items, (d, which) -> onPick.pick(which))
                .setNegativeButton("取消", (d, w) -> cancel())
                .setOnCancelListener(d -> cancel()).create());
    }

    /** Input dialog that stays open until onSure accepts. */
    private void showInput(String title, View view, boolean pick, OnSure onSure) {
        AlertDialog.Builder builder = AutoUtils.builder(mContext).setTitle(title).setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", (d, w) -> cancel())
                .setOnCancelListener(d -> cancel());
        // Buttons set on the builder dismiss the dialog when clicked, which suits the neutral
        // picker.
        if (pick) builder.setNeutralButton("选择位置", (d, w) -> pickXY());
        AlertDialog dialog = builder.create();
        AutoUtils.showDialog(mContext, dialog);
        // The positive button is rewired after show(), since getButton returns it only then; this
        // keeps the dialog open until onSure returns true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (onSure.sure()) dialog.dismiss();
        });
    }

    private EditText edit(String hint, int inputType) {
        EditText editText = new EditText(mContext);
        editText.setHint(hint);
        editText.setInputType(inputType);
        return editText;
    }

    private void cancel() {
        // Reports no action, both for the cancel button and for back or outside-touch cancels.
        mListener.onresult(false, null);
    }

    private void done(ActionEnum e) {
        ActionBean bean = new ActionBean();
        bean.setActionType(e);
        bean.setCreateTime(TimeUtils.getCurrentTime());
        // Placeholder ID and order; AddActionActivity.save overwrites both with the automation's
        // ID and the list index.
        bean.setAutoID("");
        bean.setSortNum(0);
        bean.setMs(true);
        bean.setDelay(0);
        bean.setEnable(true);
        bean.setUuid(UUID.randomUUID().toString());
        bean.setMark("");
        bean.setDetailBean(mDetail);
        mListener.onresult(true, bean);
    }
}

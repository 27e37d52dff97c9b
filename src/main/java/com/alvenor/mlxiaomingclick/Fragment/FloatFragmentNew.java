/*
 * Runs a settings screen for three floating overlays: a menu float, a single click-point float and
 * a multi-point "plus" float. It also shows a list that binds each BindFloatEnum entry to a stored
 * ActionBean. A tap first checks the overlay permission with YYPerUtils.hasOp, then checks VIP
 * status for the two click floats, and only then calls FloatManager.setFloat with the matching
 * FloatType. onResume reads the switch states back from FloatUtil and rebuilds the list, so it
 * needs the views that onCreateView found. The plus float is turned on only through
 * showHandDialog, which writes the point count and the ten per-slot flags first.
 */
package com.alvenor.mlxiaomingclick.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;
import com.alvenor.mlxiaomingclick.Action.Method.AutoUtils;
import com.alvenor.mlxiaomingclick.Action.Method.ChoseDialog;
import com.alvenor.mlxiaomingclick.Action.OnActionBeanListener;
import com.alvenor.mlxiaomingclick.Activity.BindHelpActivity;
import com.alvenor.mlxiaomingclick.Activity.BindSettingActivity;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.alvenor.mlxiaomingclick.Float.FloatManager;
import com.alvenor.mlxiaomingclick.Float.FloatType;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.ApplicationInfoUtil;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.alvenor.mlxiaomingclick.Util.EditUtils;
import com.alvenor.mlxiaomingclick.Util.LayoutDialogUtil;
import com.alvenor.mlxiaomingclick.Util.MathUtils;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;
import com.yhao.floatwindow.FloatUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;

public class FloatFragmentNew extends Fragment implements View.OnClickListener {

    private Context mContext;
    private ImageView mTopHelp;
    private ImageView mTopSetting;
    private LinearLayout mIdTopMenu;
    private ImageView mIdImg;
    private SwitchCompat mIdFloatClickSwitch;
    private LinearLayout mIdFloatClickLayout;
    private ImageView mIdImgPlus;
    private SwitchCompat mIdFloatClickSwitchPlus;
    private LinearLayout mIdFloatClickLayoutPlus;
    private ImageView mIdFloatImg;
    private SwitchCompat mIdFloatSwitch;
    private LinearLayout mIdFloatLayout;
    private ListView mIdFloatListview;
    /**
     * Holds all BindFloatEnum values, refilled in setListView; BindAdapter sizes the list from it
     * and reads each row's entry by position, so it must be set before the adapter is attached.
     */
    private BindFloatEnum[] mFloatEnums;
    private Intent mIntent;
    public FloatFragmentNew() {//构造函数
    }

    /**
     * Every click handler and row relies on mContext; a fragment the system restores through the
     * no-argument constructor takes its Activity in onCreateView.
     */
    public FloatFragmentNew(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //当fragment被附属到父Activity第一次更新它的界面时调用，该界面被返回。
        if (mContext == null) mContext = getActivity();
        // The fragment manager adds the returned view to the container, so the view is inflated
        // without a parent here.
        View view = inflater.inflate(R.layout.fragment_float, null);
        initView(view);
        return view;
    }

    /**
     * Finds every widget by id. Each of the three floats has a switch and a surrounding row, and
     * both route to onClick, where a switch tap and a row tap are handled differently.
     */
    private void initView(View view) {
        mTopHelp = view.findViewById(R.id.top_help);
        mTopSetting = view.findViewById(R.id.top_setting);
        mIdTopMenu = view.findViewById(R.id.id_top_menu);
        mIdImg = view.findViewById(R.id.id_img);
        mIdFloatClickSwitch = view.findViewById(R.id.id_float_click_switch);
        mIdFloatClickLayout = view.findViewById(R.id.id_float_click_layout);
        mIdImgPlus = view.findViewById(R.id.id_img_plus);
        mIdFloatClickSwitchPlus = view.findViewById(R.id.id_float_click_switch_plus);
        mIdFloatClickLayoutPlus = view.findViewById(R.id.id_float_click_layout_plus);
        mIdFloatImg = view.findViewById(R.id.id_float_img);
        mIdFloatSwitch = view.findViewById(R.id.id_float_switch);
        mIdFloatLayout = view.findViewById(R.id.id_float_layout);
        mIdFloatListview = view.findViewById(R.id.id_float_listview);

        mTopHelp.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);
        mIdFloatSwitch.setOnClickListener(this);
        mIdFloatLayout.setOnClickListener(this);
        mIdFloatClickSwitch.setOnClickListener(this);
        mIdFloatClickLayout.setOnClickListener(this);
        mIdFloatClickSwitchPlus.setOnClickListener(this);
        mIdFloatClickLayoutPlus.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // For a SwitchCompat tap, the widget has already flipped its checked state before onClick
        // runs, so isChecked gives the new state. A row tap leaves the switch untouched, so its
        // case reads the old state and flips the switch itself.
        switch (v.getId()) {
            case R.id.top_help:
                mContext.startActivity(new Intent(mContext, BindHelpActivity.class));
                break;
            case R.id.top_setting:
                mContext.startActivity(new Intent(mContext, BindSettingActivity.class));
                break;
            case R.id.id_float_switch:
                // Without the overlay permission, the permission request is opened and the switch
                // is forced back off, so the screen never shows a float as on that could not be
                // drawn.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdFloatSwitch.setChecked(false);
                    return;
                }
                if (mIdFloatSwitch.isChecked()) {
                    FloatManager.setFloat(FloatType.menu, true);
                    mIdFloatListview.setVisibility(View.VISIBLE);
                } else {
                    FloatManager.setFloat(FloatType.menu, false);
                    mIdFloatListview.setVisibility(View.GONE);
                }
                break;
            case R.id.id_float_layout:
                // This row case also resets mIdFloatSwitch, the same switch its own row controls,
                // before leaving.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdFloatSwitch.setChecked(false);
                    return;
                }
                if (mIdFloatSwitch.isChecked()) {
                    mIdFloatSwitch.setChecked(false);
                    FloatManager.setFloat(FloatType.menu, false);
                    mIdFloatListview.setVisibility(View.GONE);
                } else {
                    mIdFloatSwitch.setChecked(true);
                    FloatManager.setFloat(FloatType.menu, true);
                    mIdFloatListview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_float_click_switch:
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdFloatClickSwitch.setChecked(false);
                    return;
                }
                // VIP status is read with the application context, while the upgrade prompt gets
                // the fragment's context because it is shown to the user. A non-VIP tap undoes the
                // switch's own toggle.
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    mIdFloatClickSwitch.setChecked(false);
                    YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
                    return;
                }
                // The switch already holds the requested state, so it goes straight to
                // FloatManager with no further branching.
                FloatManager.setFloat(FloatType.hand, mIdFloatClickSwitch.isChecked());
                break;
            case R.id.id_float_click_layout:
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdFloatClickSwitch.setChecked(false);
                    return;
                }
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    mIdFloatClickSwitch.setChecked(false);
                    YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
                    return;
                }
                // The row inverts the current state, for example checked becomes unchecked and the
                // hand float is turned off.
                if (mIdFloatClickSwitch.isChecked()) {
                    mIdFloatClickSwitch.setChecked(false);
                    FloatManager.setFloat(FloatType.hand, false);
                } else {
                    mIdFloatClickSwitch.setChecked(true);
                    FloatManager.setFloat(FloatType.hand, true);
                }
                break;
            case R.id.id_float_click_switch_plus:
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdFloatClickSwitchPlus.setChecked(false);
                    return;
                }
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    mIdFloatClickSwitchPlus.setChecked(false);
                    YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
                    return;
                }
                // Turning the plus switch on does not enable the float yet. The switch stays
                // checked while showHandDialog asks for a point count, and Cancel in that dialog
                // unchecks it again.
                if (mIdFloatClickSwitchPlus.isChecked()) {
                    showHandDialog();
                } else {
                    mIdFloatClickSwitchPlus.setChecked(false);
                    FloatManager.setFloat(FloatType.handPlus, false);
                }
                break;
            case R.id.id_float_click_layout_plus:
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdFloatClickSwitchPlus.setChecked(false);
                    return;
                }
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    mIdFloatClickSwitchPlus.setChecked(false);
                    YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
                    return;
                }
                // The row only turns the plus float off directly. Turning it on goes through the
                // dialog, and the switch is checked only after the count is confirmed.
                if (mIdFloatClickSwitchPlus.isChecked()) {
                    mIdFloatClickSwitchPlus.setChecked(false);
                    FloatManager.setFloat(FloatType.handPlus, false);
                } else {
                    showHandDialog();
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the stored flag, so the menu switch and the list's visibility
        // follow what FloatUtil has saved rather than what the views last showed.
        if (FloatUtil.getShowFlow(mContext)) {
            mIdFloatSwitch.setChecked(true);
            mIdFloatListview.setVisibility(View.VISIBLE);
        } else {
            mIdFloatSwitch.setChecked(false);
            mIdFloatListview.setVisibility(View.GONE);
        }
        // The adapter is rebuilt on every resume, so rows show bindings that were changed while
        // this screen was in the background.
        setListView();
        mIdFloatClickSwitch.setChecked(FloatUtil.getShowFlowClick(mContext));
        // The plus switch counts as on if any of slots 0 to 9 is flagged. For example, if only
        // slot 3 is true, the loop stops at i = 3 and the switch is checked.
        boolean plus = false;
        for (int i = 0; i < 10; i++) {
            if (FloatUtil.getShowFlowClickPlus(MyApp.getContext(), i)) {
                plus = true;
                break;
            }
        }
        mIdFloatClickSwitchPlus.setChecked(plus);
    }

    private void setListView() {
        mFloatEnums = BindFloatEnum.values();
        mIdFloatListview.setAdapter(new BindAdapter());
    }

    private class BindAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFloatEnums.length;
        }

        /**
         * The list never asks for items or ids. getView looks up each row's entry in mFloatEnums
         * by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so the
            // listeners attached below always capture this row's bindFloatEnum.
            View view = View.inflate(mContext, R.layout.item_float_bind, null);
            ImageView idImg = view.findViewById(R.id.id_img);
            TextView idName = view.findViewById(R.id.id_name);
            TextView idValue = view.findViewById(R.id.id_value);
            ImageView idClear = view.findViewById(R.id.id_clear);
            BindFloatEnum bindFloatEnum = mFloatEnums[position];
            Glide.with(mContext).load(bindFloatEnum.getImg()).into(idImg);
            idName.setText(bindFloatEnum.getName());

            // A null result means the entry has no action bound yet. The row then shows "暂未配置" in
            // red and hides the clear button.
            ActionBean actionBean = DataUtil.getDirectData(mContext, bindFloatEnum);
            if (actionBean == null) {
                idValue.setText("暂未配置");
                idValue.setTextColor(Color.RED);
                idClear.setVisibility(View.GONE);
            } else {
                ActionEnum actionType = actionBean.getActionType();
                // The label depends on the action type. Auto_open looks the automation up by its
                // stored ID; if the lookup returns null, the name saved inside the binding is
                // shown with a "deleted" suffix.
                switch (actionType) {
                    case Auto_open:
                        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(actionBean.getDetailBean().getAutoBean().getAutoID());
                        if (autoBean != null) {
                            idValue.setText(autoBean.getAutoName());
                        } else {
                            idValue.setText(actionBean.getDetailBean().getAutoBean().getAutoName() + "(已删除）");
                        }
                        break;
                    // An empty app name means the stored package name could not be resolved to an
                    // app. The package name is then shown with an "uninstalled" note instead of an
                    // open or close label.
                    case APP_OPEN01:
                    case APP_OPEN02:
                        String appName = ApplicationInfoUtil.getAppName(MyApp.getContext(), actionBean.getDetailBean().getPackName());
                        if (TextUtils.isEmpty(appName)) {
                            idValue.setText(actionBean.getDetailBean().getPackName() + "应用已卸载");
                        } else {
                            idValue.setText("打开" + appName);
                        }
                        break;
                    case APP_CLOSE:
                        String closeAppName = ApplicationInfoUtil.getAppName(MyApp.getContext(), actionBean.getDetailBean().getPackName());
                        if (TextUtils.isEmpty(closeAppName)) {
                            idValue.setText(actionBean.getDetailBean().getPackName() + "应用已卸载");
                        } else {
                            idValue.setText("关闭" + closeAppName);
                        }
                        break;
                    case APP_MANAGER:
                        String managerAppName = ApplicationInfoUtil.getAppName(MyApp.getContext(), actionBean.getDetailBean().getPackName());
                        if (TextUtils.isEmpty(managerAppName)) {
                            idValue.setText(actionBean.getDetailBean().getPackName() + "应用已卸载");
                        } else {
                            idValue.setText("打开" + managerAppName + "管理页面");
                        }
                        break;
                    // Any other action type takes its display text from AutoUtils.getActionName.
                    default:
                        idValue.setText(AutoUtils.getInstance().getActionName(actionBean));
                }
                // Bound rows show their text in the accent color and make the clear button
                // visible, which mirrors the unconfigured branch.
                idValue.setTextColor(getResources().getColor(R.color.colorAccent));
                idClear.setVisibility(View.VISIBLE);
            }
            //清空
            idClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing null removes the binding. notifyDataSetChanged then rebuilds the
                    // rows, so this row falls back to the unconfigured text.
                    DataUtil.setDirectData(mContext, bindFloatEnum, null);
                    notifyDataSetChanged();
                }
            });
            //点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a result with isok true is saved. Otherwise the existing binding is
                    // left as it was, and the list is not refreshed.
                    new ChoseDialog().choseAction(true, new OnActionBeanListener() {
                        @Override
                        public void onresult(boolean isok, ActionBean actionBean) {
                            if (isok) {
                                DataUtil.setDirectData(mContext, bindFloatEnum, actionBean);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            return view;
        }
    }


    /**
     * Holds the one point-count dialog. Any earlier dialog still showing is dismissed before a new
     * one replaces this reference, so the cancel and confirm handlers always refer to the dialog
     * that is visible.
     */
    private Dialog mDialog;

    private void showHandDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The dialog is built on the application context and shown as an overlay window instead of
        // an activity window. Android O and later needs TYPE_APPLICATION_OVERLAY and older
        // versions use TYPE_SYSTEM_ALERT. Both need the overlay permission, which onClick checks
        // before calling this method.
        mDialog = LayoutDialogUtil.createCenterDialog(MyApp.getContext(), R.layout.dialog_random_click);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        MyEditView hand_num = mDialog.findViewById(R.id.editText);
        // The field is filled in with the last saved count, so confirming without an edit keeps
        // the same number of points.
        hand_num.setText(DataUtil.getNowHandPlusNum(MyApp.getContext()) + "");
        TextView tvSure = mDialog.findViewById(R.id.tv_sure);
        TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel turns the plus float off as well as closing the dialog, because the
                // switch may already be checked from the tap that opened it.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hand_num.getWindowToken(), 0); //强制隐藏键盘
                mDialog.dismiss();
                mIdFloatClickSwitchPlus.setChecked(false);
                FloatManager.setFloat(FloatType.handPlus, false);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open. The keyboard is hidden only
                // once the input is non-empty.
                if (EditUtils.isEmpty(hand_num)) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hand_num.getWindowToken(), 0); //强制隐藏键盘
                int num = MathUtils.parseInt(hand_num.getText().toString().trim());
                // Counts below 1 or above 10 are rejected and the dialog stays open, because only
                // slots 0 to 9 exist and the plus float needs one.
                if (num < 1) {
                    ToastUtil.warning("最少1个点击位置！");
                    return;
                }
                if (num > 10) {
                    ToastUtil.warning("最多10个点击位置！");
                    return;
                }
                mDialog.dismiss();
                // All ten slot flags are cleared before the first num are set, so a smaller count
                // also turns off the old extra slots. For example, going from 5 to 3 leaves slots
                // 0 to 2 true and slots 3 to 9 false.
                for (int i = 0; i < 10; i++) {
                    FloatUtil.setShowFlowClickPlus(MyApp.getContext(), i, false);
                }
                DataUtil.setNowHandPlusNum(MyApp.getContext(), num);
                for (int i = 0; i < num; i++) {
                    FloatUtil.setShowFlowClickPlus(MyApp.getContext(), i, true);
                }
                if (mIdFloatClickSwitchPlus != null) {
                    mIdFloatClickSwitchPlus.setChecked(true);
                }
                // The float is switched on last, after the count and slot flags have been written
                // and the switch checked.
                FloatManager.setFloat(FloatType.handPlus, true);
            }
        });
    }
}

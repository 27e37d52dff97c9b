/*
 * Settings tab showing the app version and membership state, with a buy button. The state label is
 * re-read from the pay service on every resume and after each purchase attempt, so it also follows
 * payments made elsewhere.
 */
package com.alvenor.mlxiaomingclick.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class PaySettingFragment extends Fragment {
    private Context mContext;
    private TextView mIdVipState;

    public PaySettingFragment() {
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor, leaving mContext
     * null until onCreateView falls back to the host activity.
     */
    public PaySettingFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_pay_setting, container, false);
        mIdVipState = view.findViewById(R.id.id_vip_state);
        ((TextView) view.findViewById(R.id.id_version)).setText(PhoneUtil.getAPPVersion());
        view.findViewById(R.id.id_buy).setOnClickListener(v -> {
            if (YYPaySDK.getVip(mContext)) {
                ToastUtil.info("会员已开通");
            } else {
                // The callback refreshes the label whether or not the purchase succeeded.
                YYPaySDK.buy(mContext, (isSuccess, msg) -> showVip());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showVip();
    }

    private void showVip() {
        mIdVipState.setText(YYPaySDK.getVip(mContext) ? "会员已开通" : "未开通会员");
    }
}

/*
 * Debug page showing the device ID, membership state and app version, with a button that resets
 * the device ID.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Bean.ResetBean;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.wxapi.PhoneUtil;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;

import org.greenrobot.eventbus.EventBus;

//调试：用户信息
public class mlclickhandxiaomingYYUserActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_user);
        setBackTitle();
        showInfo();
        // The order matters: reset first, then redraw so the new ID appears, then post ResetBean
        // so EventBus subscribers react after the value has changed.
        findViewById(R.id.id_reset).setOnClickListener(v -> {
            PhoneUtil.resetIMEI(this);
            showInfo();
            EventBus.getDefault().post(new ResetBean());
        });
    }

    /**
     * Rereads all three values on each call, so it serves both the first display and the refresh
     * after a reset.
     */
    private void showInfo() {
        ((TextView) findViewById(R.id.id_imei)).setText("设备ID：" + PhoneUtil.getIMEI(this));
        ((TextView) findViewById(R.id.id_vip)).setText("会员状态：" + (YYPaySDK.getVip(this) ? "会员已开通" : "未开通会员"));
        ((TextView) findViewById(R.id.id_version)).setText("软件版本：" + PhoneUtil.getAPPVersion());
    }
}

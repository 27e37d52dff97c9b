/*
 * Settings page with two switches: one shows or hides the menu floating window, and the other
 * saves the hide-float flag through FloatUtil.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.os.Bundle;

import com.alvenor.mlxiaomingclick.Float.FloatManager;
import com.alvenor.mlxiaomingclick.Float.FloatType;
import com.alvenor.mlxiaomingclick.R;
import com.yhao.floatwindow.FloatUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

public class BindSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_setting);
        setBackTitle();
        addSwitch("显示悬浮球", FloatUtil.getShowFlow(this), (bt, b) -> {
            // Turning the switch on without the permission YYPerUtils.hasOp checks opens the
            // permission screen and unchecks the switch. That setChecked(false) re-enters this
            // listener with b false, which calls setFloat(menu, false).
            if (b && !YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
                bt.setChecked(false);
                return;
            }
            FloatManager.setFloat(FloatType.menu, b);
        });
        addSwitch("执行时隐藏悬浮球", FloatUtil.getHideFloat(this), (bt, b) -> FloatUtil.setHideFloat(this, b));
    }
}

/*
 * Shows one row per permission, each with an on/off label and a button that opens the matching
 * system screen. The labels are refreshed in onResume, so they reflect changes made in those
 * screens after the user returns.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.NoticUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

public class PermissionActivity extends BaseActivity {
    /**
     * Three places share this order: these names, the states array built in onResume, and the case
     * numbers in openSetting. All three must stay aligned from index 0 to 3.
     */
    private static final String[] NAMES = {"无障碍服务", "悬浮窗权限", "后台弹出界面权限", "通知使用权"};
    private final TextView[] mStates = new TextView[NAMES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        setBackTitle();
        for (int i = 0; i < NAMES.length; i++) {
            View row = addRow(NAMES[i]);
            mStates[i] = row.findViewById(R.id.id_value);
            Button bt = row.findViewById(R.id.id_bt);
            bt.setVisibility(View.VISIBLE);
            bt.setText("去设置");
            // Copied into a final local so that each button's lambda keeps its own row index.
            final int index = i;
            bt.setOnClickListener(v -> openSetting(index));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean[] states = {ActionAsSDK.getInstance().checkAs(MyApp.getContext()), YYPerUtils.hasOp(),
                YYPerUtils.hasBgOp(), NoticUtil.notificationListenerEnable(MyApp.getContext())};
        // The loop runs over states but indexes mStates, whose length comes from NAMES, so adding
        // a state without a matching name throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < states.length; i++) {
            mStates[i].setText(states[i] ? "已开启" : "未开启");
            mStates[i].setTextColor(states[i] ? Color.parseColor("#388E3C") : Color.RED);
        }
    }

    private void openSetting(int index) {
        switch (index) {
            case 0:
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
            case 1:
                YYPerUtils.openOp();
                break;
            case 2:
                // Opens this app's own details page, built from the package: URI.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                break;
            case 3:
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
        }
    }
}

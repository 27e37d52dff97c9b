/*
 * Debug menu that lists pages by name. Each row shows the target class's simple name and opens
 * that page through ActivityUtil when tapped.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.ActivityUtil;

//调试：应用内页面入口
public class mlclickapptoolMenuActivity001 extends BaseActivity {
    /**
     * NAMES and PAGES are parallel arrays: entry i of NAMES labels entry i of PAGES. The loop runs
     * over NAMES, so PAGES must be at least as long.
     */
    private static final String[] NAMES = {"识别结果", "执行日志", "权限设置", "系统设置", "悬浮球设置", "使用帮助", "用户信息", "应用列表"};
    private static final Class<?>[] PAGES = {OcrResultActivity.class, LogListActivity.class, PermissionActivity.class,
            AutoSettingActivity.class, BindSettingActivity.class, BindHelpActivity.class,
            mlclickhandxiaomingYYUserActivity001.class, mulinxiaomingclicksysappToolActivity001.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_menu);
        setBackTitle();
        for (int i = 0; i < NAMES.length; i++) {
            final Class<?> page = PAGES[i];
            View row = addRow(NAMES[i]);
            ((TextView) row.findViewById(R.id.id_value)).setText(page.getSimpleName());
            row.setOnClickListener(v -> ActivityUtil.skipActivity(this, page));
        }
    }
}

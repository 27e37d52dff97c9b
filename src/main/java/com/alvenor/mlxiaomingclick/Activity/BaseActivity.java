/*
 * Base class for the app's pages. Every instance registers itself with MyApp for its lifetime, and
 * a page created while MyApp.mIsInit is false triggers MyApp's setup. Subclasses build their
 * screens with helpers that wire the title bar's back button and append setting rows to the
 * id_list container.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration and setup happen before super.onCreate, so any setup has already run when a
        // subclass's code after its own super.onCreate call executes.
        MyApp.getInstance().addActivity(this);
        //首次进入时初始化（数据库等）
        if (!MyApp.mIsInit) {
            MyApp.getInstance().init();
            MyApp.getInstance().initAD();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    //标题栏返回键关闭页面
    protected void setBackTitle() {
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
    }

    //在id_list中添加一行设置项
    protected View addRow(String name) {
        // Requires the current layout to contain id_list, so call this only after setContentView.
        LinearLayout list = findViewById(R.id.id_list);
        View row = View.inflate(this, R.layout.item_setting, null);
        ((TextView) row.findViewById(R.id.id_name)).setText(name);
        list.addView(row);
        return row;
    }

    //开关设置项，点击整行也可切换
    protected SwitchCompat addSwitch(String name, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        View row = addRow(name);
        SwitchCompat switchCompat = row.findViewById(R.id.id_switch);
        switchCompat.setVisibility(View.VISIBLE);
        // The initial state is set before the listener is attached, so setting it does not fire
        // the listener.
        switchCompat.setChecked(checked);
        switchCompat.setOnCheckedChangeListener(listener);
        // toggle goes through setChecked, so tapping the row reaches the same listener as tapping
        // the switch.
        row.setOnClickListener(v -> switchCompat.toggle());
        return switchCompat;
    }
}

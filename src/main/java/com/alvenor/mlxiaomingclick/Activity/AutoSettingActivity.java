/*
 * Settings screen for how runs behave. It covers the style of the execution tip, four on/off
 * switches stored through FloatUtil, the size of the action float's point, and the hand-click time
 * kept by DataUtil. Each control writes its value as soon as it changes, except the click time,
 * which waits for the save button and is checked first.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.alvenor.mlxiaomingclick.Util.MathUtils;
import com.yhao.floatwindow.ChangViewBean;
import com.yhao.floatwindow.FloatUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AutoSettingActivity extends BaseActivity {
    /**
     * The array's order defines the stored values: index i is saved as i + 1.
     */
    private static final String[] TIPS = {"普通提示条", "简短提示条", "详细提示条", "暂停悬浮窗"};
    private TextView mIdTipValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_setting);
        setBackTitle();
        View tipRow = addRow("执行提示样式");
        mIdTipValue = tipRow.findViewById(R.id.id_value);
        showTip();
        tipRow.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("执行提示样式")
                .setItems(TIPS, (dialog, which) -> {
                    // Stores which + 1; for example, picking "简短提示条" (which = 1) saves 2, which
                    // showTip maps back to TIPS[1].
                    FloatUtil.setTopTip(this, which + 1);
                    showTip();
                }).show());
        addSwitch("执行时隐藏悬浮球", FloatUtil.getHideFloat(this), (bt, b) -> FloatUtil.setHideFloat(this, b));
        addSwitch("黑屏时停止执行", FloatUtil.getLockStop(this), (bt, b) -> FloatUtil.setLockStop(this, b));
        addSwitch("显示点击位置", FloatUtil.getClickView(this), (bt, b) -> FloatUtil.setClickView(this, b));
        addSwitch("动作悬浮窗显示坐标", FloatUtil.getViewXY(this), (bt, b) -> {
            FloatUtil.setViewXY(this, b);
            // Besides storing the flag, this toggles the coordinate display through MyApp at once.
            MyApp.getInstance().showVieXY(b);
        });

        SeekBar seekBar = findViewById(R.id.id_seekbar);
        seekBar.setProgress(FloatUtil.getFloatPoint(this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes, such as the initial setProgress, are ignored; only user
                // drags store the value and post ChangViewBean for "actionView".
                if (fromUser) {
                    FloatUtil.setFloatPoint(AutoSettingActivity.this, progress);
                    EventBus.getDefault().post(new ChangViewBean("actionView"));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        EditText edit = findViewById(R.id.id_edit);
        edit.setText(DataUtil.getHandClickTime(this) + "");
        findViewById(R.id.id_save).setOnClickListener(v -> {
            try {
                int ms = MathUtils.parseInt(edit.getText().toString());
                // Zero and negative values go through the same warning as unparsable text; for
                // example, "0" and "abc" are both rejected.
                if (ms <= 0) throw new NumberFormatException();
                DataUtil.setHandClickTime(this, ms);
                ToastUtil.success("保存成功");
            } catch (NumberFormatException e) {
                ToastUtil.warning("请输入大于0的整数！");
            }
        });
    }

    private void showTip() {
        int tip = FloatUtil.getTopTip(this);
        // A stored value outside 1..4 shows as empty text rather than throwing.
        mIdTipValue.setText(tip >= 1 && tip <= TIPS.length ? TIPS[tip - 1] : "");
    }
}

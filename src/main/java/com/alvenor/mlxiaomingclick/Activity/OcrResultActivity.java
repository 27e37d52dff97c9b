/*
 * Displays the text held in the static DataUtil.ocrResult, which must be set before this activity
 * starts. The title bar's menu button copies that same static text to the clipboard, and the back
 * button closes the screen.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class OcrResultActivity extends AppCompatActivity {

    TextView mIdResult;
    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        initView();
        //标题栏点击事件
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                //点击之后直接复制！
                ActionNormalSDK.getInstance().setCopyText(MyApp.getContext(), DataUtil.ocrResult);
                ToastUtil.success("已复制区域文字到剪切板！");
            }
        });

        // Shown once in onCreate; it is not refreshed if DataUtil.ocrResult changes later.
        mIdResult.setText(DataUtil.ocrResult);
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdResult = findViewById(R.id.id_result);
    }
}

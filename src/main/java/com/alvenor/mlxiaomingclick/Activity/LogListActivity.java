/*
 * Lists the stored log entries and lets the user delete, inspect or copy them. showListView reads
 * every row from LogBeanSqlUtil and rebuilds the adapter; it runs on each resume and again after
 * every delete, so the screen always mirrors the table. The title bar's menu button wipes the
 * whole table after a confirmation dialog. Tapping a row opens its full text with a
 * copy-to-clipboard button, and each row's delete icon removes just that entry.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.MyItemDecoration;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LogListActivity extends BaseActivity {

    /**
     * Replaced with a new instance on every non-empty reload rather than updated in place; the
     * RecyclerView only ever holds the newest one.
     */
    private CommonAdapter<LogBean> mCommonAdapter;
    private RecyclerView mIdRecycle;
    private LinearLayout mIdEmpty;
    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_list);
        initView();
        // Vertical and not reversed, so rows appear in the order searchAll returns them.
        mIdRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIdRecycle.addItemDecoration(new MyItemDecoration(10));
        // Only wires the title bar here; the list itself is first filled by onResume, which the
        // lifecycle runs after onCreate.
        setTitle();
    }
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            // Clearing happens only when the user confirms; cancelling the dialog leaves the table
            // untouched.
            @Override
            public void onMenuClick(View v) {
                //点击后清空
                LayoutDialogUtil.showSureDialog(LogListActivity.this,true,"温馨提示","清空后，将无法恢复哦！\n您确定要清空吗？",true,true,"取消","确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOK) {
                        if(isOK){
                            // Deleting before reloading matters: showListView then reads an empty
                            // table and switches to the empty view.
                            LogBeanSqlUtil.getInstance().delAll();
                            showListView();
                        }
                    }
                });
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries written while this screen was in the
        // background.
        showListView();
    }

    public void showListView() {
        // A full reload each time; there is no paging or diffing, so cost grows with the number of
        // stored logs.
        List<LogBean> list = LogBeanSqlUtil.getInstance().searchAll();

        // An empty result shows the empty view and drops the old adapter, so no deleted row stays.
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdRecycle.setAdapter(null);
        } else {

            mIdEmpty.setVisibility(View.GONE);
            // The adapter captures this exact list, so later database changes show only after
            // another showListView call.
            mCommonAdapter = new CommonAdapter<LogBean>(LogListActivity.this, R.layout.item_log, list) {
                @Override
                protected void convert(ViewHolder holder, final LogBean logBean, int position) {
                    ImageView mIdImg = holder.getView(R.id.id_img);
                    TextView mIdName = holder.getView(R.id.id_name);
                    TextView mIdTime = holder.getView(R.id.id_time);
                    ImageView mIdDel = holder.getView(R.id.id_del);
                    mIdName.setText(logBean.getLogName());
                    mIdTime.setText(logBean.getLogTime());


                    // Levels 0 to 3 each tint both the icon and the name with their own color; any
                    // other level leaves both colors as they are.
                    switch (logBean.getLogLevel()) {
                        case 0:
                            mIdImg.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_v));
                            mIdName.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_v));
                            break;
                        case 1:
                            mIdImg.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_w));
                            mIdName.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_w));
                            break;
                        case 2:
                            mIdImg.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_e));
                            mIdName.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_e));
                            break;
                        case 3:
                            mIdImg.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_s));
                            mIdName.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_s));
                            break;
                        default:
                            break;
                    }
                    mIdDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the row by its logID and then reloads everything, which also
                            // covers the case where this was the last entry and the empty view
                            // must appear.
                            LogBeanSqlUtil.getInstance().delByID(logBean.getLogID());
                            showListView();
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog body is the full log name, so long entries can be read
                            // here even when the row truncates them; only the confirm button
                            // copies.
                            LayoutDialogUtil.showSureDialog(LogListActivity.this, true, "日志内容", logBean.getLogName(), true, false, "返回", "复制到剪切板", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isOK) {
                                    if (isOK) {
                                        setCopyText(LogListActivity.this, logBean.getLogName());
                                        ToastUtil.success("复制成功!");
                                    }
                                }
                            });

                        }
                    });
                }

            };
            mIdRecycle.setAdapter(mCommonAdapter);
        }
    }


    /**
     * Fetches the clipboard service from the given context and stores the text as a plain-text
     * clip labelled "Label". Any exception is printed and not rethrown, so the caller is never
     * told about a failure.
     */
    public void setCopyText(Context activity,String text) {
        try {
            ClipboardManager copy = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setPrimaryClip(ClipData.newPlainText("Label", text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Must run right after setContentView and before anything else in onCreate, because every
     * other method dereferences these three views.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdRecycle = findViewById(R.id.id_recycle);
    }
}

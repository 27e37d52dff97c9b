/*
 * Screen for creating or editing an automation. With an "autoID" extra it loads that AutoBean from
 * AutoBeanSqlUtil; without one it starts blank with the "name" extra. Actions are collected in the
 * static mActionBeanList, which ChoseDialog adds to and AutoUtils.showActionList reads. save
 * validates the name and time, renumbers the actions, writes the bean through AutoBeanSqlUtil.add,
 * and posts ChangeAutoBean before closing.
 */
package com.alvenor.mlxiaomingclick.Action.Method;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.MathUtils;
import com.alvenor.mlxiaomingclick.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** Automation editor: name, repeat count, optional "HH:mm" time and the action list. */
public class AddActionActivity extends AppCompatActivity {
    /** The actions being edited (read by AutoUtils.showActionList). */
    public static List<ActionBean> mActionBeanList = new ArrayList<>();
    private EditText mIdName;
    private EditText mIdRepeat;
    private EditText mIdTime;
    /**
     * Null when creating; otherwise the loaded bean, which save updates and writes back.
     */
    private AutoBean mAutoBean;
    private ActionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_add_action);
        mIdName = findViewById(R.id.id_c_auto_name);
        mIdRepeat = findViewById(R.id.id_c_auto_repeat);
        mIdTime = findViewById(R.id.id_c_auto_time);
        ListView listView = findViewById(R.id.id_c_action_list);
        String autoID = getIntent().getStringExtra("autoID");
        // An empty or missing autoID means a new automation, so the database lookup is skipped.
        mAutoBean = TextUtils.isEmpty(autoID) ? null : AutoBeanSqlUtil.getInstance().searchByID(autoID);
        // The static list is replaced on every create, so actions left over from an earlier editor
        // don't leak into this one.
        mActionBeanList = new ArrayList<>();
        if (mAutoBean != null) {
            setTitle("编辑自动化");
            mIdName.setText(mAutoBean.getAutoName());
            // A stored repeat count of 0 is shown as 1.
            mIdRepeat.setText(String.valueOf(mAutoBean.getRepeatNum() == 0 ? 1 : mAutoBean.getRepeatNum()));
            mIdTime.setText(mAutoBean.getExecuteTime());
            if (mAutoBean.getActionList() != null) mActionBeanList.addAll(mAutoBean.getActionList());
        } else {
            setTitle("添加自动化");
            mIdName.setText(getIntent().getStringExtra("name"));
            mIdRepeat.setText("1");
        }
        mAdapter = new ActionAdapter();
        listView.setAdapter(mAdapter);
        // false leaves Show_auto_list out of the picker; a confirmed action is appended at the end
        // of the list.
        findViewById(R.id.id_c_add_action).setOnClickListener(v -> new ChoseDialog().choseAction(false, (isok, bean) -> {
            if (isok) {
                mActionBeanList.add(bean);
                mAdapter.notifyDataSetChanged();
            }
        }));
        findViewById(R.id.id_c_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = mIdName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.warning("请输入自动化名称");
            return;
        }
        String time = mIdTime.getText().toString().trim();
        // Time is optional; an empty time makes the automation manual (ExecuteType.click).
        // Otherwise it must be 24-hour HH:mm: "08:30" passes, but "8:30" and "24:00" are rejected.
        if (!time.isEmpty() && !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            ToastUtil.warning("定时时间格式为HH:mm，例如08:30");
            return;
        }
        int repeat;
        try {
            repeat = MathUtils.parseInt(mIdRepeat.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable repeat text falls back to 1 rather than blocking the save.
            repeat = 1;
        }
        AutoBean bean = mAutoBean;
        if (bean == null) {
            // The constructor's action list is null here; the name, repeat and time it receives
            // are set again below, along with the list.
            bean = new AutoBean(null, TimeUtils.createAutoID(), name, true, repeat, null,
                    TimeUtils.getCurrentTime(), AutoBeanSqlUtil.getInstance().nextSortNum(), time);
        }
        bean.setAutoName(name);
        bean.setRepeatNum(repeat);
        bean.setExecuteTime(time);
        // Copied, so the saved bean doesn't share the static list with the editor.
        List<ActionBean> list = new ArrayList<>(mActionBeanList);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAutoID(bean.getAutoID());
            // Each action takes this automation's ID and its list index as sortNum; for example,
            // the third row gets sortNum 2.
            list.get(i).setSortNum(i);
        }
        bean.setActionList(list);
        // For an existing automation the same bean object, with its original autoID, is passed
        // back to add.
        AutoBeanSqlUtil.getInstance().add(bean);
        EventBus.getDefault().post(new ChangeAutoBean());
        ToastUtil.success("保存成功");
        finish();
    }

    private class ActionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mActionBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text and the delete listener are rebound on every call;
            // the listener captures this row's current position.
            View view = convertView != null ? convertView : View.inflate(AddActionActivity.this, R.layout.c_item_action, null);
            TextView name = view.findViewById(R.id.id_c_action_name);
            name.setText((position + 1) + "、" + AutoUtils.getInstance().getActionName(mActionBeanList.get(position)));
            view.findViewById(R.id.id_c_action_del).setOnClickListener(v -> {
                mActionBeanList.remove(position);
                notifyDataSetChanged();
            });
            return view;
        }
    }
}

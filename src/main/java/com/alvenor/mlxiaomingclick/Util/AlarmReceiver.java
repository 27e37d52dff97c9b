/*
 * Handles each tick of the repeating alarm set by AlarmUtil. It opens the databases if the app has
 * not flagged itself initialized. Then it logs and posts a run event for every enabled automation
 * whose time string equals the current minute.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Runs the enabled automations whose executeTime is the current "HH:mm". */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // When mIsInit is false, both DAOs are opened here, because searchAll and addLog below
        // need them.
        if (!MyApp.mIsInit) {
            AutoBeanSqlUtil.getInstance().initDbHelp(context.getApplicationContext());
            LogBeanSqlUtil.getInstance().initDbHelp(context.getApplicationContext());
        }
        // Zero-padded 24-hour text such as 07:05; executeTime must use the same form to match.
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) {
            if (bean.getIsEnable() && now.equals(bean.getExecuteTime())) {
                LogBeanSqlUtil.getInstance().addLog("定时执行：" + bean.getAutoName(), LogBeanSqlUtil.LogLevel.normal);
                EventBus.getDefault().post(new DoAutoBean(101, bean, null, 0));
            }
        }
    }
}

// Stand-in for the intent SDK's installed-app cache database.
package com.xiaoyi.intentsdklibrary.Bean;

import android.content.Context;

public class AppBeanSqlUtil {
    private static final AppBeanSqlUtil ourInstance = new AppBeanSqlUtil();
    private Context mContext;

    public static AppBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        mContext = context;
    }
}

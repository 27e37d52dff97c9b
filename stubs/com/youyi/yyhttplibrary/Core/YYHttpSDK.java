// Stand-in for the youyi HTTP SDK: keeps the app's version and device id.
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();
    private Context mContext;
    private String mVersion, mID;

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context, String version, String id) {
        mContext = context;
        mVersion = version;
        mID = id;
    }
}

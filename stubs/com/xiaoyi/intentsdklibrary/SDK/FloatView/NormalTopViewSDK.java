// Stand-in for the intent SDK's plain top tip bar.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class NormalTopViewSDK extends BaseFloatView {
    private static final NormalTopViewSDK ourInstance = new NormalTopViewSDK();

    public static NormalTopViewSDK getInstance() {
        return ourInstance;
    }

    @Override
    protected View createView(Context context) {
        return tipText(context);
    }

    public void show(Context context, String tip) {
        initView(context);
        ((TextView) mView).setText(tip);
        showAt(context, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false, 0);
    }
}

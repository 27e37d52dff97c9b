// Stand-in for the intent SDK's short one-line top tip.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class TopViewSDKShort extends BaseFloatView {
    private static final TopViewSDKShort ourInstance = new TopViewSDKShort();

    public static TopViewSDKShort getInstance() {
        return ourInstance;
    }

    @Override
    protected View createView(Context context) {
        TextView tv = tipText(context);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxEms(10);
        return tv;
    }

    public void show(Context context, String tip) {
        initView(context);
        ((TextView) mView).setText(tip);
        showAt(context, 0, 0, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false, 0);
    }

    public void pause() {
        if (mView != null) mView.setAlpha(0.5f);
    }

    public void resume() {
        if (mView != null) mView.setAlpha(1f);
    }
}

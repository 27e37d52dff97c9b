// Stand-in for the intent SDK's found-area rectangle overlay.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RectViewSDK extends BaseFloatView {
    private static final RectViewSDK ourInstance = new RectViewSDK();

    public static RectViewSDK getInstance() {
        return ourInstance;
    }

    @Override
    protected View createView(Context context) {
        GradientDrawable rect = new GradientDrawable();
        rect.setColor(0x2200FF00);
        rect.setStroke(4, 0xFF00CC00);
        View view = new View(context);
        view.setBackground(rect);
        return view;
    }

    public void show(Context context, int x, int y, int width, int height) {
        showAt(context, x, y, width, height, false, 1000);
    }
}

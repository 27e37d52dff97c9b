// Stand-in for the intent SDK's click-position circle overlay.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CirCleViewSDK extends BaseFloatView {
    private static final CirCleViewSDK ourInstance = new CirCleViewSDK();

    public static CirCleViewSDK getInstance() {
        return ourInstance;
    }

    @Override
    protected View createView(Context context) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x55FF0000);
        circle.setStroke(3, 0xFFFF0000);
        View view = new View(context);
        view.setBackground(circle);
        return view;
    }

    public void show(Context context, int x, int y, int size) {
        showAt(context, x - size / 2, y - size / 2, size, size, false, 500);
    }
}

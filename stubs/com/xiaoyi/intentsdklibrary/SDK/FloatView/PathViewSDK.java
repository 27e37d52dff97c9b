// Stand-in for the intent SDK's swipe-path overlay.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.WindowManager;

public class PathViewSDK extends BaseFloatView {
    private static final PathViewSDK ourInstance = new PathViewSDK();
    private Path mPath;

    public static PathViewSDK getInstance() {
        return ourInstance;
    }

    @Override
    protected View createView(Context context) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(0xFFFF0000);
        return new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                if (mPath != null) canvas.drawPath(mPath, paint);
            }
        };
    }

    public void show(Context context, Path path, int time) {
        mPath = path;
        initView(context);
        mView.invalidate();
        showAt(context, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false, time + 500);
    }
}

// Stand-in for the youyi crop SDK: crops the centred square of an image file.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    private static final YYCutSDK ourInstance = new YYCutSDK();

    public enum CutShape {Squar}

    public interface OnYYCutListener {
        void result(boolean isSuccess, String msg, Bitmap bitmap);
    }

    public static YYCutSDK getInstance(Context context) {
        return ourInstance;
    }

    public void cut(String path, boolean showTip, CutShape shape, OnYYCutListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.result(false, "图片读取失败", null);
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight(), s = Math.min(w, h);
        listener.result(true, "", Bitmap.createBitmap(bitmap, (w - s) / 2, (h - s) / 2, s, s));
    }
}

// Stand-in for the Zxing scan SDK: decodes QR codes with zxing; the camera scan reads the newest camera photo.
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class ZxingSdk {
    private static final ZxingSdk ourInstance = new ZxingSdk();

    public interface OnZxingResultListener {
        void result(String zxing);
    }

    public static ZxingSdk getInstance(Context context) {
        return ourInstance;
    }

    public static String resloveBtimap(Bitmap bitmap) {
        if (bitmap == null) return "";
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hard = new EnumMap<>(DecodeHintType.class);
        hard.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(binary).getText();
        } catch (Exception e) {
            try {
                return reader.decode(binary, hard).getText();
            } catch (Exception e2) {
                return "";
            }
        }
    }

    public void startScan(boolean showTip, OnZxingResultListener listener) {
        File newest = null;
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|bmp)")
                        && (newest == null || f.lastModified() > newest.lastModified())) newest = f;
            }
        }
        listener.result(newest == null ? "" : resloveBtimap(BitmapFactory.decodeFile(newest.getAbsolutePath())));
    }
}

// Stand-in for the Paddle OCR SDK: the OCR model cannot load here, so init reports failure.
package com.xiaoyi.pdocrlibrary;

import android.content.Context;

public class PaddOCRSDK {
    private static final PaddOCRSDK ourInstance = new PaddOCRSDK();

    public static PaddOCRSDK getInstance() {
        return ourInstance;
    }

    public void initModel(Context context, OnOcrModelInitListener listener) {
        if (listener != null) listener.result(false, "OCR模型不可用");
    }

    public interface OnOcrModelInitListener {
        void result(boolean success, String msg);
    }
}

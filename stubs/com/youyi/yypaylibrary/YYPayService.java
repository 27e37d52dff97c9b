// Stand-in for the app-store billing service: no store here, so every purchase answers unpaid.
package com.youyi.yypaylibrary;

import android.content.Context;

public class YYPayService {
    public interface OnPayListener {
        void result(boolean isPaid, String msg);
    }

    private static boolean sPaid;

    //仅供测试调用
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static boolean isPaid(Context context) {
        return sPaid;
    }

    public static void pay(Context context, String goods, OnPayListener listener) {
        listener.result(false, "支付未完成");
    }
}

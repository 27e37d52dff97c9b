// Stand-in for the youyi view SDK's toast helper: plain toasts on the context kept by YYSDK.init.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    private static void show(String msg) {
        Context context = YYSDK.getContext();
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void success(String msg) { show(msg); }

    public static void info(String msg) { show(msg); }

    public static void warning(String msg) { show(msg); }

    public static void err(String msg) { show(msg); }
}

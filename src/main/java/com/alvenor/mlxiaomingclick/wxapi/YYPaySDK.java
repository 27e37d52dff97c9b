/*
 * Membership checks and purchases over YYPayService: getVip asks whether the user has paid,
 * checkVIP offers a purchase in a dialog, and buy pays for the "vip" product, toasts the result
 * and then passes it to the optional listener.
 */
package com.alvenor.mlxiaomingclick.wxapi;

import android.content.Context;

import com.alvenor.mlxiaomingclick.AD.OnBasicListener;
import com.alvenor.mlxiaomingclick.Util.LayoutDialogUtil;
import com.youyi.yypaylibrary.YYPayService;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();
    private Context mContext;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        // Stores the context on the singleton; the static methods take their own context instead.
        mContext = context;
    }

    public static boolean getVip(Context context) {
        return YYPayService.isPaid(context);
    }

    //提示开通会员
    public static void checkVIP(Context context, String msg) {
        LayoutDialogUtil.showSureDialog(context, true, "温馨提示", msg, true, true, "取消", "开通会员", isSure -> {
            // Cancelling does nothing further.
            if (isSure) buy(context, null);
        });
    }

    public static void buy(Context context, OnBasicListener listener) {
        YYPayService.pay(context, "vip", (isPaid, msg) -> {
            if (isPaid) {
                ToastUtil.success("会员开通成功！");
            } else {
                ToastUtil.warning(msg);
            }
            if (listener != null) listener.result(isPaid, msg);
        });
    }
}

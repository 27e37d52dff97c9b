/*
 * Runs the action bound to a float-ball gesture, but only after it passes three gates in order.
 * The action must be bound, VIP actions need a membership, and accessibility actions need the
 * service to be on. Each failed gate shows its own prompt and stops there. An action that passes
 * every gate is handed to EventBus subscribers inside a DoAutoBean.
 */
package com.alvenor.mlxiaomingclick.Action;

import android.content.Context;

import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Float.BindFloatEnum;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.alvenor.mlxiaomingclick.Util.LayoutDialogUtil;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BindActionUtil {

    /** Runs the action bound to a float-ball gesture. */
    public static void resloveAction(Context context, BindFloatEnum bindFloatEnum) {
        ActionBean bean = DataUtil.getDirectData(context, bindFloatEnum);
        // No stored action for this gesture, so the warning names the gesture through
        // BindFloatEnum.getName().
        if (bean == null) {
            ToastUtil.warning(bindFloatEnum.getName() + "暂未绑定动作");
            return;
        }
        // The VIP gate runs before the accessibility gate, so a non-member sees only the
        // membership prompt, even when the service is also off.
        if (bean.getActionType().isVip() && !YYPaySDK.getVip(context)) {
            YYPaySDK.checkVIP(context, "此动作需要会员才可以执行哦！");
            return;
        }
        if (bean.getActionType().isAs() && !ActionAsSDK.getInstance().checkAs(context)) {
            LayoutDialogUtil.showAsTipDialog(context);
            return;
        }
        // Nothing runs here: the stored bean is wrapped with the other arguments passed as they
        // stand, and the EventBus subscriber does the work.
        EventBus.getDefault().post(new DoAutoBean(105, null, bean, 0));
    }
}

/*
 * Catalogue of the action types. Each constant carries a display label, an icon and two gates: a
 * VIP flag and an accessibility flag. BindActionUtil checks both gates before running a bound
 * action, while ChoseDialog checks only the VIP gate when one is picked. The declaration order is
 * the order of ChoseDialog's picker.
 */
package com.alvenor.mlxiaomingclick.Action.Enum;

import com.alvenor.mlxiaomingclick.R;

public enum ActionEnum {
    Show_auto_list("显示自动化列表", R.drawable.ic_act_list, false, false),
    Other_stop("停止执行", R.drawable.ic_act_stop, false, false),
    Tool_wx_sao("微信扫一扫", R.drawable.ic_act_wx, false, false),
    System_goto_setting("打开系统设置", R.drawable.ic_act_setting, false, false),
    Tool_shortcut("打开快捷设置", R.drawable.ic_act_shortcut, false, true),
    Auto_open("执行自动化", R.drawable.ic_act_auto, true, false),
    APP_OPEN01("打开应用", R.drawable.ic_act_open, false, false),
    APP_OPEN02("新任务打开应用", R.drawable.ic_act_open_new, false, false),
    APP_CLOSE("关闭应用", R.drawable.ic_act_close, false, true),
    APP_MANAGER("应用管理页面", R.drawable.ic_act_manager, false, false),
    Click_pro("点击", R.drawable.ic_act_click, false, true),
    Tool_zxing("扫一扫", R.drawable.ic_act_zxing, false, false),
    Tool_call("拨打电话", R.drawable.ic_act_call, false, false);

    private final String name;
    private final int img;
    /**
     * True only for Auto_open: running an automation from another action needs a membership.
     */
    private final boolean vip;
    /**
     * Set for Tool_shortcut, APP_CLOSE and Click_pro; AutoUtils.hasAs reports an automation as
     * needing the service if any of its actions has this set.
     */
    private final boolean as;

    ActionEnum(String name, int img, boolean vip, boolean as) {
        this.name = name;
        this.img = img;
        this.vip = vip;
        this.as = as;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public boolean isVip() {
        return vip;
    }

    /** Needs the accessibility service. */
    public boolean isAs() {
        return as;
    }
}

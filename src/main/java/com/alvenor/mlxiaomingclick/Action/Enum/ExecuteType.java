/*
 * The two ways an automation runs, by hand or at a set time, each with a label and an icon;
 * AutoUtils.getExecuteType chooses between them from executeTime.
 */
package com.alvenor.mlxiaomingclick.Action.Enum;

import com.alvenor.mlxiaomingclick.R;

public enum ExecuteType {
    click("手动执行", R.drawable.ic_exe_click),
    time("定时执行", R.drawable.ic_exe_time);

    private final String name;
    private final int img;

    ExecuteType(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}

/*
 * Each constant pairs a display label with a drawable resource id. getName returns the label,
 * while DataUtil keys bindings by the constant's name(), for example direct_UP, so renaming a
 * constant orphans its saved binding.
 */
package com.alvenor.mlxiaomingclick.Float;

import com.alvenor.mlxiaomingclick.R;

/** The five float-ball gestures that can each be bound to an action. */
public enum BindFloatEnum {
    CLICK("单击悬浮球", R.drawable.ic_bind_click),
    UP("向上滑动", R.drawable.ic_bind_up),
    DOWN("向下滑动", R.drawable.ic_bind_down),
    LEFT("向左滑动", R.drawable.ic_bind_left),
    RIGHT("向右滑动", R.drawable.ic_bind_right);

    private final String name;
    private final int img;

    BindFloatEnum(String name, int img) {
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

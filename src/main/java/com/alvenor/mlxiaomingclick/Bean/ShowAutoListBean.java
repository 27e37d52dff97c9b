/*
 * Immutable event payload carrying a single flag, read through isShow.
 */
package com.alvenor.mlxiaomingclick.Bean;

public class ShowAutoListBean {
    private final boolean show;

    public ShowAutoListBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}

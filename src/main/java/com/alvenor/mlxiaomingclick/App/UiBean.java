package com.alvenor.mlxiaomingclick.App;

import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;

/** Asks the main thread to run an action that needs UI (scan, call). */
public class UiBean {
    private final ActionEnum actionType;
    private final DetailBean detailBean;

    public UiBean(ActionEnum actionType, DetailBean detailBean) {
        this.actionType = actionType;
        this.detailBean = detailBean;
    }

    public ActionEnum getActionType() {
        return actionType;
    }

    public DetailBean getDetailBean() {
        return detailBean;
    }
}

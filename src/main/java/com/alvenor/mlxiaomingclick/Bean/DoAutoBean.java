/*
 * Immutable command event pairing a type code with an optional automation, a single action and a
 * start index. Which fields matter depends on the type.
 */
package com.alvenor.mlxiaomingclick.Bean;

import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;

/**
 * type: 101 run automation, 102 pause, 103 resume, 104 stop, 105 run one action, 106-108 restart, 109 run action list.
 */
public class DoAutoBean {
    private final int type;
    private final AutoBean autoBean;
    private final ActionBean actionBean;
    /**
     * AutoThread posts 0 here, with both beans null, when it reports type 104.
     */
    private final int gotoNum;

    public DoAutoBean(int type, AutoBean autoBean, ActionBean actionBean, int gotoNum) {
        this.type = type;
        this.autoBean = autoBean;
        this.actionBean = actionBean;
        this.gotoNum = gotoNum;
    }

    public int getType() {
        return type;
    }

    public AutoBean getAutoBean() {
        return autoBean;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    public int getGotoNum() {
        return gotoNum;
    }
}

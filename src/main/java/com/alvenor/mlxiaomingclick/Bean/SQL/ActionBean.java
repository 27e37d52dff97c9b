/*
 * Plain mutable step record with only getters and setters. AutoThread reads its type, delay,
 * enable flag and detail to run it.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import com.alvenor.mlxiaomingclick.Action.DetailBean;
import com.alvenor.mlxiaomingclick.Action.Enum.ActionEnum;

/** One step of an automation; stored inside AutoBean's action list as JSON. */
public class ActionBean {
    /**
     * Chooses which branch of AutoThread.runAction executes this step.
     */
    private ActionEnum actionType;
    private String createTime;
    private String autoID;
    private int sortNum;
    /**
     * Unit for delay: true means milliseconds, and false means seconds, which AutoThread
     * multiplies by 1000.
     */
    private boolean ms;
    /**
     * Wait before the step's work starts, counted in the unit that ms selects.
     */
    private int delay;
    /**
     * Disabled steps are skipped when an automation or a nested automation runs, but not in the
     * action-list mode.
     */
    private boolean enable;
    private String uuid;
    private String mark;
    /**
     * May be null; AutoThread substitutes a default DetailBean.
     */
    private DetailBean detailBean;

    public ActionEnum getActionType() {
        return actionType;
    }

    public void setActionType(ActionEnum actionType) {
        this.actionType = actionType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isMs() {
        return ms;
    }

    public void setMs(boolean ms) {
        this.ms = ms;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public DetailBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(DetailBean detailBean) {
        this.detailBean = detailBean;
    }
}

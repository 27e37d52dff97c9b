/*
 * Plain mutable entity with getters, setters and an all-fields constructor whose parameters follow
 * column order. AutoBeanDao maps it to and from its table.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import java.util.List;

/** Entity for table "AUTO_BEAN". executeTime "HH:mm", empty = run by hand; repeatNum 0 = once, -1 = endless. */
public class AutoBean {
    /**
     * Null until the row is inserted; AutoBeanDao then sets it from the row ID.
     */
    private Long id;
    /**
     * Stored in a UNIQUE column and used by AutoThread to reload a nested automation from the
     * database.
     */
    private String autoID;
    private String autoName;
    /**
     * Stored as 1 or 0, and read and written by AutoBeanDao through getIsEnable and setIsEnable.
     */
    private boolean isEnable;
    /**
     * AutoThread treats any negative value as endless, not only -1.
     */
    private int repeatNum;
    /**
     * Null after the no-argument constructor. Entities read through AutoBeanDao always get a list,
     * which is empty when the column is null.
     */
    private List<ActionBean> actionList;
    private String createTime;
    private int sortNum;
    private String executeTime;

    public AutoBean(Long id, String autoID, String autoName, boolean isEnable, int repeatNum,
                    List<ActionBean> actionList, String createTime, int sortNum, String executeTime) {
        this.id = id;
        this.autoID = autoID;
        this.autoName = autoName;
        this.isEnable = isEnable;
        this.repeatNum = repeatNum;
        this.actionList = actionList;
        this.createTime = createTime;
        this.sortNum = sortNum;
        this.executeTime = executeTime;
    }

    public AutoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getAutoName() {
        return autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public boolean getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public int getRepeatNum() {
        return repeatNum;
    }

    public void setRepeatNum(int repeatNum) {
        this.repeatNum = repeatNum;
    }

    public List<ActionBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionBean> actionList) {
        this.actionList = actionList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }
}

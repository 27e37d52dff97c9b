/*
 * Mutable holder for the parameters of one action, filled in by ChoseDialog and RecordSDK and
 * attached to an ActionBean. Which fields matter depends on the action type:
 * AutoUtils.getActionName reads the click point for Click_pro, autoBean for Auto_open, packName
 * for the app actions and textValue for Tool_call.
 */
package com.alvenor.mlxiaomingclick.Action;

import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;

/** Parameters of one action: click point, press time, repeat (0 = endless) and ms between repeats, automation, app, text. */
public class DetailBean {
    private int clickX;
    private int clickY;
    /**
     * Both ChoseDialog and RecordSDK set this to 50 before use.
     */
    private int pressTime;
    private int repeat;
    private int delay;
    private AutoBean autoBean;
    /**
     * Package of the chosen launcher app; AutoUtils shows it in place of the app name when no name
     * is found.
     */
    private String packName;
    private String textValue;

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }

    /**
     * X and Y are always set together; RecordSDK passes the raw touch point plus the stored record
     * offsets.
     */
    public void setClickXY(int clickX, int clickY) {
        this.clickX = clickX;
        this.clickY = clickY;
    }

    public int getPressTime() {
        return pressTime;
    }

    public void setPressTime(int pressTime) {
        this.pressTime = pressTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public AutoBean getAutoBean() {
        return autoBean;
    }

    public void setAutoBean(AutoBean autoBean) {
        this.autoBean = autoBean;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}

// Stand-in for the float-window library's event: a float window was moved.
package com.yhao.floatwindow;

public class ChangeViewXYBean {
    private String tag;

    public ChangeViewXYBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}

// Stand-in for the float-window library's event: a float view's size setting changed.
package com.yhao.floatwindow;

public class ChangViewBean {
    private String viewName;

    public ChangViewBean(String viewName) {
        this.viewName = viewName;
    }

    public String getViewName() {
        return viewName;
    }
}

// Stand-in for the intent SDK's accessibility connect/disconnect event.
package com.xiaoyi.intentsdklibrary.SDK.Action;

public class AsconnectBean {
    private boolean connect;

    public AsconnectBean(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}

// Stand-in for the youyi permission library's callback.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isOk, String msg);
}

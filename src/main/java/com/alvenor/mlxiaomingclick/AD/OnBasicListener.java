/*
 * Callback that reports whether an operation succeeded, with a message.
 */
package com.alvenor.mlxiaomingclick.AD;

public interface OnBasicListener {
    void result(boolean isSuccess, String msg);
}

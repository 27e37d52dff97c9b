/*
 * Callback for a finished action choice: isok is false, and the bean null, when the choice was
 * cancelled.
 */
package com.alvenor.mlxiaomingclick.Action;

import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;

public interface OnActionBeanListener {
    void onresult(boolean isok, ActionBean bean);
}

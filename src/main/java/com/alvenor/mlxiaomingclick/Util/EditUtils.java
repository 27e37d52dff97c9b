/*
 * Treats a field holding only whitespace as empty by trimming before the check.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.text.TextUtils;
import android.widget.EditText;

public class EditUtils {
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }
}

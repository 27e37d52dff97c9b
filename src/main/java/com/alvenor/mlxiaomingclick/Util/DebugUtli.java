/*
 * Reports whether the running build has the FLAG_DEBUGGABLE bit set in its ApplicationInfo flags.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

package com.alvenor.mlxiaomingclick.Util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** Creates the app's folder on external storage and returns its path. */
    public static String checkFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "小明连点器");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

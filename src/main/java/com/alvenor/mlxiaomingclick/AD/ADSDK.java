package com.alvenor.mlxiaomingclick.AD;

import android.content.Context;

// Plain stand-in for the ad SDK: no ads are loaded.
public class ADSDK {
    public static String nowCheckVersion = "V1.0";
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
    }
}

package com.alvenor.mlxiaomingclick.Util;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Share.SaveDataUtils;
import com.alvenor.mlxiaomingclick.Share.ShareSDKPro;

public class RawUtils {

    /** Reads a raw resource holding a backup (JSON list of AutoBean) and imports it. */
    public static void readFromRaw(int rawId) {
        try {
            String json = ShareSDKPro.readAll(MyApp.getContext().getResources().openRawResource(rawId));
            SaveDataUtils.getInstance().unZipAutoBeanList(json, (isSuccess, msg) -> LogUtil.d("RawUtils", msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

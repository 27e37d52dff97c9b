/*
 * Routes the text from a QR scan. Text starting with the share server address, as ShareSDKPro
 * links do, is fetched with GET on a background thread and passed to SaveDataUtils for import. The
 * resulting toasts are posted back to the main thread. Any other text opens a dialog that offers
 * to copy it to the clipboard.
 */
package com.alvenor.mlxiaomingclick.Share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Util.LayoutDialogUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/** Handles scanned QR text: a share link is downloaded and imported, other text can be copied. */
public class ZxingUtils {
    private static final ZxingUtils ourInstance = new ZxingUtils();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ZxingUtils getInstance() {
        return ourInstance;
    }

    private ZxingUtils() {
    }

    public void reslove(Context context, String text) {
        if (text.startsWith(context.getString(R.string.share_base_url))) {
            new Thread(() -> {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(text).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // A non-200 response throws with the status code as its message, which the
                    // catch below shows as a download failure.
                    if (conn.getResponseCode() != 200) throw new Exception("" + conn.getResponseCode());
                    String json = ShareSDKPro.readAll(conn.getInputStream());
                    // The import, with its database write and event post, runs on this background
                    // thread; only the toasts are moved to the main thread.
                    SaveDataUtils.getInstance().unZipAutoBeanList(json, (isSuccess, msg) -> mHandler.post(() -> {
                        if (isSuccess) {
                            ToastUtil.success("导入成功：" + msg);
                        } else {
                            ToastUtil.err("导入失败：" + msg);
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(() -> ToastUtil.err("下载失败：" + e.getMessage()));
                }
            }).start();
        } else {
            LayoutDialogUtil.showSureDialog(context, true, "扫描结果", text, true, false, "取消", "复制", isSure -> {
                if (isSure) {
                    // Only the button labelled 复制 reports true and copies; 取消 and a back press do
                    // nothing.
                    ActionNormalSDK.getInstance().setCopyText(context, text);
                    ToastUtil.success("已复制到剪切板");
                }
            });
        }
    }
}

/*
 * Posts a JSON array of automations to the share server and turns the reply into a link that
 * ZxingUtils recognizes by its prefix. The network round trip runs on a new thread. The Handler
 * bound to the main looper delivers every result, so the listener always runs on the main thread.
 * readAll is the shared helper that drains a stream, closes it and returns its contents as UTF-8
 * text.
 */
package com.alvenor.mlxiaomingclick.Share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Uploads automations to the share server (R.string.share_base_url); the reply is the id. */
public class ShareSDKPro {
    private static final ShareSDKPro ourInstance = new ShareSDKPro();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ShareSDKPro getInstance() {
        return ourInstance;
    }

    private ShareSDKPro() {
    }

    public interface OnUploadListener {
        void result(boolean isSuccess, String msg, String url);
    }

    public void uploadAutoList(Context context, List<AutoBean> list, String type, OnUploadListener listener) {
        String base = context.getString(R.string.share_base_url);
        // Serialized on the calling thread, so later changes to the list do not affect the upload.
        String json = new Gson().toJson(list);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(base).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                // Any status other than 200 becomes a failure whose message carries the code.
                if (code != 200) throw new Exception("分享失败：" + code);
                String id = readAll(conn.getInputStream()).trim();
                // A reply starting with { is read as a JSON object and its id field is used. Any
                // other reply is taken as the id itself, so a reply of abc yields base?id=abc.
                if (id.startsWith("{")) id = JsonParser.parseString(id).getAsJsonObject().get("id").getAsString();
                String url = base + "?id=" + id;
                mHandler.post(() -> listener.result(true, "分享成功", url));
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(() -> listener.result(false, "分享失败：" + e.getMessage(), null));
            }
        }).start();
    }

    public static String readAll(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}

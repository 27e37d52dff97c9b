/*
 * Moves automations between the database and JSON text. zipAutoBeanList writes a list to a file
 * and reports its path, and getFileContent reads a file back as a string. unZipAutoBeanList parses
 * such text, re-keys every entry, writes the batch through AutoBeanSqlUtil and posts
 * ChangeAutoBean. Both list methods call their OnBasicListener synchronously on the calling
 * thread.
 */
package com.alvenor.mlxiaomingclick.Share;

import com.alvenor.mlxiaomingclick.AD.OnBasicListener;
import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Backup = the automation list as Gson JSON in "<folder>/<name>.ycch". */
public class SaveDataUtils {
    private static final SaveDataUtils ourInstance = new SaveDataUtils();

    public static SaveDataUtils getInstance() {
        return ourInstance;
    }

    private SaveDataUtils() {
    }

    public static String getFileContent(String path) {
        try {
            // Any failure, including a missing file, is printed and turned into an empty string
            // rather than thrown.
            return ShareSDKPro.readAll(new FileInputStream(path));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void zipAutoBeanList(String folder, String name, List<AutoBean> list, OnBasicListener listener) {
        try {
            File dir = new File(folder);
            // The mkdirs result is ignored; if the folder cannot be made, FileOutputStream throws
            // and the listener gets false with the exception message.
            dir.mkdirs();
            File file = new File(dir, name + ".ycch");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
            }
            listener.result(true, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            listener.result(false, e.getMessage());
        }
    }

    /** Imports a backup with fresh ids, placed above the stored automations. */
    public void unZipAutoBeanList(String json, OnBasicListener listener) {
        try {
            List<AutoBean> list = new Gson().fromJson(json, new TypeToken<List<AutoBean>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                listener.result(false, "没有可导入的数据");
                return;
            }
            // Numbers count down from above the current top, so the file's order is kept at the
            // head of the default list order. With nextSortNum 8 and three beans, they get 11, 10
            // and 9.
            int sortNum = AutoBeanSqlUtil.getInstance().nextSortNum() + list.size();
            for (AutoBean bean : list) {
                // Clearing the key and issuing a new autoID makes each entry insert as a new row
                // instead of replacing an existing one.
                bean.setId(null);
                bean.setAutoID(TimeUtils.createAutoID());
                bean.setSortNum(sortNum--);
                // Fields absent from the JSON come back null from Gson, so defaults are filled in.
                // An empty executeTime never matches the clock text in AlarmReceiver.
                if (bean.getActionList() == null) bean.setActionList(new ArrayList<>());
                if (bean.getExecuteTime() == null) bean.setExecuteTime("");
                if (bean.getCreateTime() == null) bean.setCreateTime(TimeUtils.getCurrentTime());
            }
            AutoBeanSqlUtil.getInstance().addList(list);
            EventBus.getDefault().post(new ChangeAutoBean());
            listener.result(true, "成功导入" + list.size() + "个自动化");
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors and database errors both end here and get the same data-format message.
            listener.result(false, "数据格式错误");
        }
    }
}

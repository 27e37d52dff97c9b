// Stand-in for the youyi file picker: lists of files (by extension) and folders on external storage.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private static final YYPickSDK ourInstance = new YYPickSDK();
    private Context mContext;

    public interface OnPickListener {
        void result(boolean isSuccess, String msg, List<String> pathList);
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String msg, String folderPath);
    }

    public static YYPickSDK getInstance(Context context) {
        ourInstance.mContext = context;
        return ourInstance;
    }

    public void choseFile(String ext, int max, boolean showTip, final OnPickListener listener) {
        File root = Environment.getExternalStorageDirectory();
        final List<String> paths = new ArrayList<>();
        addFiles(root, ext, paths);
        File[] dirs = root.listFiles();
        if (dirs != null) for (File d : dirs) if (d.isDirectory()) addFiles(d, ext, paths);
        if (paths.isEmpty()) {
            listener.result(false, "没有找到." + ext + "文件", null);
            return;
        }
        Collections.sort(paths);
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) names[i] = paths.get(i).substring(root.getAbsolutePath().length() + 1);
        show("选择文件", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> list = new ArrayList<>();
                list.add(paths.get(which));
                listener.result(true, "", list);
            }
        });
    }

    public void choseFolder(final OnFolderListener listener) {
        File root = Environment.getExternalStorageDirectory();
        final List<String> paths = new ArrayList<>();
        File[] dirs = root.listFiles();
        if (dirs != null) for (File d : dirs) if (d.isDirectory() && !d.isHidden()) paths.add(d.getAbsolutePath());
        Collections.sort(paths);
        paths.add(0, root.getAbsolutePath());
        String[] names = new String[paths.size()];
        names[0] = "根目录";
        for (int i = 1; i < names.length; i++) names[i] = new File(paths.get(i)).getName();
        show("选择文件夹", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(true, "", paths.get(which));
            }
        });
    }

    private void addFiles(File dir, String ext, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) if (f.isFile() && f.getName().toLowerCase().endsWith("." + ext.toLowerCase())) out.add(f.getAbsolutePath());
    }

    private void show(String title, String[] names, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext).setTitle(title).setItems(names, listener).show();
    }
}

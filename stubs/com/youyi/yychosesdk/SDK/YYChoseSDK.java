// Stand-in for the youyi picture chooser: a list of the newest images in the public Pictures and DCIM folders.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYChoseSDK {
    private static final YYChoseSDK ourInstance = new YYChoseSDK();
    private Context mContext;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    public static YYChoseSDK getInstance(Context context) {
        ourInstance.mContext = context;
        return ourInstance;
    }

    private static void findImages(File dir, int depth, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0) findImages(f, depth - 1, out);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|bmp)")) {
                out.add(f);
            }
        }
    }

    public void chosePic(boolean showCamera, int count, final OnSelectListener listener) {
        final List<File> files = new ArrayList<>();
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 2, files);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 2, files);
        if (files.isEmpty()) {
            listener.onCancel();
            return;
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final List<File> list = files.subList(0, Math.min(50, files.size()));
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).getName();
        new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(list.get(which).getAbsolutePath()));
                listener.onResult(photos, false);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        }).show();
    }
}

/*
 * Debug page listing every activity that answers the launcher intent, labelled with its app name
 * and package. Tapping a row opens that package's system app-details screen.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvenor.mlxiaomingclick.R;

import java.util.ArrayList;
import java.util.List;

//调试：已安装应用，点击打开其设置页
public class mulinxiaomingclicksysappToolActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_apps);
        setBackTitle();
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // names feeds the adapter, and packs holds the matching package at the same index; this is
        // how a click position maps back to a package.
        List<String> names = new ArrayList<>();
        List<String> packs = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            packs.add(info.activityInfo.packageName);
            // An app with several launcher activities yields several rows with the same package.
            names.add(info.loadLabel(pm) + "\n" + info.activityInfo.packageName);
        }
        ListView listView = findViewById(R.id.id_listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packs.get(position)))));
    }
}

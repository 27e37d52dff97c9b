package com.alvenor.mlxiaomingclick.Util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvenor.mlxiaomingclick.AD.MyApp;

/** Target of the pinned shortcut: sends the app's own "ExecuteAuto" broadcast and closes. */
public class ShortCutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApp.mIsInit) MyApp.getInstance().init();
        Intent intent = new Intent("ExecuteAuto");
        intent.putExtra("autoID", getIntent().getStringExtra("autoID"));
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }
}

/*
 * Static help page that loads its layout and wires the title-bar back button to close it.
 */
package com.alvenor.mlxiaomingclick.Activity;

import android.os.Bundle;

import com.alvenor.mlxiaomingclick.R;

public class BindHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_help);
        setBackTitle();
    }
}

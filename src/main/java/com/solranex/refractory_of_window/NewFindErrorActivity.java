/*
 * Shows the content-correction layout only; no views are wired up and no data is loaded.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;

import com.solranex.refractory_of_window.base.BaseActivity;

/**
 * 内容纠错
 */

public class NewFindErrorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_find_error);
    }
}

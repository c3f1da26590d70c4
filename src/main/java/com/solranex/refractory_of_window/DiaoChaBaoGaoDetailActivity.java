/*
 * Shows the activity_diao_cha_bao_gao_detail layout through BaseActivity and adds no other
 * behaviour.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;

import com.solranex.refractory_of_window.base.BaseActivity;

public class DiaoChaBaoGaoDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diao_cha_bao_gao_detail);
    }
}

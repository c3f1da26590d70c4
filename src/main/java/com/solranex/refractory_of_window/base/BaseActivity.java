/*
 * Base for the app's screens. It binds the title bar's title, back and share views and makes back
 * close the screen. It also gives an empty initData, an empty click handler that subclasses
 * override, and helpers that open another activity with optional extras.
 */
package com.solranex.refractory_of_window.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;

/**
 * 所有界面的基类：子类在setContentView之后自己调用initView()/initData()
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView txt_title;
    protected ImageView img_back, img_share;

    /**
     * 绑定标题栏(layout/u2_title_bar)：标题、返回、分享
     */
    protected void initView() {
        // These ids may be absent from a layout, in which case the fields are null. Subclasses
        // that set txt_title need the title bar in their layout.
        txt_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_share = (ImageView) findViewById(R.id.img_share);
        if (img_back != null) {
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void initData() {
    }

    /**
     * Does nothing by default. A subclass that passes itself as a click listener overrides this.
     */
    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}

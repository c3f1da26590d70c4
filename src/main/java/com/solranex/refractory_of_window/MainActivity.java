/*
 * Hosts the four main tabs in one container, switched by a RadioGroup. initTabs reuses fragments
 * the FragmentManager restored by tag, creates the missing ones and attaches a GroupPresenter to
 * the circle fragment. Each check change calls showTab, which adds a fragment the first time it is
 * shown and afterwards only shows or hides it. The Retrofit field is injected before
 * super.onCreate.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.fragment.MainFragment2;
import com.solranex.refractory_of_window.fragment.WodeFragment;
import com.solranex.refractory_of_window.fragment.ZixunFragment;
import com.solranex.refractory_of_window.refractorygroup.presenter.GroupPresenter;
import com.solranex.refractory_of_window.refractorygroup.view.GuoupFragment;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * 主界面：首页、资讯、耐材圈、我的 四个标签
 */
public class MainActivity extends BaseActivity {
    /**
     * The index into TAGS, the index into fragments and the showTab argument all refer to the same
     * tab.
     */
    private static final String[] TAGS = {"home", "news", "circle", "me"};

    // 首页(MainFragment2)从这里取retrofit，所以要在创建fragment之前注入
    @Inject
    public Retrofit retrofit;

    private Fragment[] fragments = new Fragment[4];
    private RadioGroup rg_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((BaseApplication) getApplication()).component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.instance.addActivity(this);
        initTabs();
        // On a fresh start, checking the home button fires the listener, and showTab(0) adds the
        // home fragment. After recreation the restored fragments keep their state.
        if (savedInstanceState == null) {
            rg_main.check(R.id.rb_home);
        }
    }

    private void initTabs() {
        // 界面重建时取回已恢复的fragment，避免重复添加
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            // This returns null for any tab that was never added, and those are created below.
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        if (fragments[0] == null) {
            fragments[0] = MainFragment2.newInstance("", "");
        }
        if (fragments[1] == null) {
            fragments[1] = ZixunFragment.newInstance("", "");
        }
        if (fragments[2] == null) {
            fragments[2] = GuoupFragment.newInstance("", "");
        }
        if (fragments[3] == null) {
            fragments[3] = WodeFragment.newInstance("", "");
        }
        // 耐材圈的presenter，要在fragment创建视图之前设置
        new GroupPresenter((GuoupFragment) fragments[2]);

        // The listener is set after the fragments exist, because showTab reads every fragments
        // entry.
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the four buttons are ignored.
                switch (checkedId) {
                    case R.id.rb_home:
                        showTab(0);
                        break;
                    case R.id.rb_news:
                        showTab(1);
                        break;
                    case R.id.rb_circle:
                        showTab(2);
                        break;
                    case R.id.rb_me:
                        showTab(3);
                        break;
                }
            }
        });
    }

    /**
     * 显示第index个标签，其余隐藏；第一次显示时才添加
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    ft.show(fragments[i]);
                } else {
                    ft.add(R.id.fl_main, fragments[i], TAGS[i]);
                }
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        // commitNow applies the change at once, so isAdded() is already correct on the next call.
        ft.commitNow();
    }
}

/*
 * Supplies the two pages of the production pager, each a new ProduceFragment paired with a
 * ProducePresenter that receives the Retrofit instance, the page index and the shared filter map.
 */
package com.solranex.refractory_of_window.refractorylists.produce.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solranex.refractory_of_window.refractorylists.produce.presenter.ProducePresenter;
import com.solranex.refractory_of_window.refractorylists.produce.view.ProduceFragment;

import java.util.Map;

import retrofit2.Retrofit;

public class ProduceFargmentAdapter extends FragmentPagerAdapter {

    private Retrofit activity;


    private Map<String, Object> map;

    /**
     * This constructor leaves map null, and that null is passed on to each presenter.
     */
    public ProduceFargmentAdapter(FragmentManager fm, Retrofit actvity) {
        super(fm);
        this.activity = actvity;
    }

    public ProduceFargmentAdapter(FragmentManager fm, Retrofit actvity, Map<String, Object> map) {
        super(fm);
        this.activity = actvity;
        this.map = map;
    }


    /**
     * FragmentPagerAdapter calls getItem only when the page's fragment is not already in the
     * FragmentManager, so a presenter is created once per new fragment, not on every swipe.
     */
    @Override
    public Fragment getItem(int position) {
        ProduceFragment fra = ProduceFragment.newInstance("", "");
        new ProducePresenter(fra, activity, position, map);
        return fra;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any index other than 0 gets the second title; getCount limits the indices to 0 and 1.
        if (position == 0) {
            return "生产统计";
        } else {
            return "用量统计";
        }
    }
}

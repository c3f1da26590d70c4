/*
 * Builds a pager with exactly two pages, each a new FenxiFragment paired with its own
 * FenxiPresenter. The page position goes to the presenter, which turns it into the request's
 * category. Each presenter gets the same Retrofit instance for its network calls.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.presenter.FenxiPresenter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.view.FenxiFragment;

import retrofit2.Retrofit;

public class FenxiFargmentAdapter extends FragmentPagerAdapter {

    private Retrofit activity;

    public FenxiFargmentAdapter(FragmentManager fm, Retrofit activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        FenxiFragment f = FenxiFragment.newInstance("", "");
        // The presenter is not stored here; its constructor links itself to the fragment through
        // setPresenter.
        new FenxiPresenter(f,activity,position);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (position == 0 ? "市场分析" : "调查报告");
    }

    @Override
    public int getCount() {
        return 2;
    }
}

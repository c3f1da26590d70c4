/*
 * Supplies the five pages of the import/export ViewPager, one per grouping, each a ProduceFragment
 * paired with an ImExPresenter that gets the shared Retrofit and the page index.
 */
package com.solranex.refractory_of_window.refractorylists.imex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solranex.refractory_of_window.refractorylists.imex.presenter.ImExPresenter;
import com.solranex.refractory_of_window.refractorylists.imex.view.ProduceFragment;

import retrofit2.Retrofit;

/**
 * 进出口分类标签页适配器
 */
public class ImExFargmentAdapter extends FragmentPagerAdapter {
    private Retrofit retrofit;
    public ImExFargmentAdapter(FragmentManager fm, Retrofit retrofit) {
        super(fm);
        this.retrofit=retrofit;
    }
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position, so normally each page gets one fragment and one presenter; the presenter
        // object is not kept here.
        ProduceFragment productFragment = ProduceFragment.newInstance("","");
        new ImExPresenter(productFragment,retrofit,position);
        return productFragment;
    }
    @Override
    public int getCount() {
        // Must stay in step with getPageTitle: positions 0 to 3 have their own titles and 4 falls
        // to the default case, so a larger count without new cases repeats the last title.
        return 5;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "按总量";
            case 1:
                return "按国家";
            case 2:
                return "按地区";
            case 3:
                return "按口岸";
            default:
                return "按企业";
        }
    }
}

/*
 * Supplies a two-page pager of SupplyPriceFragment instances, each wired to its own
 * PricePresenter, and all of them share the one Retrofit given to the constructor. The page
 * position also serves as the presenter's price type, so page 0 loads supply prices and page 1
 * loads purchase prices.
 */
package com.solranex.refractory_of_window.refractorylists.price.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solranex.refractory_of_window.refractorylists.price.presenter.PricePresenter;
import com.solranex.refractory_of_window.refractorylists.price.view.SupplyPriceFragment;

import retrofit2.Retrofit;

public class PriceFargmentAdapter extends FragmentPagerAdapter {
    private  Retrofit retrofit;
    public PriceFargmentAdapter(FragmentManager fm, Retrofit retrofit) {
        super(fm);
        this.retrofit=retrofit;
    }

    @Override
    public Fragment getItem(int position) {


        if(position==0){
            SupplyPriceFragment supplyPriceFragment = SupplyPriceFragment.newInstance("", "");
            // The presenter is not stored here, because its constructor calls setPresenter on the
            // fragment.
            new PricePresenter(supplyPriceFragment,retrofit,position);
            return supplyPriceFragment;
        }else{
            SupplyPriceFragment supplyPriceFragment2 = SupplyPriceFragment.newInstance("", "");
            new PricePresenter(supplyPriceFragment2,retrofit,position);
            return supplyPriceFragment2;
        }



    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0){
            // These titles must stay in the same order as the price types chosen by position in
            // getItem.
            return "供应价格";
        }else{
            return "采购价格";
        }


    }
}

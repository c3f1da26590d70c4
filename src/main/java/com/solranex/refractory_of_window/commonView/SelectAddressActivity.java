/*
 * Shows a picker docked at the bottom of the screen with three linked wheels for province, city
 * and county, filled from AddressData, and publishes the chosen ids and names when confirmed.
 * Changing the province wheel rebuilds the city wheel, and rebuilding the city wheel rebuilds the
 * county wheel. The indices shengid, shiid and quid hold the position at each level and index the
 * parallel name and id arrays. The result is also kept in static fields, and getAddres turns
 * stored ids back into a readable address.
 */
package com.solranex.refractory_of_window.commonView;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.adapter.ArrayWheelAdapter;
import com.solranex.refractory_of_window.adapter.select_address.AddressData;
import com.solranex.refractory_of_window.beans.AddressBeans;
import com.solranex.refractory_of_window.uis.OnWheelChangedListener;
import com.solranex.refractory_of_window.uis.WheelView;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressActivity extends Activity{
    /**
     * Ids of the last confirmed selection, written by the finish handler just before posting;
     * because they are static, they stay readable after the activity finishes.
     */
    public static int ProvinceId;
    public static int CityId;
    public static int CountyId;
    public static String ADDRESS;
    public static String ADDRESS1;
    public static String CITY;
    /**
     * Positions in the province, city and county levels of AddressData; shiid is only meaningful
     * for the province at shengid, and quid only for the city at shiid.
     */
    private int shengid;
    private int shiid;
    private int quid;
    private boolean scrolling = false;
    private WheelView city;
    private WheelView ccity;
    private WheelView country;
    private TextView finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);

        //设置窗口样式
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = getWindow().getAttributes();

        wl.height = (int) (display.getHeight()*0.4);
        wl.width = (int) (display.getWidth()*1.0);
        getWindow().setAttributes(wl);
        getWindow().setGravity(Gravity.BOTTOM);

        country = (WheelView) findViewById(R.id.country);
        city = (WheelView) findViewById(R.id.city);
        ccity = (WheelView) findViewById(R.id.ccity);
        city.setVisibleItems(7);
        ccity.setVisibleItems(7);
        country.setVisibleItems(7);
        //省市选择改变
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new province changes both lower lists, so updateCities rebuilds the city wheel
                // and, through updateAreas, the county wheel.
                updateCities();
            }
        });
        //市区改变
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
        //区县改变
        ccity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // quid is set only here, from the index the county wheel reports.
                quid = newValue;
            }
        });
        country.setCurrentItem(1);
        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CITY always holds the county name, while the ADDRESS set here is replaced by the
                // branches below.
                SelectAddressActivity.ADDRESS = AddressData.PROVINCES[shengid] + AddressData.CITIES[shengid][shiid]+AddressData.COUNTIES[shengid][shiid][quid];
                SelectAddressActivity.CITY = AddressData.COUNTIES[shengid][shiid][quid];
                // The address is cut off at the first level whose entry is "不限". For example, if
                // the county is "不限", ADDRESS becomes province + city and ADDRESS1 becomes the
                // city, so ADDRESS1 is the most specific named level.
                if(AddressData.PROVINCES[shengid].equals("不限")){
                    ADDRESS = "不限";
                    ADDRESS1 = "不限";
                } else if(AddressData.CITIES[shengid][shiid].equals("不限")){
                    ADDRESS = AddressData.PROVINCES[shengid];
                    ADDRESS1 = AddressData.PROVINCES[shengid];
                } else if(AddressData.COUNTIES[shengid][shiid][quid].equals("不限")) {
                    ADDRESS = AddressData.PROVINCES[shengid] + AddressData.CITIES[shengid][shiid];
                    ADDRESS1 = AddressData.CITIES[shengid][shiid];
                } else { ADDRESS = AddressData.PROVINCES[shengid] + AddressData.CITIES[shengid][shiid]+AddressData.COUNTIES[shengid][shiid][quid];
                    ADDRESS1 = AddressData.COUNTIES[shengid][shiid][quid];

                }
                // Ids come from the parallel id arrays at the same three indices as the names, so
                // every AddressData name array must line up with its id array.
                ProvinceId = AddressData.P_ID[shengid];
                CityId = AddressData.C_ID[shengid][shiid];
                CountyId = AddressData.C_C_ID[shengid][shiid][quid];
                System.out.println("@@@@@@@@@@@@@@ProvinceId=" + ProvinceId+ "CityId=" + CityId + "CountyId=" + CountyId);
                Log.e("====","======ADDRESS==="+ADDRESS);
                // The constructor receives the short name ADDRESS1 before the full ADDRESS.
                AddressBeans ncb = new AddressBeans(ProvinceId, CityId, CountyId,ADDRESS1,ADDRESS);
                EventBus.getDefault().post(ncb);
                finish();
            }
        });
        //设置 省市区 数据
        setUpData();
    }
    /**
     *
     *  视图设置各省，市区
     */
    private void setUpData() {

        ArrayWheelAdapter<String> selectAddresAdapter = new ArrayWheelAdapter<String>(
                this, AddressData.PROVINCES);
        country.setViewAdapter(selectAddresAdapter);
        // updateCities reads whatever index the province wheel holds at this point and already
        // calls updateAreas, so the county list is built from that province's first city.
        updateCities();
        updateAreas();
    }
    /**
     *
     *  选择省份后更新市
     */
    private void updateCities() {
        shengid = country.getCurrentItem();
        String cities[] = AddressData.CITIES[shengid];
        // A province with no city array still gets a one-entry empty list, so the city wheel never
        // has a null adapter source.
        if (cities == null) {
            cities = new String[] { "" };
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
                this, cities);
        city.setViewAdapter(cityAdapter);
        // The old city index may be past the end of the new list, so the selection is reset to the
        // first entry.
        city.setCurrentItem(0);
        updateAreas();
    }
    /**
     *
     *  选择城区之后，更新区县
     */
    private void updateAreas() {
        // shiid is read back after the city wheel is rebuilt or scrolled, so it always refers to
        // the current province's list.
        shiid = city.getCurrentItem();
        String countys[] = AddressData.COUNTIES[shengid][shiid];
        if (countys == null) {
            countys = new String[] { "" };
        }
        ArrayWheelAdapter<String> countyAdapter = new ArrayWheelAdapter<String>(
                this, countys);
        ccity.setViewAdapter(countyAdapter);
        ccity.setCurrentItem(0);
    }

    /**展示地址解析
     * */
    public static String getAddres(String qName, String sName, String countryId) {
        try {
            // An unknown province or city id leaves its index at -1, so the next lookup fails and "" is returned
            int p01 = -1;
            int c01 = -1;
            String add = "";

            // Ids are compared as decimal text, so an id of 5 matches "5" but not "05" or " 5".
            for (int i = 0; i < AddressData.P_ID.length; i++) {
                if (("" + AddressData.P_ID[i]).equals(qName)) {
                    p01 = i;
                    add = AddressData.PROVINCES[i];
                    if(AddressData.PROVINCES[i].equals("不限")){
                        return add;
                    }
                    break;
                }
            }

            // A matching city named "不限" stops the result at the province; any other match appends
            // the city name.
            for (int j = 0; j < AddressData.C_ID[p01].length; j++) {
                if (("" + AddressData.C_ID[p01][j]).equals(sName)) {
                    c01 = j;
                    if(AddressData.CITIES[p01][j].equals("不限")){
                        return add;
                    }else {
                        add = add + AddressData.CITIES[p01][j];
                        break;
                    }

                }
            }

            // If no county id matches, the loop ends without a return and the result stays
            // province + city.
            for (int k = 0; k < AddressData.C_C_ID[p01][c01].length; k++) {
                if (("" + AddressData.C_C_ID[p01][c01][k]).equals(countryId)) {
                    if(AddressData.COUNTIES[p01][c01][k].equals("不限")){
                        return add;
                    }else {
                        add = add + AddressData.COUNTIES[p01][c01][k];
                        break;
                    }

                }
            }
            return add;
        } catch (Exception e) {
            return "";
        }
    }
}

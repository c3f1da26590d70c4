/*
 * Holds one record as a broad set of mostly String fields, most of them with a plain getter and
 * setter that store the value as given. Text therefore goes in and out without parsing or checks,
 * and anything unset stays null. The type nests: nvc_kiln holds further instances and list holds
 * ChartBean.DataBean.ListBean items, so one object can carry child records and chart entries.
 * setNvc_number is the only setter that changes its input. The public fields resImageId and
 * mItemViewType can also be written directly.
 */
package com.solranex.refractory_of_window.beans;

import com.solranex.refractory_of_window.refractorylists.pricechart.ChartBean;

import java.util.ArrayList;
import java.util.List;

public class qiyezhuantiModel {

    /**
     * Starts as an empty ArrayList, so getNvc_kiln returns a usable list before any setter runs,
     * and only setNvc_kiln(null) makes it null. Its elements are of the same type, so records can
     * nest to any depth.
     */
    private ArrayList<qiyezhuantiModel> nvc_kiln = new ArrayList<>();
    private String nvc_link;
    private String zonghe;
    private String nvc_zonghe;
    private String i_br_id;
    private String nvc_image;
    private String nvc_name;
    private String nvc_phone;
    private String nvc_title;
    private String nvc_company;
    private String nvc_main_product;
    private String nvc_company_logo;
    private String nvc_logo;
    private String nvc_company_name;
    private String nvc_area;
    private String nvc_kiln_name;
    /**
     * number is a java.lang.Number kept apart from the String nvc_number; setNumber and
     * setNvc_number write different fields, and neither updates the other.
     */
    private Number number;
    private String i_in_identifier;
    private String nvc_number;
    private String nvc_small_name;
    private String i_sm_identifier;
    private String nvc_picture;
    private String dt_add_time;
    private String i_pt_identifier;
    private String nvc_volume;
    private List<ChartBean.DataBean.ListBean> list;
    /**
     * The lastyear, tongbi, huanbi and lastmonth values are Strings, so the caller must parse them
     * before any arithmetic or numeric comparison.
     */
    private String lastyear;
    private String tongbi;
    private String huanbi;
    private String lastmonth;
    private String i_id;
    private String lvfatu;
    private String dt_release_time;
    private String i_tc_identifier;
    private String i_category;
    private String nvc_file;

    /**
     * Both index fields are single Strings, not structured data; whatever text is set comes back
     * unchanged.
     */
    private String nvc_chemical_index;

    private String nvc_physical_index;

    private String nvc_province;
    private String i_type;
    private String nvc_city;
    private String i_plt_identifier;
    private String i_p_identifier;

    /**
     * nvc_zonghe and zonghe are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    public String getNvc_zonghe() {
        return nvc_zonghe;
    }

    public void setNvc_zonghe(String nvc_zonghe) {
        this.nvc_zonghe = nvc_zonghe;
    }



    public void setI_pt_identifier(String i_pt_identifier) {
        this.i_pt_identifier = i_pt_identifier;
    }

    public String getI_pt_identifier() {
        return i_pt_identifier;
    }

    public String getNvc_area() {
        return nvc_area;
    }

    public void setNvc_area(String nvc_area) {
        this.nvc_area = nvc_area;
    }

    /**
     * i_pi_identifier is declared here but accessed through getI_pi_identifier and
     * setI_pi_identifier further down, and it is distinct from i_p_identifier.
     */
    private String i_pi_identifier;

    public String getI_plt_identifier() {
        return i_plt_identifier;
    }

    public void setI_plt_identifier(String i_plt_identifier) {
        this.i_plt_identifier = i_plt_identifier;
    }

    /**
     * resImageId is an int that starts at 0; because it is public, code can also change it
     * directly without going through setResImageId.
     */
    public int getResImageId() {
        return resImageId;
    }

    public void setResImageId(int resImageId) {
        this.resImageId = resImageId;
    }

    public int resImageId;
    /**
     * The trailing comma after the last constant is legal, so the enum holds exactly three values:
     * text, imageText and multiTextAndImage.
     */
    public enum ItemViewType {
        text, imageText, multiTextAndImage,
    }

    public String getNvc_link() {
        return nvc_link;
    }

    public void setNvc_link(String nvc_link) {
        this.nvc_link = nvc_link;
    }

    /**
     * New instances report imageText until this public field is reassigned; it has no getter or
     * setter, so callers use the field directly.
     */
    public ItemViewType mItemViewType = ItemViewType.imageText;

    public String getNvc_company_logo() {
        return nvc_company_logo;
    }

    public void setNvc_company_logo(String nvc_company_logo) {
        this.nvc_company_logo = nvc_company_logo;
    }

    public String getNvc_kiln_name() {
        return nvc_kiln_name;
    }

    public void setNvc_kiln_name(String nvc_kiln_name) {
        this.nvc_kiln_name = nvc_kiln_name;
    }

    public String getNvc_volume() {
        return nvc_volume;
    }

    public void setNvc_volume(String nvc_volume) {
        this.nvc_volume = nvc_volume;
    }

    public void setNumber(Number s) {

        this.number = s;
    }

    public Number getNumber() {
        return number;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's nvc_kiln.
     */
    public ArrayList<qiyezhuantiModel> getNvc_kiln() {
        return nvc_kiln;
    }

    public void setNvc_kiln(ArrayList<qiyezhuantiModel> nvc_kiln) {
        this.nvc_kiln = nvc_kiln;
    }

    public String getI_in_identifier() {
        return i_in_identifier;
    }

    public void setI_in_identifier(String i_in_identifier) {
        this.i_in_identifier = i_in_identifier;
    }

    public String getNvc_number() {
        return nvc_number;
    }

    /**
     * Concatenating with "" leaves non-null text unchanged, e.g. "12" stays "12", but turns null
     * into the four-letter text "null". getNvc_number therefore never returns null once this
     * setter has run.
     */
    public void setNvc_number(String number) {
        this.nvc_number = number+"";
    }

    public String getI_sm_identifier() {
        return i_sm_identifier;
    }

    public void setI_sm_identifier(String i_sm_identifier) {
        this.i_sm_identifier = i_sm_identifier;
    }

    public String getNvc_small_name() {
        return nvc_small_name;
    }

    public void setNvc_small_name(String nvc_small_name) {
        this.nvc_small_name = nvc_small_name;
    }

    public String getNvc_picture() {
        return nvc_picture;
    }

    public void setNvc_picture(String nvc_picture) {
        this.nvc_picture = nvc_picture;
    }

    /**
     * Stores the given list reference, so later changes to that list are visible through getList.
     */
    public void setList(List<ChartBean.DataBean.ListBean> list) {
        this.list = list;
    }

    public List<ChartBean.DataBean.ListBean> getList() {
        return list;
    }

    public String getNvc_file() {
        return nvc_file;
    }

    public void setNvc_file(String nvc_file) {
        this.nvc_file = nvc_file;
    }

    public String getZonghe() {
        return zonghe;
    }

    public void setZonghe(String zonghe) {
        this.zonghe = zonghe;
    }

    public String getDt_add_time() {
        return dt_add_time;
    }

    public void setDt_add_time(String dt_add_time) {
        this.dt_add_time = dt_add_time;
    }

    public String getLastyear() {
        return lastyear;
    }

    public void setLastyear(String lastyear) {
        this.lastyear = lastyear;
    }

    public String getTongbi() {
        return tongbi;
    }

    public void setTongbi(String tongbi) {
        this.tongbi = tongbi;
    }

    public String getHuanbi() {
        return huanbi;
    }

    public void setHuanbi(String huanbi) {
        this.huanbi = huanbi;
    }

    public String getLastmonth() {
        return lastmonth;
    }

    public void setLastmonth(String lastmonth) {
        this.lastmonth = lastmonth;
    }

    public String getLvfatu() {
        return lvfatu;
    }

    public void setLvfatu(String lvfatu) {
        this.lvfatu = lvfatu;
    }

    /**
     * i_id and the later id field are two different Strings read by getI_id and getId; neither
     * getter reads the other field.
     */
    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getDt_release_time() {
        return dt_release_time;
    }

    public void setDt_release_time(String dt_release_time) {
        this.dt_release_time = dt_release_time;
    }

    public String getI_tc_identifier() {
        return i_tc_identifier;
    }

    public void setI_tc_identifier(String i_tc_identifier) {
        this.i_tc_identifier = i_tc_identifier;
    }

    public String getI_category() {
        return i_category;
    }

    public void setI_category(String i_category) {
        this.i_category = i_category;
    }

    public String getNvc_title() {
        return nvc_title;
    }

    public void setNvc_title(String nvc_title) {
        this.nvc_title = nvc_title;
    }

    public String getI_type() {
        return i_type;
    }

    public void setI_type(String i_type) {
        this.i_type = i_type;
    }

    public String getNvc_physical_index() {
        return nvc_physical_index;
    }

    public void setNvc_physical_index(String nvc_physical_index) {
        this.nvc_physical_index = nvc_physical_index;
    }

    public String getNvc_chemical_index() {
        return nvc_chemical_index;
    }

    public void setNvc_chemical_index(String nvc_chemical_index) {
        this.nvc_chemical_index = nvc_chemical_index;
    }

    /**
     * The getter can come before the nvc_produce_place declaration because the order of fields in
     * a class does not affect access from its methods.
     */
    public String getNvc_produce_place() {
        return nvc_produce_place;
    }

    private String nvc_produce_place;
    private String nvc_product_name;

    public void setNvc_product_name(String nvc_product_name) {
        this.nvc_product_name = nvc_product_name;
    }

    public void setNvc_produce_place(String nvc_produce_place) {
        this.nvc_produce_place = nvc_produce_place;
    }

    public String getNvc_product_name() {

        return nvc_product_name;
    }

    /**
     * i_count is a String, so a count arrives as text and must be parsed before arithmetic.
     */
    private String i_count;
    private String i_me_identifier;
    private String i_c_identifier;

    public String getI_count() {
        return i_count;
    }

    public void setI_count(String i_count) {
        this.i_count = i_count;
    }

    public String getI_me_identifier() {
        return i_me_identifier;
    }

    public void setI_me_identifier(String i_me_identifier) {
        this.i_me_identifier = i_me_identifier;
    }

    public String getI_c_identifier() {
        return i_c_identifier;
    }

    public void setI_c_identifier(String i_c_identifier) {
        this.i_c_identifier = i_c_identifier;
    }

    /**
     * getI_p_identifier and getI_pi_identifier read two different fields with similar names; each
     * returns only what its own setter stored.
     */
    public String getI_p_identifier() {
        return i_p_identifier;
    }

    public String getI_pi_identifier() {
        return i_pi_identifier;
    }

    public void setI_p_identifier(String i_p_identifier) {
        this.i_p_identifier = i_p_identifier;
    }

    public void setI_pi_identifier(String i_pi_identifier) {
        this.i_pi_identifier = i_pi_identifier;
    }

    /**
     * nvc_product_small_type_name is a field apart from nvc_small_name and nvc_product_name;
     * setting one fills neither of the others.
     */
    private String nvc_product_small_type_name;

    public void setNvc_product_small_type_name(String nvc_product_small_type_name) {
        this.nvc_product_small_type_name = nvc_product_small_type_name;
    }

    public String getNvc_product_small_type_name() {
        return nvc_product_small_type_name;
    }

    public void setNvc_province(String nvc_province) {
        this.nvc_province = nvc_province;
    }

    public String getNvc_province() {
        return nvc_province;
    }

    public void setNvc_city(String nvc_city) {
        this.nvc_city = nvc_city;
    }

    public String getNvc_city() {
        return nvc_city;
    }

    private String nvc_metering_unit;

    public String getNvc_metering_unit() {
        return nvc_metering_unit;
    }

    public void setNvc_metering_unit(String nvc_metering_unit) {
        this.nvc_metering_unit = nvc_metering_unit;
    }

    public String getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(String i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    private String i_ui_identifier;

    /**
     * nvc_company and nvc_company_name are separate fields, as are nvc_name and nvc_kiln_name;
     * each getter returns only its own field.
     */
    public String getNvc_company() {
        return nvc_company;
    }

    public void setNvc_company(String nvc_company) {
        this.nvc_company = nvc_company;
    }

    public String getNvc_company_name() {
        return nvc_company_name;
    }

    public void setNvc_company_name(String nvc_company_name) {
        this.nvc_company_name = nvc_company_name;
    }

    public String getNvc_name() {
        return nvc_name;
    }

    public void setNvc_name(String nvc_name) {
        this.nvc_name = nvc_name;
    }

    public void setNvc_phone(String nvc_phone) {
        this.nvc_phone = nvc_phone;
    }

    public String getNvc_phone() {
        return nvc_phone;
    }

    public String getNvc_main_product() {
        return nvc_main_product;
    }

    public void setNvc_main_product(String nvc_main_product) {
        this.nvc_main_product = nvc_main_product;
    }

    /**
     * nvc_image, nvc_picture, nvc_logo and nvc_company_logo are four independent String fields;
     * setting one fills none of the others.
     */
    public String getNvc_image() {
        return nvc_image;
    }

    public void setNvc_image(String nvc_image) {
        this.nvc_image = nvc_image;
    }

    public String getNvc_logo() {
        return nvc_logo;
    }

    public void setNvc_logo(String nvc_logo) {
        this.nvc_logo = nvc_logo;
    }

    public String getI_br_id() {
        return i_br_id;
    }

    public void setI_br_id(String i_br_id) {
        this.i_br_id = i_br_id;
    }

    /**
     * id is a String here, so comparing two ids means comparing text, e.g. "07" and "7" are not
     * equal.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * p_proname, p_date and d_price are kept as text; d_price is not parsed, so a price needs
     * conversion before any calculation.
     */
    private String p_proname;
    private String p_date;
    private String d_price;

    public String getP_proname() {
        return p_proname;
    }

    public void setP_proname(String p_proname) {
        this.p_proname = p_proname;
    }

    public String getP_date() {
        return p_date;
    }

    public void setP_date(String p_date) {
        this.p_date = p_date;
    }

    public String getD_price() {
        return d_price;
    }

    public void setD_price(String d_price) {
        this.d_price = d_price;
    }
}

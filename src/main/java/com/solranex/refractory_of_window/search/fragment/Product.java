/*
 * Plain holder of a product name and its pinyin; both stay null until set, and nothing here
 * derives the pinyin from the name.
 */
package com.solranex.refractory_of_window.search.fragment;

/**
 * A product of the search screen's list: its name and its pinyin for the letter index.
 */
public class Product {

    private String product;
    private String pinYin;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}

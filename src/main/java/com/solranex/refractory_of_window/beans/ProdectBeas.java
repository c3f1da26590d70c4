/*
 * Holds one product's name, id and pinyin. The two-argument constructor leaves pinYin null, and
 * the letter index of CityListAdapter reads getPinYin, so setPinYin must run before the product
 * goes into that list.
 */
package com.solranex.refractory_of_window.beans;

/**
 * A product of the ProductData list (product name, id, pinyin for the letter index); also posted
 * on EventBus as the picked product.
 */
public class ProdectBeas {

    private String product;
    private int id;
    private String pinYin;

    /**
     * No-argument form for code that fills every field through setters.
     */
    public ProdectBeas() {
    }

    public ProdectBeas(String product, int id) {
        this.product = product;
        this.id = id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}

/*
 * Holds one chart point as a parsed Date and a float price, unlike the text dates of the trend
 * reply. The no-argument form leaves date null and price 0.
 */
package com.solranex.refractory_of_window.refractorylists.price.model.entity;

import java.util.Date;

/**
 * One point of a price trend chart: its date and price.
 */
public class PricePointBean {

    private Date date;
    private float price;

    public PricePointBean() {
    }

    public PricePointBean(Date date, float price) {
        this.date = date;
        this.price = price;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}

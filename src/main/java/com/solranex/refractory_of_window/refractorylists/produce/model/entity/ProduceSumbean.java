/*
 * Wraps one total as text; data is null until setData runs and is never parsed here.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model.entity;

/**
 * CapacitySum / YieldSum / DosageSum reply: the total in tonnes.
 */
public class ProduceSumbean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

/*
 * Callback pair for a paged list request: a CapacityBeans page on success, an int code on failure.
 */
package com.solranex.refractory_of_window.refractorylists.produce.presenter;

import com.solranex.refractory_of_window.refractorylists.produce.model.entity.CapacityBeans;

public interface OnPriceListener {

    void onSuccess(CapacityBeans supplyPrice);

    void onError(int code);

}

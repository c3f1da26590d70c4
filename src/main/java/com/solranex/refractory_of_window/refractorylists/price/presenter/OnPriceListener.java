/*
 * Callback from the price model: the parsed list on success, or an integer error code.
 */
package com.solranex.refractory_of_window.refractorylists.price.presenter;

import com.solranex.refractory_of_window.refractorylists.price.model.entity.SupplyPriceBean;

public interface OnPriceListener {
    void onSuccess(SupplyPriceBean result);

    void onError(int nullType);
}

/*
 * Callback by which the model returns a fetched OrderPrice or an error code.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.persenter;

import com.solranex.refractory_of_window.refractorylists.yinailian.model.entity.OrderPrice;

public interface OnPriceListener {
    void onSuccess(OrderPrice price);
    void onError(int i);
}

/*
 * Callback pair through which the model returns a parsed price list or an error code.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.presenter;

import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.entity.PriceListBeans;

public interface OnHttpListener {
    void onSuccess(PriceListBeans bean);

    void onError(int type);
}

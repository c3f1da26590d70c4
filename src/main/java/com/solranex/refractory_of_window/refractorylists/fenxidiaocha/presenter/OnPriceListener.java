/*
 * Receives the outcome of a list request: the parsed body on success, or an int code on error.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.presenter;

import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.AnalysisListBeans;

public interface OnPriceListener {

    void onSuccess(AnalysisListBeans priceBean);

    void onError(int mark);

}

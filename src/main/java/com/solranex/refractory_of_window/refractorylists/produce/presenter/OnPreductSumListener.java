/*
 * Callback pair for a total request: a ProduceSumbean on success, an int code on failure.
 */
package com.solranex.refractory_of_window.refractorylists.produce.presenter;

import com.solranex.refractory_of_window.refractorylists.produce.model.entity.ProduceSumbean;

public interface OnPreductSumListener {
    void onSuccess(ProduceSumbean gytjbean);

    void onError(int code);

}

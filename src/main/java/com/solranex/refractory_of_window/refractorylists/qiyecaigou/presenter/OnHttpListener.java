/*
 * Callback pair through which the model reports either a parsed purchase list or a numeric error
 * code.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.presenter;

import com.solranex.refractory_of_window.refractorylists.qiyecaigou.model.PurchaseListBeas;

public interface OnHttpListener {
    void onSuccess(PurchaseListBeas bean);

    void onError(int errorCode);
}

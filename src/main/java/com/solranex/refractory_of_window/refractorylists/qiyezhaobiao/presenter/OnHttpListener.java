/*
 * Carries the request outcome back to the presenter: a parsed TenderList on success, or an integer
 * error code.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter;

import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model.entity.TenderList;

public interface OnHttpListener {
    /**
     * 成功
     * @param value
     */
    void onSuccess(TenderList value);

    /**
     * 出错
     * @param value
     */
    void onError(int value);
}

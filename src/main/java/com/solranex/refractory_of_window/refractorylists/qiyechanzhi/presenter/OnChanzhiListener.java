/*
 * Callback for one Chanzhi request, receiving a parsed response on success and an error code
 * otherwise.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.presenter;

import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model.entity.OutputValueBeans;

public interface OnChanzhiListener {
    void onSuccess(OutputValueBeans response);

    void onError(int code);
}

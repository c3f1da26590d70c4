/*
 * Callback used by the model request: onSuccess receives the parsed ImportExportBean, and onError
 * receives an int.
 */
package com.solranex.refractory_of_window.refractorylists.imex.presenter;

import com.solranex.refractory_of_window.refractorylists.imex.model.entity.ImportExportBean;

public interface OnPriceListener {

    void onSuccess(ImportExportBean supplyPriceBean);
    void onError(int err);
}

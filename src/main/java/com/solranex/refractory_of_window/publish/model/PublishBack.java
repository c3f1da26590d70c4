/*
 * Result callback for PublishModel.putDateil. onFails gets the HTTP status, or 1 when no response
 * arrived.
 */
package com.solranex.refractory_of_window.publish.model;

import com.solranex.refractory_of_window.publish.model.entity.PublishBackBeans;

public interface PublishBack {
    void onSuccess(PublishBackBeans bean);

    void onFails(int code);
}

/*
 * Receives GroupModel results: list data, the hasjinyan answer, or a failure code.
 */
package com.solranex.refractory_of_window.refractorygroup.model;

import com.solranex.refractory_of_window.refractorygroup.model.entity.GroupBeans;

public interface GroupBack {
    void onSuccess(GroupBeans dataBeans);
    void onJinyan(GroupBeans info);
    void onFail(int code);
}

/*
 * Model interface that starts a Chanzhi fetch with a given Retrofit and parameter map, reporting
 * through OnChanzhiListener.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model;

import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.presenter.OnChanzhiListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface ChanzhiModel {
    void getChanzhi(OnChanzhiListener onChanzhiListener, Retrofit priceActivity, Map<String, Object> map);
}

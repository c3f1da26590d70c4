package com.solranex.refractory_of_window.beans;

/**
 * A news search hit: the same fields as a recommended news item.
 */
public class NewsSearch extends NewsRecommend {
}

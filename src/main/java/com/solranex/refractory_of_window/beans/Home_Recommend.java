package com.solranex.refractory_of_window.beans;

/**
 * A recommended item of the home screen (type 1 and 2 are analysis reports, 3 a tender): the same
 * fields as a recommended news item.
 */
public class Home_Recommend extends NewsRecommend {
}

/*
 * Single-method callback: implementers put their reaction in hasFocus.
 */
package com.solranex.refractory_of_window.utils;

public interface OngetFocusListener {

	void hasFocus();
}

/*
 * Callback interface whose single method, hasFocus, takes no arguments.
 */
package com.solranex.refractory_of_window.uislister;

public interface OngetFocusListener {

	void hasFocus();
}

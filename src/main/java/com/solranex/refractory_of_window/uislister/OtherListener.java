/*
 * Callback interface whose single method, onClick, implementers fill with their action.
 */
package com.solranex.refractory_of_window.uislister;

/**
 * 专门为编辑的listview的其他的图标设置的监听
 * */
public interface OtherListener {
	void onClick();
}

/*
 * Search callbacks for text changes, clearing, and keyboard-submitted queries.
 */
package com.solranex.refractory_of_window.utils;

public interface Searchable {
	void changeText(String text);

	void clean();

	void keysearch(String text);
}

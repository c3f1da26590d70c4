/*
 * Callback contract a search box drives: each text change, clearing, and keyboard submission.
 */
package com.solranex.refractory_of_window.uislister;

public interface Searchable {
	/** 具体的search的TextWatcher  */
	void changeText(String text);
	
	/** 清空搜索中的TextWatcher和EditText  */
	void clean();
	
	/** 点击弹出软件盘后点击【搜索】后的事件 */
	void keysearch(String text);
}

/*
 * Chains blank checks over several EditTexts, recording whether any was blank and the message
 * belonging to the first blank one. newInstance replaces the shared instance with fresh state, so
 * each validation pass starts there, then chains isNull calls and reads getIskong and toast
 * afterwards.
 */
package com.solranex.refractory_of_window.utils;

import android.widget.EditText;

public class EditViewToNull {

	private static EditViewToNull editViewToNull;

	private boolean iskong = false;

	public String toast = null;

	private EditViewToNull() {
		iskong = false;
	}

	public static EditViewToNull newInstance() {
		editViewToNull = new EditViewToNull();
		return editViewToNull;
	}

	/**
	 * EditText 判空，记录第一个为空的提示*/
	public EditViewToNull isNull(EditText editText, String toastStr) {
		// Whitespace-only text counts as blank; once iskong is true, later non-blank fields never
		// reset it.
		if (editText.getText().toString().trim().length() < 1) {
			iskong = true;
		} else {
			if (!iskong) {
				iskong = false;
			}
		}
		// Only the first blank field's message is kept, because toast is written just while still
		// null.
		if (toast == null) {
			if (iskong) {
				toast = toastStr;
			}
		}
		return editViewToNull;
	}

	public boolean getIskong() {
		return iskong;
	}
}

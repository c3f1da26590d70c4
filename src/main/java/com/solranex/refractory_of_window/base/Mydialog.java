/*
 * A plain Dialog subclass that only passes the context on.
 */
package com.solranex.refractory_of_window.base;

import android.app.Dialog;
import android.content.Context;

public class Mydialog extends Dialog {

    public Mydialog(Context context) {
        super(context);
    }
}

/*
 * Shows a short toast through the application-wide context, so it works without an activity at
 * hand.
 */
package com.solranex.refractory_of_window.widgets;

import android.widget.Toast;

import com.solranex.refractory_of_window.base.BaseApplication;

public class CustomToast {

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Custom View that passes each of the three standard View constructors straight to the superclass
 * and adds a five-element String array and an int field.
 */
package com.solranex.refractory_of_window.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChartLine extends View {

    public ChartLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChartLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartLine(Context context) {
        super(context);
    }


    String[] bottomY = new String[5];

    private int Xmax;
}

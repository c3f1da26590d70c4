// Stand-in for Android-PickerView 3.2's TimePickerView (not served by any registry): a dialog
// with one NumberPicker per field that setType switches on (year, month, day, hour, minute,
// second), each followed by its setLabel text; "确定" calls back with the chosen date.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show() {
        Context context = builder.context;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            // A platform NumberPicker stands for each field here, where the library draws its own
            // WheelView columns.
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(i == 0 ? 1900 : i == 1 || i == 2 ? 1 : 0);
            picker.setMaxValue(i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? date.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : i == 3 ? 23 : 59);
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            pickers[i] = picker;
            row.addView(picker);
            if (builder.labels[i] != null && builder.labels[i].length() > 0) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                row.addView(label);
            }
        }
        if (pickers[2] != null) {
            // the day's range follows the chosen year and month
            NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    pickers[2].setMaxValue(chosen(pickers).getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            if (pickers[0] != null) {
                pickers[0].setOnValueChangedListener(monthChanged);
            }
            if (pickers[1] != null) {
                pickers[1].setOnValueChangedListener(monthChanged);
            }
        }
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onTimeSelect(chosen(pickers).getTime(), null);
                    }
                })
                .show();
    }

    /** The start date with the shown fields replaced by the pickers' values. */
    private Calendar chosen(NumberPicker[] pickers) {
        Calendar c = (Calendar) date.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i != 2 && pickers[i] != null) {
                c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }
}

// Stand-in for bigkoo PickerView 4.x's com.bigkoo.pickerview.view.TimePickerView: a NumberPicker column for
// each of year, month, day, hour, minute, second that the type shows, starting at the current time.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Puts one NumberPicker per shown column, with years 1900 to 2100, and passes the columns' time to
 * the listener on confirm; the library's wheels, labels and range setters are missing.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar time = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean isDialog,
                          Integer submitColor, Integer cancelColor, int textSizeSp) {
        super(context, isDialog, submitColor, cancelColor, textSizeSp);
        this.listener = listener;
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            pickers[i] = new NumberPicker(context);
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    read();
                }
            });
            columns.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Each show resets the columns to the current time, whereas the library's wheels keep their
     * last position.
     */
    @Override
    protected void onShow() {
        time.setTimeInMillis(System.currentTimeMillis());
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) pickers[i].setValue(time.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        read();
    }

    /** Takes the shown columns into the time, keeping the day within the chosen month. */
    private void read() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            if (i == 2) {
                time.set(Calendar.DAY_OF_MONTH, 1);
                pickers[2].setMaxValue(time.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            time.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
    }

    @Override
    protected void onSubmit(View clickView) {
        read();
        listener.onTimeSelect(time.getTime(), clickView);
    }
}

// Stand-in for bigkoo PickerView 4.x's com.bigkoo.pickerview.listener.OnTimeSelectListener: the confirmed time
// and the view that was passed to show(View).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

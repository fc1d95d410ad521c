// Stand-in for bigkoo PickerView 4.x's com.bigkoo.pickerview.listener.OnOptionsSelectListener: the confirmed
// positions and the view that was passed to show(View).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

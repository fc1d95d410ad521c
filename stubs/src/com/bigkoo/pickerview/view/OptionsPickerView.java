// Stand-in for bigkoo PickerView 4.x's com.bigkoo.pickerview.view.OptionsPickerView: one NumberPicker column
// over the first-level list, read again at every show (the app fills the list after setPicker). The app
// gives no second or third level, so those positions are always 0.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;
    private List<T> options1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean isDialog,
                             Integer submitColor, Integer cancelColor, int textSizeSp) {
        super(context, isDialog, submitColor, cancelColor, textSizeSp);
        this.listener = listener;
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker);
    }

    /**
     * options2 and options3 are dropped here, whereas bigkoo's setPicker shows them as linked
     * second and third columns.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
    }

    @Override
    protected void onShow() {
        int n = options1 == null ? 0 : options1.size();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) names[i] = String.valueOf(options1.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(n - 1, 0));
        picker.setDisplayedValues(n > 0 ? names : null);
    }

    @Override
    protected void onSubmit(View clickView) {
        listener.onOptionsSelect(picker.getValue(), 0, 0, clickView);
    }
}

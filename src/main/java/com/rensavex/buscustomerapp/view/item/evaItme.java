/*
 * Binds one string into a CheckBox row: bindViews starts the box unchecked, and handleData only
 * sets its label. A caller can register an isCheckListener whose callbacks are keyed by row
 * position.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class evaItme implements AdapterItem<String> {
    private CheckBox radioButton;
    public isCheckListener listener;
    private List<String> list = new ArrayList<>();

    public void setCheckListener(isCheckListener listener) {
        this.listener = listener;
    }

    /**
     * onCheckAddListener carries the new checked state together with the position, while
     * onCheckRemoveListener carries only the position.
     */
    public interface isCheckListener {
        void onCheckAddListener(int pos, boolean checked);

        void onCheckRemoveListener(int pos);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_eva;
    }

    @Override
    public void bindViews(@NonNull View root) {
        radioButton = root.findViewById(R.id.radio);
        // The unchecked state is set once, when the views are bound. handleData leaves the check
        // state alone.
        radioButton.setChecked(false);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(String s, int i) {
        radioButton.setText(s);
    }
}

// Part of the bigkoo PickerView 4.x stand-in: a dialog holding the picker columns over a 取消/确定 bar.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout columns;
    private final LinearLayout container;
    private final Dialog dialog;
    private final boolean isDialog;
    private View clickView;

    protected BasePickerView(Context context, boolean isDialog, Integer submitColor, Integer cancelColor, int textSizeSp) {
        this.context = context;
        this.isDialog = isDialog;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = button("取消", cancelColor, textSizeSp);
        Button submit = button("确定", submitColor, textSizeSp);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(bar);
        columns = new LinearLayout(context);
        container.addView(columns);
        // The picker always sits in this platform Dialog, even without isDialog(true), whereas
        // bigkoo PickerView then adds its view over the activity's decor view at the bottom of the
        // screen.
        dialog = new Dialog(context);
        dialog.setContentView(container);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(clickView);
                dialog.dismiss();
            }
        });
    }

    private Button button(String text, Integer color, int textSizeSp) {
        Button b = new Button(context);
        b.setText(text);
        if (color != null) b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return b;
    }

    /** Called with the view passed to show(View), null after show(). */
    protected abstract void onSubmit(View clickView);

    /** Fills the columns just before the dialog shows. */
    protected void onShow() {
    }

    public void show() {
        show(null);
    }

    public void show(View v) {
        clickView = v;
        onShow();
        dialog.show();
    }

    /** The dialog, when the picker was built with isDialog(true); null otherwise (it still shows as a dialog). */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}

/*
 * Shows an alert dialog holding title, time and content texts and a button that dismisses it.
 * onCreate inflates popuwindow_layout and looks up the views, so they exist only once the dialog
 * has been shown. It sizes the window to 4/5 of the screen width and 2/3 of its height with the
 * take_photo_anim animation. Nothing in the class sets the title or time texts.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;

public class TaylorPopupWindow extends AlertDialog {
    private TextView title, time, content, button;

    public TaylorPopupWindow(@NonNull Context context) {
        super(context);
    }

    public TaylorPopupWindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaylorPopupWindow(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popuwindow_layout);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        button = findViewById(R.id.button);
        WindowManager m = getWindow().getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = 1.0f;
        // Integer arithmetic on the display size: a 720 by 1280 display gives 720*4/5 = 576 wide
        // and 2*1280/3 = 853 high, with the remainder dropped.
        p.width = width * 4 / 5;
        p.height = 2 * height / 3;
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.take_photo_anim);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's only job is to close this dialog; it reports nothing back to the
                // caller.
                TaylorPopupWindow.this.dismiss();
            }
        });
        initData();
    }

    /**
     * Runs last in onCreate, after content has been found. The text passes through Html.fromHtml,
     * so HTML markup in it shows as styled text rather than raw tags.
     */
    private void initData() {
        content.setText(Html.fromHtml("")
        );

    }
}

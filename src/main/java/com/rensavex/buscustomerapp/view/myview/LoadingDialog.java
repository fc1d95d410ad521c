/*
 * Shows a loading dialog in the normal_dialog style with a spinning icon and a message. onCreate
 * inflates the layout and loads the animation, and show starts the animation and writes the stored
 * message. Because the message is kept in contentString, setContent works both before and after
 * the dialog has been created.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;

public class LoadingDialog extends Dialog {
    private ImageView icon;
    private TextView content;
    private String contentString = "正在加载...";
    private Animation animation = null;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.normal_dialog);
        mContext = context;

    }

    private void initWidget() {
        icon = findViewById(R.id.dialog_wait_icon);
        content = findViewById(R.id.dialog_wait_content);
    }

    private void init() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
    }

    private void setAnimation() {
        icon.startAnimation(animation);
    }

    public void setContent(String s) {
        contentString = s;
        // Before the first show, onCreate has not run and content is still null, so the text is
        // only stored for show to apply.
        if (content != null) {
            content.setText(s);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        initWidget();
        init();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so icon, content and the animation exist
        // before setAnimation and setText use them.
        super.show();
        setAnimation();
        content.setText(contentString);
    }
}

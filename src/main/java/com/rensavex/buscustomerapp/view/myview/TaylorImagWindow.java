/*
 * Shows an image in an alert dialog: Glide loads it from path, and the dialog is sized to 4/5 of
 * the screen width and 2/3 of its height with the take_photo_anim window animation. Tapping the
 * info text opens WebActivity with info as its "url" extra. Only the constructor that takes path
 * and info sets info. The other two leave it null, so the tap only shows a toast.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.rensavex.buscustomerapp.view.activity.WebActivity;

public class TaylorImagWindow extends AlertDialog {
    private TaylorImageView img ;
    private String path;
    private Context context;
    private String info;
    private TextView showInfo;

    public TaylorImagWindow(@NonNull Context context, String path, String info) {
        super(context);
        this.context = context;
        this.path = path;
        this.info = info;
    }

    public TaylorImagWindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected TaylorImagWindow(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener,String p) {
        super(context, cancelable, cancelListener);
        this.context = context;
       this.path = p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_img_layout);
        img = findViewById(R.id.pop_img);
        showInfo = findViewById(R.id.show_info);
        // Sizing runs after setContentView, and the new width and height take effect through
        // setAttributes.
        WindowManager m = getWindow().getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = 1.0f;
        // Integer arithmetic on the display size: a 1080 by 1920 display gives 1080*4/5 = 864 wide
        // and 2*1920/3 = 1280 high.
        p.width = width * 4 / 5;
        p.height = 2 * height / 3;
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.take_photo_anim);
        initData();
        showInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null info, the literal text "null" or an empty string shows a toast and opens
                // nothing.
                if(info==null||info.equals("null")||info.equals("")){
                    ToastUtils.show("暂无详情");
                    return;
                }
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("url",info);
                context.startActivity(intent);
            }
        });
    }

    private void initData() {
        // With a null or empty path nothing is loaded, and the ImageView keeps whatever the layout
        // gives it.
        if (path == null || path.length() <= 0)
            return;
        // After starting the load into img, onLoadStarted is called on the returned target with
        // the iocn_bording drawable, which places that drawable on the target.
        Glide.with(context).load(path).into(img).onLoadStarted(context.getResources().getDrawable(R.mipmap.iocn_bording));
    }
}

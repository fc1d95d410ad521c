/*
 * Shows a bottom share panel that sends one web link to WeChat, WeChat Moments, QQ or QZone
 * through the Umeng ShareAction API. During construction it builds a single UMWeb from the
 * ShareBean: its link, title, description and an image-URL thumbnail. All four buttons share that
 * UMWeb and one UMShareListener. The listener opens a lazily created LoadingDialog when sharing
 * starts and closes it on result, error or cancel; cancel also shows a short toast.
 * showAtDropDownCenter dims the host window to half alpha and registers a dismiss listener that
 * restores full alpha.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class TaylorPopupWindowS extends PopupWindow {

    private View contentView;
    private TextView vx;
    private TextView pyq;
    private TextView qq;
    private TextView kj;
    private ShareBean shareBean;
    /**
     * Created on the first showLoading call and reused afterwards; it stays null until a share
     * starts.
     */
    private LoadingDialog waitDialog;
    private Activity context;


    public TaylorPopupWindowS(Context context, ShareBean shareBean) {
        super(context);
        this.context = (Activity) context;
        // A null bean leaves the field null, and initPopupWindow then throws NullPointerException
        // at shareBean.getImgUrl(); callers must pass a non-null bean.
        if (null != shareBean) {
            this.shareBean = shareBean;
        }
        initPopupWindow();
    }

    public TaylorPopupWindowS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaylorPopupWindowS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initPopupWindow() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popuwindow_layouts, null);

        this.setContentView(contentView);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置焦点
        this.setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        this.setOutsideTouchable(true);
        this.update();
        setBackgroundDrawable(new
                ColorDrawable(context.getResources().getColor(R.color.whitegray)));
        this.setContentView(contentView);

        setAnimationStyle(android.R.style.Animation_Dialog);

        vx = contentView.findViewById(R.id.to_vx);
        pyq = contentView.findViewById(R.id.to_pyq);
        qq = contentView.findViewById(R.id.to_qq);
        kj = contentView.findViewById(R.id.to_qqkj);

        // Shared by all four buttons, so every share path uses the same loading-dialog pairing:
        // start shows it, and result, error and cancel close it.
        final UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoading();
                Log.i("taylor", share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                closeLoading();
                Log.i("taylor", share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.i("taylor", throwable.getMessage());
                closeLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                closeLoading();
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        };

        // Built once here; clicks reuse this UMWeb and don't read shareBean again, so changes made
        // to the bean after construction are not shared.
        final UMImage thumb =  new UMImage(context,shareBean.getImgUrl());
        final UMWeb web = new UMWeb(shareBean.getLink());
        web.setThumb(thumb);
        web.setTitle(shareBean.getTitle());
        web.setDescription(shareBean.getDesc());

        vx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity comes from the clicked view's context, not the stored field; the
                // cast fails if the view was inflated with a non-Activity context.
                new ShareAction((Activity) v.getContext()).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web)
                        .setCallback(listener)//回调监听器
                        .share();
            }
        });
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction((Activity) v.getContext()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(web)
                        .setCallback(listener)//回调监听器
                        .share();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction((Activity) v.getContext()).setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .withMedia(web)
                        .setCallback(listener)//回调监听器
                        .share();
            }
        });

        kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction((Activity) v.getContext()).setPlatform(SHARE_MEDIA.QZONE)//传入平台
                        .withMedia(web)
                        .setCallback(listener)//回调监听器
                        .share();
            }
        });

    }

    /**
     * 显示弹出框，并确定显示位置
     */
    public void showAtDropDownCenter(final View v) {
        // Dimming happens before the popup is shown. Each call installs a new dismiss listener,
        // replacing the previous one, and that listener restores alpha 1 on any dismissal,
        // including outside touches.
        darkenBackground(0.5f, (Activity) v.getContext());
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f, (Activity) v.getContext());
            }
        });
        if (v.getVisibility() == View.GONE) {
            // Docks the panel to the bottom of v's window with zero offsets.
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * alpha is a window alpha from 0 (fully transparent) to 1 (opaque). Attributes are read,
     * changed and written back, because edits to lp take effect only through setAttributes.
     */
    private void darkenBackground(Float alpha, Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // The dim flag is added on every call, whether the alpha is 0.5 or 1.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void showLoading() {
        // The isShowing check keeps a repeated onStart from calling show twice on the same dialog.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(context);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void closeLoading() {
        // Does nothing if no share has started yet, since the dialog is then still null, or if it
        // is already hidden.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }


    /**
     * Android 7.0及以上把高度限制为锚点下方到屏幕底部的距离
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a 2340 px screen with the anchor's visible bottom at 900 gives a 1440 px
            // popup height.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}

/*
 * Shows a full-width, content-height popup holding a NumberProgressBar, with a whitegray
 * background and the dialog animation; touching outside it dismisses it. Only the Context
 * constructor inflates the layout and finds the bar, so setProgress and the show methods need
 * instances built that way with an Activity. showPopupWindow toggles the popup below an anchor.
 * showAtDropDownCenter pins it to the window's top-left corner. The one-argument showAsDropDown
 * caps the height on Android 7.0 and up.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.rensavex.buscustomerapp.R;

public class TaylorPopupWindow1 extends PopupWindow {

    private View contentView;
    private NumberProgressBar progress;
    private Activity context;

    public TaylorPopupWindow1(Context context) {
        super(context);
        // The cast throws ClassCastException when the Context is not an Activity, before any
        // layout is inflated.
        this.context = (Activity) context;
        initPopupWindow();
    }

    public TaylorPopupWindow1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaylorPopupWindow1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initPopupWindow() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popuwindow_layout1, null);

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

        progress = contentView.findViewById(R.id.progress);

        setAnimationStyle(android.R.style.Animation_Dialog);

    }


    /**
     * Forwards to the bar found in initPopupWindow; the value is passed through unchanged.
     */
    public void setProgress(int progressValue) {
        progress.setProgress(progressValue);
    }


    /**
     * 显示弹出框，并确定显示位置
     */
    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            // This three-argument overload bypasses the height cap in the overridden one-argument
            // showAsDropDown. The x offset is half the anchor's layout width: 200 gives 100,
            // MATCH_PARENT (-1) gives 0 by integer division, and WRAP_CONTENT (-2) gives -1.
            this.showAsDropDown(v,
                    v.getLayoutParams().width / 2,
                    18);
        } else {
            this.dismiss();
        }

    }

    /**
     * 显示弹出框，并确定显示位置
     */
    public void showAtDropDownCenter(View v) {
        if (v.getVisibility() == View.GONE) {
            // NO_GRAVITY with offsets 0,0 places the popup at the window's top-left; v only
            // supplies the window to attach to.
            this.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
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
            // Example: with a 1920 px tall screen and the anchor's visible bottom at 600, the
            // height becomes 1320, replacing WRAP_CONTENT.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}

/*
 * Offers walking or route navigation to one fixed coordinate through three external map apps:
 * AMap, Baidu Maps and Tencent Maps. The Context constructor stores the Activity and the
 * coordinate, inflates the layout and wires one click listener per button. Each listener first
 * checks whether the target app's package is installed through PhoneUtils and shows a long toast
 * and stops if it is not. Otherwise it builds that app's URI scheme from the coordinate and starts
 * an Activity with it. The AttributeSet constructors skip all of this, so they leave no buttons
 * wired.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.PhoneUtils;

public class TaylorPopupWindowD extends PopupWindow {

    private View contentView;
    private TextView gd;
    private TextView bd;
    private TextView tx;
    /**
     * Set once at construction and read on every click; it fills the destination field of all
     * three URIs (dlat/dlon, destination, tocoord), latitude first.
     */
    private LatLng start;
    private Activity context;

    public TaylorPopupWindowD(Context context, LatLng start) {
        super(context);
        // Needs an Activity: the cast throws ClassCastException otherwise, and the listeners use
        // this reference for toasts and startActivity.
        this.context = (Activity) context;
        this.start = start;
        initPopupWindow();
    }

    public TaylorPopupWindowD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaylorPopupWindowD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initPopupWindow() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popuwindow_layoutd, null);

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

        // These ids must exist in popuwindow_layoutd, or setOnClickListener below throws
        // NullPointerException.
        gd = contentView.findViewById(R.id.to_gd);
        bd = contentView.findViewById(R.id.to_bd);
        tx = contentView.findViewById(R.id.to_tx);

        gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高德
                if (!PhoneUtils.isInstalled("com.autonavi.minimap", context)) {
                    ToastJoe.getmToastJoe().ToastLongShow(context, null, "检测到您未安装高德地图");
                    return;
                }
                // Builds an AMap route-plan URI with the destination coordinates and fixed dev and
                // t values. Example: (30.5, 114.3) yields ...&dlat=30.5&dlon=114.3&dev=0&t=2.
                StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?sourceApplication=")
                        .append("胖哒直通车")
                        .append("&dlat=")
                        .append(start.latitude).append("&dlon=")
                        .append(start.longitude).append("&dev=").append(0)
                        .append("&t=").append(2);

                // The action string equals Intent.ACTION_VIEW, and setPackage restricts resolution
                // to the AMap package checked above.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            }
        });

        bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //百度
                if (!PhoneUtils.isInstalled("com.baidu.baidumap", context)) {
                    ToastJoe.getmToastJoe().ToastLongShow(context, null, "检测到您未安装百度地图");
                    return;
                }
                // Concatenates latitude and longitude with a comma and declares them gcj02 with
                // walking mode. Example: (30.5, 114.3) gives destination=30.5,114.3.
                String url = "baidumap://map/direction?"//调用地图显示路线的uri格式
                        + "destination=" + start.latitude + "," + start.longitude
                        + "&coord_type=" + "gcj02"//坐标系
                        + "&mode=" + "walking";

                // Unlike the AMap intent, no action or package is set; only the data URI is given.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });

        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //腾讯
                if (!PhoneUtils.isInstalled("com.tencent.map", context)) {
                    ToastJoe.getmToastJoe().ToastLongShow(context, null, "检测到您未安装腾讯地图");
                    return;
                }

                // Tencent route-plan URI with walking type; tocoord is "latitude,longitude", and
                // the referer value is sent as written.
                String url = "qqmap://map/routeplan?"//直联命令
                        + "type=" + "walk"
                        + "&tocoord=" + start.latitude + "," + start.longitude
                        + "&referer=" + "YOUR_TENCENT_MAP_KEY";//申请的key

                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });

    }

    /**
     * 显示弹出框，并确定显示位置
     */
    public void showAtDropDownCenter(View v) {
        // Gravity.BOTTOM with zero offsets docks the popup to the bottom of the window that
        // contains v.
        if (v.getVisibility() == View.GONE) {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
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
            // Screen height minus the anchor's visible bottom, e.g. 1920 - 600 = 1320 px, so the
            // popup fits below the anchor.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}

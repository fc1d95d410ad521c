/*
 * Renders a date-picker day cell from a DateJoe. handleData styles it from isShow, isCheck and the
 * bought flag, and a tap on a shown date flips isCheck on the bean and calls the OnCheckListener.
 * The bought label is forced visible and survives unchecking, and the count text turns black when
 * the day is chosen and grey when it is cleared. Two helpers animate a view's background between
 * white and the app colour.
 */
package com.rensavex.buscustomerapp.view.item;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.DateJoe;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class DateItem1 implements AdapterItem<DateJoe> {

    private TextView day;
    private TextView price;
    private LinearLayout dateLine;
    private TextView count;
    /**
     * Set through setListener. onClick calls it without a null check, so it must be set before a
     * shown date can be tapped.
     */
    private OnCheckListener listener;

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViews(@NonNull View root) {

        dateLine = root.findViewById(R.id.dateLin);
        day = root.findViewById(R.id.day);
        price = root.findViewById(R.id.price);
        root.setBackgroundColor(root.getResources().getColor(R.color.white));
        day.setTextColor(root.getResources().getColor(R.color.text));
        price.setTextColor(root.getResources().getColor(R.color.text_price));
        count = root.findViewById(R.id.count);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final DateJoe dateJoe, final int position) {
        price.setText(dateJoe.getPrice());
        day.setText(dateJoe.getDay());
        // Count starts as the bean's count; later branches may replace it with a label or the
        // remaining text.
        count.setText(dateJoe.getCount());
        if (!dateJoe.isShow) {
            dateLine.setBackgroundColor(dateLine.getResources().getColor(R.color.white));
            price.setVisibility(View.GONE);
            day.setTextColor(Color.GRAY);
            count.setTextColor(dateLine.getResources().getColor(R.color.textgray));
            // Among hidden days, isWeek true hides the count entirely, and any other hidden day
            // shows the sold-out label.
            if (dateJoe.isWeek()) {
                count.setVisibility(View.GONE);
            } else {
                count.setText("售罄");
                count.setVisibility(View.VISIBLE);
            }
        } else {
            price.setVisibility(View.VISIBLE);
            if (dateJoe.isCheck) {
                dateLine.setBackgroundDrawable(dateLine.getResources()
                        .getDrawable(R.drawable.bg_ori_shape1));
                day.setTextColor(dateLine.getResources().getColor(R.color.text));
                price.setTextColor(dateLine.getResources().getColor(R.color.text_price));
                count.setText("余：" + dateJoe.getCount());
                count.setVisibility(View.VISIBLE);
            } else {
                dateLine.setBackgroundColor(dateLine.getResources().getColor(R.color.white));
                day.setTextColor(dateLine.getResources().getColor(R.color.text));
                price.setTextColor(dateLine.getResources().getColor(R.color.text_price));
                // An unchosen shown day hides its count unless it is bought, so the bought label
                // set below stays visible.
                if (!dateJoe.isBuyed()) {
                    count.setVisibility(View.GONE);
                }
            }

        }
        // Bought wins over every branch above: count is shown and reads the bought label, even on
        // a hidden or unchosen day.
        if (dateJoe.isBuyed()) {
            count.setVisibility(View.VISIBLE);
            count.setText("已买");
        }

        dateLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on hidden days are ignored. Both toggles also need TimeRender.compareTime3
                // to accept the bean's total date.
                if (dateJoe.isShow) {
                    if (!dateJoe.isCheck) {
                        if (TimeRender.compareTime3(dateJoe.getTotalDate())) {
                            v.setBackgroundDrawable(dateLine.getResources()
                                    .getDrawable(R.drawable.bg_ori_shape1));
                            day.setTextColor(v.getResources().getColor(R.color.white));
                            price.setTextColor(v.getResources().getColor(R.color.text_price));
                            // The flag lives on the bean, so after a rebind handleData draws the
                            // cell as chosen.
                            dateJoe.isCheck = true;
                            count.setTextColor(dateLine.getResources().getColor(R.color.black));
                            listener.onChecked(dateJoe, position, v);
                        }
                    } else {
                        if (TimeRender.compareTime3(dateJoe.getTotalDate())) {
                            v.setBackgroundColor(v.getResources().getColor(R.color.white));
                            day.setTextColor(v.getResources().getColor(R.color.black));
                            price.setTextColor(v.getResources().getColor(R.color.text_price));
                            count.setTextColor(dateLine.getResources().getColor(R.color.textgray));
                            dateJoe.isCheck = false;
                            listener.onDeleted(dateJoe);
                            // Clearing a bought day keeps its count visible, so the bought label
                            // is not lost.
                            if (!dateJoe.isBuyed()) {
                                count.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_date;
    }


    public interface OnCheckListener {
        void onChecked(DateJoe dateJoe, int position, View view);

        void onDeleted(DateJoe dateJoe);

    }

    /**
     * Fades the background from white to appColor over 500 ms. ArgbEvaluator blends each colour
     * channel separately, since interpolating the packed int directly would pass through unrelated
     * colours.
     */
    private void setChecked(View view) {
        ValueAnimator colorAnimation = ObjectAnimator.ofInt(view, "backgroundColor", Color.WHITE, view.getResources().getColor(R.color.appColor));
        colorAnimation.setDuration(500);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();

        view.setBackgroundColor(dateLine.getResources().getColor(R.color.appColor));
    }

    /**
     * The reverse fade, from appColor to white over 500 ms, with the same channel-wise blending.
     */
    public void setUnChecked(View view) {
        ValueAnimator colorAnimation = ObjectAnimator.ofInt(view, "backgroundColor", view.getResources().getColor(R.color.appColor), Color.WHITE);
        colorAnimation.setDuration(500);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();


        view.setBackgroundColor(dateLine.getResources().getColor(R.color.white));


    }
}

/*
 * Renders one day cell of a date picker from a DateJoe and lets the user toggle it as chosen.
 * handleData styles the cell from the bean's isShow, isCheck and bought flags. Its click handler
 * flips isCheck on the same bean before telling the OnCheckListener, so the choice persists when
 * the cell is rebound. bindViews must run before handleData, and setListener before any tap on a
 * shown date.
 */
package com.rensavex.buscustomerapp.view.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.DateJoe;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class DateItem implements AdapterItem<DateJoe> {

    private TextView day;
    private TextView price;
    private LinearLayout dateLine;
    private TextView count;
    /**
     * Receives check and uncheck events; it is called without a null check.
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
        // Base colours are set once at bind time, and handleData overrides them per item.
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
        Log.i("fuck",dateJoe.getWeek()+"==="+dateJoe.getDay()+"===="+dateJoe.isShow);
        price.setText(dateJoe.getPrice());
        day.setText(dateJoe.getDay());
        // A hidden day is greyed out. Week 0 or 6 shows neither price nor count, and any other
        // week shows the sold-out label in place of the price.
        if (!dateJoe.isShow) {
                dateLine.setBackgroundColor(dateLine.getResources().getColor(R.color.white));
                day.setTextColor(Color.GRAY);
                count.setTextColor(dateLine.getResources().getColor(R.color.textgray));
                if (dateJoe.getWeek() == 0 || dateJoe.getWeek() == 6) {
                    price.setBackgroundColor(dateLine.getResources().getColor(R.color.bggray));
                    price.setTextColor(dateLine.getResources().getColor(R.color.textgray));
                    count.setVisibility(View.GONE);
                    price.setVisibility(View.GONE);
                } else {
                    price.setVisibility(View.GONE);
                    count.setText("售罄");
                    count.setVisibility(View.VISIBLE);
                }
        } else {
            price.setVisibility(View.VISIBLE);
            // A shown day displays its price. When it is already chosen it gets the highlighted
            // shape and the remaining count; otherwise it gets a white background and no count.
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
                count.setVisibility(View.GONE);
            }

        }
        // Bought replaces the count text with the bought label, but it is only seen where an
        // earlier branch made count visible. For example, a shown, unchosen day keeps count
        // hidden.
        if (dateJoe.isBuyed()) {
            count.setText("已买");
        }

        dateLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only shown days react, and each toggle also needs TimeRender.compareTime3 to
                // accept the bean's total date; otherwise the tap changes nothing.
                if (dateJoe.isShow) {
                    if (!dateJoe.isCheck) {
                        if (TimeRender.compareTime3(dateJoe.getTotalDate())) {
                            v.setBackgroundDrawable(dateLine.getResources()
                                    .getDrawable(R.drawable.bg_ori_shape1));
                            day.setTextColor(v.getResources().getColor(R.color.white));
                            price.setTextColor(v.getResources().getColor(R.color.text_price));
                            dateJoe.isCheck = true;
                            // isCheck is set before the callback, so the listener sees the bean
                            // already chosen.
                            listener.onChecked(dateJoe, position, v);
                        }
                    } else {
                        if (TimeRender.compareTime3(dateJoe.getTotalDate())) {
                            v.setBackgroundColor(v.getResources().getColor(R.color.white));
                            day.setTextColor(v.getResources().getColor(R.color.black));
                            price.setTextColor(v.getResources().getColor(R.color.text_price));
                            dateJoe.isCheck = false;
                            // onDeleted receives only the bean, without the position or the view.
                            listener.onDeleted(dateJoe);
                            count.setVisibility(View.GONE);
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

    private void setChecked(View view, DateJoe dateJoe) {
    }

    public void setUnChecked(View view, final DateJoe dateJoe) {
    }

    /**
     * Callbacks fired from the cell's click handler after the bean's isCheck flag has been
     * flipped.
     */
    public interface OnCheckListener {
        void onChecked(DateJoe dateJoe, int position, View view);

        void onDeleted(DateJoe dateJoe);

    }
}

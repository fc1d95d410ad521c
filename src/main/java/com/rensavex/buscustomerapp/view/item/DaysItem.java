/*
 * Renders one day of a ticket calendar from a DaysNew.DataBean and lets the user choose or clear
 * it. handleData derives the bean's canCheck flag from its status and sell-out state, styles the
 * cell, and installs a click handler that reads canCheck and isCheck back from the bean. Choosing
 * or clearing flips the bean's check flag and reports to the OnCheckListener, which must be set
 * before a selectable day is tapped.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class DaysItem implements AdapterItem<DaysNew.DataBean> {
    private TextView day;
    private TextView price;
    private LinearLayout dateLine;
    private TextView count;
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
    public void handleData(final DaysNew.DataBean pItem, final int position) {
        // The day number is characters 8 and 9 of riqi, so riqi must be at least 10 characters
        // long or substring throws.
        day.setText(pItem.getRiqi().substring(8, 10));
        price.setText("￥" + pItem.getPrice());
        // Count, price and day colour are reset first because views are recycled. Each branch then
        // switches on or off only what it needs.
        count.setVisibility(View.GONE);
        price.setVisibility(View.VISIBLE);
        day.setTextColor(dateLine.getResources().getColor(R.color.text_help));


        // Only a day with status true can become selectable, and selling out revokes that again. A
        // day without status shows no price or count.
        if(pItem.isStatus()){
            pItem.setCanCheck(true);
            day.setTextColor(dateLine.getResources().getColor(R.color.text));
            // Low stock means 15 or fewer: 15 tickets shows the few-left label, while 16 leaves
            // count hidden.
            if (pItem.getTicketNum() <= 15) {
                count.setVisibility(View.VISIBLE);
                count.setText("少量");
            }
            if (pItem.isSellOut()) {
                day.setTextColor(dateLine.getResources().getColor(R.color.text_help));
                count.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
                count.setText("售罄");
                pItem.setCanCheck(false);
            }
            // Bought is checked last, so it replaces the few-left or sold-out text, while a
            // sold-out day still stays unselectable.
            if (pItem.isBuy()) {
                count.setVisibility(View.VISIBLE);
                count.setText("已买");
            }
        }else {
            pItem.setCanCheck(false);
            price.setVisibility(View.GONE);
        }

            // The chosen state comes from the bean, so a recycled cell redraws the highlight for
            // whichever item it now shows.
            if (pItem.isCheck()) {
                dateLine.setBackgroundDrawable(dateLine.getResources()
                        .getDrawable(R.drawable.bg_ori_shape1));
                price.setTextColor(dateLine.getResources().getColor(R.color.text_price));
            } else {
                dateLine.setBackgroundColor(dateLine.getResources().getColor(R.color.white));
                price.setTextColor(dateLine.getResources().getColor(R.color.text_price));
            }


        dateLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // canCheck was set by handleData for this bean, so unselectable days ignore taps.
                if (pItem.isCanCheck()) {

                    if (pItem.isCheck()){
                        // Clearing needs TimeRender.compareTime3 to accept riqi, but choosing does
                        // not; a rejected clear leaves the day chosen.
                        if(TimeRender.compareTime3(pItem.getRiqi())){
                            v.setBackgroundColor(v.getResources().getColor(R.color.white));
                            day.setTextColor(v.getResources().getColor(R.color.text));
                            price.setTextColor(v.getResources().getColor(R.color.text_price));
                            count.setTextColor(dateLine.getResources().getColor(R.color.textgray));
                            pItem.setCheck(false);
                            listener.onDeleted(pItem);
                        }
                    }else{
                        v.setBackgroundDrawable(dateLine.getResources()
                                .getDrawable(R.drawable.bg_ori_shape1));
                        day.setTextColor(v.getResources().getColor(R.color.white));
                        price.setTextColor(v.getResources().getColor(R.color.text_price));
                        // The flag is set before onChecked, so the listener sees the bean already
                        // chosen.
                        pItem.setCheck(true);
                        count.setTextColor(dateLine.getResources().getColor(R.color.black));
                        listener.onChecked(pItem, position, v);
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_date;
    }


    /**
     * Receives the bean after its check flag has changed; only onChecked also gets the position
     * and the tapped view.
     */
    public interface OnCheckListener {
        void onChecked(DaysNew.DataBean dateJoe, int position, View view);

        void onDeleted(DaysNew.DataBean dateJoe);

    }
}

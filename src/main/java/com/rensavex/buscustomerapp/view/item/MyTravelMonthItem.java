/*
 * Renders one DaysBean period ticket in the same item_mytravel layout that MyTravelItem uses. The
 * row is filled from the ticket's start and end dates, its city name and a status string. The
 * status tag follows the same four-way styling as trip orders, but unlike MyTravelItem no tap
 * handler is installed. bindViews must run before handleData.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.DaysBean;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class MyTravelMonthItem implements AdapterItem<DaysBean> {
    private TextView tiemView,stateView,travelView,
            startView,endView;
    private TextView bus,bus_time;
    private Context context;
    @Override
    public int getLayoutResId() {
        return R.layout.item_mytravel;
    }

    @Override
    public void bindViews(@NonNull View root) {
        tiemView=root.findViewById(R.id.time);
        stateView=root.findViewById(R.id.state);
        travelView=root.findViewById(R.id.travel_number);
        startView=root.findViewById(R.id.start);
        endView=root.findViewById(R.id.end);
        bus_time=root.findViewById(R.id.bus_time);
        bus=root.findViewById(R.id.bus);
        context=root.getContext();
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(DaysBean myTicketBean, int position) {
        // The bus view is shown and bus_time is blanked on every bind, because this row has no
        // departure time to fill in.
        bus.setVisibility(View.VISIBLE);
        bus_time.setText("");
        // The time view joins the two dates with a hyphen, so a start of X and an end of Y reads
        // "X-Y"; the start and end views repeat each date behind its own label.
        tiemView.setText(myTicketBean.getKssj()+"-"+myTicketBean.getDqsj());
        startView.setText("起始日期"+myTicketBean.getKssj());
        endView.setText("截止日期"+myTicketBean.getDqsj());
        stateView.setText(myTicketBean.getState());
        travelView.setText(myTicketBean.getCityName()+"周期票");
        // Each branch sets both the background and the text color, so a recycled row is fully
        // restyled. "已乘车" and "已完成" share the green style, and any status not matched falls to
        // yellow.
        if(myTicketBean.getState().equals("待乘车")){
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_ori));
            stateView.setTextColor(context.getResources().getColor(R.color.white));
        }else if(myTicketBean.getState().equals("已乘车")){
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_green));
            stateView.setTextColor(context.getResources().getColor(R.color.text_tab));
        }else if(myTicketBean.getState().equals("已完成")){
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_green));
            stateView.setTextColor(context.getResources().getColor(R.color.text_tab));
        }else {
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_yellow));
            stateView.setTextColor(context.getResources().getColor(R.color.text));
        }

    }
}

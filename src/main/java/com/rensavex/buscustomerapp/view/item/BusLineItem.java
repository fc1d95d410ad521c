/*
 * Renders one bus line row from a ResultListBean and routes its two tap targets. bindViews caches
 * the row's views and context, and handleData fills the line name, the start→end stops, the
 * departure→arrival times and a fare label, then sets listeners that capture the bean. The fare
 * button leads to ticket purchase when a phone number is stored and to login otherwise, while a
 * tap on the travel area opens the map for the line.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.LoginActivity;
import com.rensavex.buscustomerapp.view.activity.MapActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;

public class  BusLineItem implements AdapterItem<BusTravelBean.DataBean.ResultListBean> {

    private TextView tag;
    private TextView lineName;
    private TextView lineTime;
    private TextView lineButton;
    private TextView lineInfo;
    private ConstraintLayout travel;
    private Context context;
    private int position=0;
    private TextView line_time1;

    @Override
    public void bindViews(@NonNull View root) {
        context = root.getContext();
        tag = root.findViewById(R.id.line_tag);
        lineName = root.findViewById(R.id.line_travel);
        lineTime = root.findViewById(R.id.line_time);
        lineButton = root.findViewById(R.id.line_button);
        lineInfo = root.findViewById(R.id.line_info);
        travel = root.findViewById(R.id.travel);
        line_time1 = root.findViewById(R.id.line_time1);

    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final BusTravelBean.DataBean.ResultListBean busLineBean, int position) {

        this.position = position;
        // A null bean sets nothing, so the views and listeners keep whatever they held before.
        if (busLineBean != null) {
            lineName.setText(busLineBean.getXlmc());
            lineInfo.setText(busLineBean.getXlqsz() + "→" + busLineBean.getXlzdz());
            lineTime.setText(busLineBean.getFcsj()+"→"+busLineBean.getDdsj());
            // The fare label is the price with a yuan sign in front, followed by the words for a
            // trip service fee.
            lineButton.setText("￥"+busLineBean.getXlpj() +" 行程服务费");
            // For every type, line_time1 and the tag end up hidden. On commute lines the first two
            // characters of the departure time are also parsed as an integer, so they must be
            // digits.
            if(busLineBean.getType().equals("CommuteLine")){
                if(busLineBean.getFcsj()!=null&&Integer.valueOf(busLineBean.getFcsj().substring(0,2))>12){
                    line_time1.setVisibility(View.GONE);
                }else {
                    line_time1.setVisibility(View.GONE);
                }
                tag.setVisibility(View.GONE);
            }else{
                line_time1.setVisibility(View.GONE);
                tag.setVisibility(View.GONE);
            }
            lineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored user phone decides the route: a non-null, non-empty number counts
                    // as logged in.
                    String number = SPUtils.getUserPhone(v.getContext().getApplicationContext());
                    if (number != null&&!number.equals("")) {
                        Intent intent = new Intent(v.getContext(), newBuyTicketActivity.class);
                        Bundle bundle = new Bundle();
                        // The bean goes to the purchase screen as a Serializable under the key
                        // "bus", so the bean class must stay Serializable.
                        bundle.putSerializable("bus", busLineBean);
                        intent.putExtras(bundle);
                        v.getContext().startActivity(intent);
                    }else {
                        Intent intent = new Intent(v.getContext(), LoginActivity.class);
                        v.getContext().startActivity(intent);
                    }
                }
            });
            travel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MapActivity.class);
                    // The map screen receives the whole bean under "lineNum".
                    intent.putExtra("lineNum",busLineBean);
                    v.getContext().startActivity(intent);

                }
            });
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_travel_line1;
    }
}

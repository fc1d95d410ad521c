/*
 * Binds one trip order from the travel list into the item_mytravel row. bindViews looks up the
 * row's views once and keeps the row's Context. handleData then fills those views from a
 * TravelBean.DataBean.ResultListBean, styles the status tag and installs a tap handler. Both the
 * tag and the tap branch on getDdzt(): "待乘车" and "已乘车" open MapTicketActivity, "已完成" opens
 * EvaluateActivity only for a same-day trip, and any other status opens nothing. bindViews must
 * run before handleData, because handleData dereferences every field that bindViews sets.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.TravelBean;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.EvaluateActivity;
import com.rensavex.buscustomerapp.view.activity.MapTicketActivity;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

public class MyTravelItem implements AdapterItem<TravelBean.DataBean.ResultListBean> {
    private TextView tiemView,stateView,travelView,
            startView,endView;
    private TextView bus_time;
    /**
     * Taken from the root in bindViews and used only to load the drawables and colors for the
     * status tag.
     */
    private Context context;
    private LinearLayout line;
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
        line=root.findViewById(R.id.line);
        context=root.getContext();
        bus_time=root.findViewById(R.id.bus_time);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final TravelBean.DataBean.ResultListBean myTicketBean, int position) {
        tiemView.setText(myTicketBean.getCcsj());
        bus_time.setText(myTicketBean.getScsj());
        startView.setText(myTicketBean.getGmqsz());
        endView.setText(myTicketBean.getGmzdz());
        stateView.setText(myTicketBean.getDdzt());
        // The route line joins getQsz() and getZdz() with an em dash, while the start and end
        // views show getGmqsz() and getGmzdz().
        travelView.setText(myTicketBean.getQsz()+"—"+myTicketBean.getZdz());
        if(myTicketBean.getDdzt().equals("待乘车")){
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_ori));
            stateView.setTextColor(context.getResources().getColor(R.color.white));
        }else if(myTicketBean.getDdzt().equals("已乘车")){
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_green));
            stateView.setTextColor(context.getResources().getColor(R.color.text_tab));
        }else if(myTicketBean.getDdzt().equals("已完成")){
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_green));
            stateView.setTextColor(context.getResources().getColor(R.color.text_tab));
        }else {
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_yellow));
            stateView.setTextColor(context.getResources().getColor(R.color.text));
        }
        // Runs after the status chain, so for ticket type 1 the "月票" label and the yellow tag
        // replace whatever the status chose; placed earlier, the status styling would overwrite
        // them.
        if(myTicketBean.getTicketType()==1){
            stateView.setText("月票");
            stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_yellow));
            stateView.setTextColor(context.getResources().getColor(R.color.text));
        }
        // A new listener replaces the old one on each bind, so a reused row acts on its current
        // order. The tap branches on getDdzt() rather than on the shown label, so a type 1 ticket
        // still navigates by its status.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myTicketBean.getDdzt().equals("待乘车")||myTicketBean.getDdzt().equals("已乘车")) {
                    Intent intent=new Intent(view.getContext(), MapTicketActivity.class);
                    Bundle bundle=new Bundle();
                    // The map screen receives the order under the key "tic", while the evaluation
                    // screen below receives it under "ticket".
                    bundle.putSerializable("tic",myTicketBean);
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }else if(myTicketBean.getDdzt().equals("已完成")){
                    //进入评价页面
                    if(myTicketBean.getCcsj().substring(0,10).equals(TimeRender.getFullDateStr5())){
                        // Reached only when the first ten characters of getCcsj() equal
                        // TimeRender.getFullDateStr5(); substring(0,10) needs getCcsj() to be at
                        // least ten characters long.
                        Intent intent=new Intent(view.getContext(),EvaluateActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("ticket",myTicketBean);
                        intent.putExtras(bundle);
                        view.getContext().startActivity(intent);
                    }else {
                        // Any other "已完成" order shows a long toast saying only the current day's
                        // lines can be reviewed, and no screen opens.
                        ToastJoe.getmToastJoe().ToastLongShow(view.getContext(),null,"只可评论当日班线");
                    }
                }
            }
        });
    }
}

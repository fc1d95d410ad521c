/*
 * Shows one monthly bus ticket per page from a list of MonthTBean.DataBean entries. Page views are
 * recycled the same way as in other pagers: instantiateItem takes a view from viewPool with its
 * ViewHolder tag or inflates ticket_layout, and destroyItem detaches it and puts it back. A
 * non-null entry fills the month label, route name, departure and return times, start and end
 * stops and plate number, loads the success image, and shows a link that opens MapTicketActivity
 * with that entry. The page view is its own key, compared by identity.
 */
package com.rensavex.buscustomerapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.MonthTBean;
import com.rensavex.buscustomerapp.view.activity.MapTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyMonthTicketActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

public class ViewPagerTicketAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The constructor stores the caller's list reference, not a copy, so getCount follows later
     * changes to that list.
     */
    private List<MonthTBean.DataBean> mList=new ArrayList<>();
    /**
     * Detached pages waiting to be reused by instantiateItem.
     */
    private Queue<View> viewPool=new LinkedList<>();
    private MyMonthTicketActivity activity;
    private Timer timer=null;
    public ViewPagerTicketAdapter(Context mContext, List<MonthTBean.DataBean> mList,Activity activity) {
        this.mContext = mContext;
        this.mList = mList;
        // Only a MyMonthTicketActivity may be passed; any other activity makes this cast throw.
        this.activity= (MyMonthTicketActivity) activity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View convertView;
        ViewHolder holder;
        // Reused views keep their ViewHolder in the tag, so the findViewById calls below run once
        // per inflated view.
        if (viewPool.size()>0){
            convertView=viewPool.poll();
            holder= (ViewHolder) convertView.getTag();
        }else {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.ticket_layout
                    ,container,false);
            holder=new ViewHolder();
            holder.textView=convertView.findViewById(R.id.ticket_date);
            holder.imageView=convertView.findViewById(R.id.ticket_touch);
            holder.name=convertView.findViewById(R.id.ticket_name);
            holder.start=convertView.findViewById(R.id.start);
            holder.startTIme=convertView.findViewById(R.id.start_time);
            holder.end=convertView.findViewById(R.id.end);
            holder.endTime=convertView.findViewById(R.id.end_time);
            holder.number=convertView.findViewById(R.id.bus_number);
            holder.checked=convertView.findViewById(R.id.checked);
            holder.progressBar=convertView.findViewById(R.id.number_progress_bar);
            holder.isMonthTicket=convertView.findViewById(R.id.ismonth);
            holder.findBus=convertView.findViewById(R.id.bus_location);
            // On a new view the bus-location link starts hidden; it becomes visible only when an
            // entry fills the page.
            holder.findBus.setVisibility(View.GONE);
            holder.errorMessage=convertView.findViewById(R.id.error_info);
            convertView.setTag(holder);
        }

        // A null entry skips all filling, and the link is not wired for it.
        if (mList.get(position)!=null){
            holder.isMonthTicket.setText("月票");
            // Appends the month character to the entry's value; for example 6 becomes "6月".
            holder.textView.setText(mList.get(position).getYf()+"月");
            holder.name.setText(mList.get(position).getXlmc());
            // Padding is cleared so the success image fills the view.
            holder.imageView.setPadding(0, 0, 0, 0);
            Glide.with(holder.imageView.getContext()).load(R.drawable.success).into(holder.imageView);
            holder.checked.setText("展示车票上车");
            holder.startTIme.setText(mList.get(position).getScsj());
            holder.endTime.setText(mList.get(position).getXcsj());
            holder.start.setText(mList.get(position).getGmqsz());
            holder.end.setText(mList.get(position).getGmzdz());
            holder.number.setText(mList.get(position).getCph());
            holder.findBus.setVisibility(View.VISIBLE);
            // Rebound on every bind, so a reused view opens the map for its current position,
            // which the listener captures.
            holder.findBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the map screen from the tapped view's context.
                    Intent intent= new Intent(v.getContext(), MapTicketActivity.class);
                    Bundle bundle=new Bundle();
                    // The entry is passed under the key "month".
                    bundle.putSerializable("month",mList.get(position));
                    // MapTicketActivity receives the whole entry as a serialized extra.
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }
            });
        }

        // The page is added before it is returned as its own key object.
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view= (View) object;
        container.removeView(view);
        // The view goes back to the pool only after it has left the container.
        viewPool.offer(view);
    }

    class ViewHolder{
        TextView textView;
        ImageView imageView;
        TextView name;
        TextView start;
        TextView startTIme;
        TextView end;
        TextView endTime;
        TextView number;
        TextView checked;
        NumberProgressBar progressBar;
        TextView isMonthTicket;
        TextView findBus;
        TextView errorMessage;
    }

}

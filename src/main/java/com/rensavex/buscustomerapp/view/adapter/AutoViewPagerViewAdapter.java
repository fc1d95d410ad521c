/*
 * Pages through broadcast entries, one BroastBean per page showing its title and type.
 * instantiateItem takes a view from viewPool and reads its ViewHolder from the tag, or inflates
 * broast_layout and stores a new holder. destroyItem detaches the page and returns it to the pool,
 * so pooled views are never inside the container. The page view is also the key object, which
 * isViewFromObject compares by identity. Tapping a title opens a TaylorPopupWindow.
 */
package com.rensavex.buscustomerapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BroastBean;
import com.rensavex.buscustomerapp.view.myview.TaylorPopupWindow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AutoViewPagerViewAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, and keeps the reference without
     * copying it.
     */
    private List<BroastBean> mList=new ArrayList<>();
    /**
     * Pages removed by destroyItem, waiting to be reused.
     */
    private Queue<View> viewPool=new LinkedList<>();
    private Activity activity;

    public AutoViewPagerViewAdapter(Context mContext, List<BroastBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The context must be an Activity, or this cast throws.
        activity= (Activity) mContext;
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
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView;
        ViewHolder holder;
        // A reused view already carries its ViewHolder as its tag, so no lookups are needed.
        if (viewPool.size()>0){
            convertView=viewPool.poll();
            holder= (ViewHolder) convertView.getTag();
        }else {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.broast_layout
                    ,container,false);
            holder=new ViewHolder();
            holder.title=convertView.findViewById(R.id.broast_title);
            holder.type=convertView.findViewById(R.id.broast_type);
            convertView.setTag(holder);
        }
        holder.title.setText(mList.get(position).getTitle());
        holder.type.setText(mList.get(position).getType());
        // Each bind sets a new listener; every tap builds a new popup.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaylorPopupWindow popwindow=new TaylorPopupWindow(mContext);
                popwindow.show();
            }
        });

        // The page must be in the container before it is returned as the key.
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view= (View) object;
        container.removeView(view);
        // The detached view goes back to the pool for the next instantiateItem.
        viewPool.offer(view);
    }

    class ViewHolder{
        TextView title;
        TextView type;

    }
}

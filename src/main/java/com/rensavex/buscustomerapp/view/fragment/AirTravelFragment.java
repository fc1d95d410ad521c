/*
 * Shows travel lines to the airport for the cached city, with tappable pick-up and drop-off labels
 * that can be swapped or replaced. lazyLoad restores both labels from SPUtils, builds the adapter
 * over the lines list and starts a refresh. The refresh listener empties the list and calls
 * loadData, which fetches and parses XML on a background thread and posts message 1 with the list,
 * or 0 on any exception, to handler. Places picked in ChooseLocationActivity come back through
 * onActivityResult and are cached in SPUtils, while the start and end fields mirror the label
 * texts and decide whether a swap is allowed.
 */
package com.rensavex.buscustomerapp.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.CityBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.ChooseLocationActivity;
import com.rensavex.buscustomerapp.view.activity.SearchActivity;
import com.rensavex.buscustomerapp.view.item.TravleLineItem;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

//航班
public class AirTravelFragment extends BaseFragment {

    private ImageView exchange;
    private TextView startText, endText;
    private ImageView search;
    private RecyclerView recyclerView;
    private CommonRcvAdapter<TravelLineBean> adapter;
    /**
     * The adapter is built over this same instance, so clearing it in the refresh listener empties
     * the rows on screen until handler hands the adapter new data.
     */
    private List<TravelLineBean> lines = new ArrayList<>();
    private SmartRefreshLayout srl;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; what 1
     * carries a parsed list, which may be null, and what 0 carries nothing and marks a failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                error.setVisibility(View.GONE);
                error_null.setVisibility(View.GONE);
                // The field now points at the received list (an empty one when none came), so the
                // next pull-to-refresh clears this list rather than the one the adapter was built with.
                lines = msg.obj != null ? (List<TravelLineBean>) msg.obj : new ArrayList<TravelLineBean>();
                // A non-empty result hides both error layouts and shows the rows; an empty one
                // shows error_null, whose button starts another refresh.
                if (lines != null && lines.size() > 0) {
                    adapter.setData(lines);
                    adapter.notifyDataSetChanged();
                    // finishRefresh is called only while the spinner still runs.
                    if (srl.isRefreshing()) srl.finishRefresh();
                } else {
                    adapter.setData(lines);
                    adapter.notifyDataSetChanged();
                    srl.finishRefresh();
                    error_null.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 0) {
                // On failure the adapter is left untouched, so the list the refresh emptied stays
                // under the error layout.
                error.setVisibility(View.VISIBLE);
                srl.finishRefresh();
            }
        }
    };
    /**
     * Hold the same text as the two labels, or the placeholder words 上车地点 and 下车地点 when nothing is
     * chosen; the swap click compares against these words.
     */
    private String start, end;
    /**
     * error is shown after a failed load and error_null after an empty one; each has a button that
     * reloads and hides it.
     */
    private RelativeLayout error;
    private TextView error_btn;
    private RelativeLayout error_null;
    private TextView error_null_btn;

    /**
     * A new fragment for each host, so none outlives the activity that shows it.
     */
    public static AirTravelFragment getInstance() {
        return new AirTravelFragment();
    }

    @Override
    protected int setContentView() {
        // BaseFragment.onCreateView inflates this layout before calling lazyLoad.
        return R.layout.fragment_travel;
    }

    /**
     * BaseFragment calls this from onCreateView before ititClick, so every view field is assigned
     * here before any listener uses it.
     */
    @Override
    protected void lazyLoad() {
        exchange = findViewById(R.id.travel_exchange);
        startText = findViewById(R.id.start_text);
        endText = findViewById(R.id.end_text);
        search = findViewById(R.id.travel_search);
        recyclerView = findViewById(R.id.travel_recycler);
        srl = findViewById(R.id.class_refresh);
        error = findViewById(R.id.error);
        error_btn = findViewById(R.id.error_btn);
        error_null = findViewById(R.id.error_null);
        error_null_btn = findViewById(R.id.error_null_btn);

        //查看缓存里面是否有起始和终点站，有则显示提交的起始和终点内容
        start = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[0];
        // Index 0 of the cached pair is the start name and index 1 the end name.
        end = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[1];
        // Null, empty and placeholder values all become the one placeholder word, so later checks
        // need to compare against only that word.
        if (start == null || start.equals("") || start.equals("上车地点")) {
            start = "上车地点";
            startText.setText("上车地点");
        } else {
            startText.setText(start);
        }
        if (end == null || end.equals("") || end.equals("下车地点")) {
            end = "下车地点";
            endText.setText("下车地点");
        } else {
            endText.setText(end);
        }
        // Every row, whatever its data, is drawn by a TravleLineItem.
        adapter = new CommonRcvAdapter<TravelLineBean>(lines) {
            @Override
            @NonNull
            public AdapterItem createItem(Object o) {
                return new TravleLineItem();
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Starts the refresh animation; the OnRefreshListener set in ititClick then clears the
        // list and calls loadData.
        srl.autoRefresh();
    }

    //下拉刷新时调用
    public void loadData() {
        // Network and parsing run on a new thread for each call; results reach the views only
        // through handler messages.
        new Thread(() -> {
            try {
                CityBean city = SPUtils.getCity(getActivity().getApplicationContext());
                String result = null;
                // With no cached city id the fixed id 001 is sent instead; both requests pass 飞机场
                // and post the same kind of message.
                if (city == null || city.getCityId() == null || city.getCityId().equals("")) {
                    result = WebServicrUtils.getInstance().getTravelLine3("001", "飞机场");
                    // The response string is encoded as UTF-8 bytes so getLines can parse it as a
                    // stream.
                    ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes("UTF-8"));
                    List<TravelLineBean> list = WebServicrUtils.getInstance().getLines(is);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = list;
                    handler.sendMessage(message);
                    // Returning here keeps the city-specific request below from also running.
                    return;
                }
                result = WebServicrUtils.getInstance().getTravelLine3(city.getCityId(), "飞机场");
                ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes("UTF-8"));
                List<TravelLineBean> list = WebServicrUtils.getInstance().getLines(is);
                Message message = new Message();
                message.what = 1;
                message.obj = list;
                handler.sendMessage(message);
            } catch (IOException e) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                e.printStackTrace();
            } catch (Exception e) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void ititClick() {
        //交换上下车地点
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps only when both ends are real places and no swap is still sliding; if either
                // is a placeholder or empty, nothing changes.
                if (start != null && !start.equals("上车地点") && !start.equals("") && !start.equals("下车地点") && startText.getAnimation() == null) {
                    if (end != null && !end.equals("上车地点") && !end.equals("下车地点") && !end.equals("")) {
                        // exchangeText swaps the labels and fields only when its animation ends,
                        // but the cached names and coordinates are swapped at once below.
                        exchangeText();
                        //处理数据缓存
                        String[] startAndEnd = SPUtils.getStartAndEnd(getContext().getApplicationContext());
                        double[] latLng = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                        SPUtils.rememberStart(getContext().getApplicationContext(), startAndEnd[1], latLng[2] + "", latLng[3] + "");
                        SPUtils.rememberEnd(getContext().getApplicationContext(), startAndEnd[0], latLng[0] + "", latLng[1] + "");
                    }
                }
            }
        });
        //上车地点
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type 0 and request code 0 mark the pick-up choice; onActivityResult switches on
                // the request code.
                Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 0);
            }
        });
        //下车地点
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });
        //搜索点击按钮
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                //获取起始和结尾地址
                double[] doubles = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                // Passes the four cached coordinates, not the labels, in the same order as latLng
                // above.
                intent.putExtra("start&end", doubles);
                startActivity(intent);
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the load removes the old rows while the new request runs.
                lines.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the refresh, which runs loadData again, then hides the failure layout.
                srl.autoRefresh();
                error.setVisibility(View.GONE);
            }
        });
        error_null_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srl.autoRefresh();
                error_null.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择地点返回结果code,0：上车地点 1：下车地点
        if (resultCode == 1001) {
            // The place arrives under the extra poi; it is null-checked in each case before its
            // title becomes the label and field and is cached with its latitude and longitude as
            // strings.
            PoiItem poiItem = data.getParcelableExtra("poi");
            switch (requestCode) {
                case 0:
                    if (poiItem != null) {
                        start = poiItem.getTitle();
                        startText.setText(start);
                        //缓存起始地址
                        SPUtils.rememberStart(getActivity().getApplicationContext(), start, poiItem.getLatLonPoint().getLatitude() + "", poiItem.getLatLonPoint().getLongitude() + "");
                    }
                    break;
                case 1:
                    if (poiItem != null) {
                        end = poiItem.getTitle();
                        endText.setText(end);
                        //缓存结尾地址
                        SPUtils.rememberEnd(getActivity().getApplicationContext(), end, poiItem.getLatLonPoint().getLatitude() + "", poiItem.getLatLonPoint().getLongitude() + "");
                    }
                    break;
            }
        } else if (resultCode == 1002) {
            // Result 1002 carries no place and only reloads the list.
            srl.autoRefresh();
        }
    }

    /**
     * 交换上下车地点文字
     */
    private void exchangeText() {
        // Only index 1 of each screen location, the y coordinate, is used.
        int[] location = new int[2];
        startText.getLocationOnScreen(location);
        int[] location2 = new int[2];
        endText.getLocationOnScreen(location2);
        // Each label slides by the vertical distance between the two; with tops at 300 and 420,
        // start moves down 120 and end up 120, so over 500 ms they seem to trade places.
        Animation animation1 = new TranslateAnimation(0, 0, 0, location2[1] - location[1]);
        animation1.setDuration(500);
        startText.startAnimation(animation1);
        Animation animation2 = new TranslateAnimation(0, 0, 0, location[1] - location2[1]);
        animation2.setDuration(500);
        endText.startAnimation(animation2);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing snaps both labels back to their layout positions just as their texts
                // swap, so the swap looks final; it also makes getAnimation return null again,
                // which the swap click needs before it allows another swap.
                startText.clearAnimation();
                endText.clearAnimation();
                String temp = end;
                end = start;
                start = temp;
                startText.setText(start);
                endText.setText(end);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // Only animation1 gets the listener; both animations last 500 ms, so its end stands for
        // both.
        animation1.setAnimationListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Only pending what 1 messages are removed on destroy.
            handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens an analytics page view that onPause closes with the same page name.
        MobclickAgent.onPageStart("主页-机场");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-机场");
    }
}

/*
 * Shows travel lines to train stations for the saved city, plus pickers for a boarding place and
 * an alighting place. lazyLoad binds the views, restores the saved places and starts a
 * pull-to-refresh. The refresh listener set in ititClick clears the list and calls loadData, whose
 * background thread posts a Message through the handler: what 1 with the parsed lines, or what 0
 * on any exception. Places chosen in ChooseLocationActivity come back through onActivityResult and
 * are stored with SPUtils. The exchange button slides both labels and swaps the stored names and
 * coordinates, using the start and end fields as shared state.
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

/*
 * 火车界面的fragment
 */

public class TrainTravelFragment extends BaseFragment
{
    private ImageView exchange;
    private TextView startText;
    private TextView endText;
    private ImageView search;
    private SmartRefreshLayout srl;
    private RecyclerView recyclerView;
    private CommonRcvAdapter<TravelLineBean> adapter;
    private String start;
    private String end;
    /**
     * The list the adapter was built with; the refresh listener empties it before each load, and
     * the handler then replaces it with the parsed list and hands that list to adapter.setData.
     */
    private List<TravelLineBean> lines = new ArrayList<>();
    /**
     * error appears after a failed load and error_null after a successful load with no lines; each
     * has a retry button that starts a refresh and hides its own panel.
     */
    private RelativeLayout error, error_null;
    private TextView error_btn, error_null_btn;

    /**
     * A new fragment for each host, so none outlives the activity that shows it.
     */
    public static TrainTravelFragment getInstance(){
        return new TrainTravelFragment();
    }
    @Override
    protected int setContentView() {
        return R.layout.fragment_travel;
    }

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
        //初始化上车地点和下车地点
        start = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[0];
        end = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[1];
        if (start == null || start.equals("") || start.equals("上车地点")){
            start = "上车地点";
            startText.setText(start);
        }else{
            startText.setText(start);
        }
        if (end == null || end.equals("") || end.equals("下车地点")){
            end = "下车地点";
            endText.setText(end);
        }else{
            endText.setText(end);
        }
        //实例化adapter
        adapter = new CommonRcvAdapter<TravelLineBean>(lines) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new TravleLineItem();
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Triggers the refresh listener registered in ititClick, which performs the first load.
        srl.autoRefresh();
    }

    /**
     * Runs the blocking web-service call on a new thread and reports back only through the
     * handler. The city id comes from SPUtils, and "001" is used when no city is saved or its id
     * is null or empty.
     */
    public void loadData()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CityBean city = SPUtils.getCity(getActivity().getApplicationContext());
                    if (city != null && city.getCityId() != null && !city.getCityId().equals("")) {
                        String webService = WebServicrUtils.getInstance().getTravelLine4(city.getCityId(), "火车站");
                        // The response string is encoded as UTF-8 bytes so getLines can read it as
                        // a stream; a null response throws here and lands in the generic catch.
                        ByteArrayInputStream is = new ByteArrayInputStream(webService.getBytes("UTF-8"));
                        List<TravelLineBean> lines = WebServicrUtils.getInstance().getLines(is);
                        android.os.Message msg = new android.os.Message();
                        msg.what = 1;
                        msg.obj = lines;
                        handler.sendMessage(msg);
                    } else {
                        String webService = WebServicrUtils.getInstance().getTravelLine4("001", "火车站");
                        ByteArrayInputStream is = new ByteArrayInputStream(webService.getBytes("UTF-8"));
                        List<TravelLineBean> lines = WebServicrUtils.getInstance().getLines(is);
                        android.os.Message msg = new android.os.Message();
                        msg.what = 1;
                        msg.obj = lines;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } catch (Exception e) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment;
     * handleMessage changes views, so that thread must be the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                error.setVisibility(View.GONE);
                error_null.setVisibility(View.GONE);
                // A null payload becomes an empty list, so the empty-result branch shows
                // error_null instead of failing on size().
                lines = msg.obj != null ? (List<TravelLineBean>) msg.obj : new ArrayList<TravelLineBean>();
                // Both branches pass the list to the adapter and end the refresh; only an empty
                // result also reveals error_null.
                if (lines != null && lines.size() > 0){
                    adapter.setData(lines);
                    adapter.notifyDataSetChanged();
                    if (srl.isRefreshing()){
                        srl.finishRefresh();
                    }
                }else{
                    adapter.setData(lines);
                    adapter.notifyDataSetChanged();
                    srl.finishRefresh();
                    error_null.setVisibility(View.VISIBLE);
                }

            } else if (msg.what == 0) {
                //获取路线列表失败
                error.setVisibility(View.VISIBLE);
                // The list stays as the refresh listener left it, already cleared, so the error
                // panel is shown over an empty list.
                srl.finishRefresh();
            }
        }
    };

    @Override
    protected void ititClick() {
        //交换上下车地点
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swap only when both sides hold a real place and no swap is still sliding. Null,
                // empty or either placeholder text leaves everything unchanged.
                if (start != null && !start.equals("上车地点") && !start.equals("") && !start.equals("下车地点")
                        && end != null && !end.equals("上车地点") && !end.equals("下车地点") && !end.equals("")
                        && startText.getAnimation() == null){
                    // exchangeText only starts the slide, and the fields swap when it ends, while
                    // the stored values swap now. With saved names [A, B] and coordinates [latA,
                    // lngA, latB, lngB], start becomes B with indices 2 and 3, and end becomes A
                    // with indices 0 and 1.
                    exchangeText();
                    String[] startAndEnd = SPUtils.getStartAndEnd(getContext().getApplicationContext());
                    double[] latLng = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                    SPUtils.rememberStart(getContext().getApplicationContext(), startAndEnd[1], latLng[2]+"", latLng[3]+"");
                    SPUtils.rememberEnd(getContext().getApplicationContext(), startAndEnd[0], latLng[0]+"", latLng[1]+"");
                }
            }
        });
        //选择上车地点
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
                // Request code 0 and type 0 mark the boarding side; onActivityResult uses the
                // request code to decide which field to update.
                intent.putExtra("type", 0);
               startActivityForResult(intent, 0);
            }
        });
        //选择下车地点
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });
        //跳转查询界面
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // Passes the saved coordinate array unchanged under the key "start&end".
                intent.putExtra("start&end", SPUtils.getStartAndEndLatLng(getContext().getApplicationContext()));
                startActivity(intent);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               // The list is emptied and redrawn before the request so old lines are not shown
               // while the new load runs.
               lines.clear();
               adapter.notifyDataSetChanged();
               loadData();
            }
        });
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs the same path as a pull-to-refresh.
                srl.autoRefresh();
                error.setVisibility(View.GONE);
            }
        });
        error_null_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                srl.autoRefresh();
                error_null.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 carries a chosen "poi" extra, and the request code selects the side: request
        // 1 with a place titled X sets end to X and stores X's latitude and longitude. Result 1002
        // only reloads the list.
        if (resultCode == 1001){
            PoiItem poi = data.getParcelableExtra("poi");
            switch (requestCode){
                case 0:
                    if (poi != null){
                        start = poi.getTitle();
                        startText.setText(start);
                        // Latitude is stored before longitude, as strings, which is the order the
                        // exchange handler relies on when it reads the saved pair back.
                        SPUtils.rememberStart(getActivity().getApplicationContext(), start, poi.getLatLonPoint().getLatitude()+"", poi.getLatLonPoint().getLongitude()+"");
                    }
                    break;
                case 1:
                    if (poi != null){
                        end = poi.getTitle();
                        endText.setText(end);
                        SPUtils.rememberEnd(getActivity().getApplicationContext(), end, poi.getLatLonPoint().getLatitude()+"", poi.getLatLonPoint().getLongitude()+"");

                    }
                    break;
            }
        }else if (resultCode == 1002){
            srl.autoRefresh();
        }

    }

    /**
     * Reads both labels' on-screen positions and slides each vertically by their difference over
     * 500 ms. With start at y=200 and end at y=300, the start label moves down 100 and the end
     * label moves up 100, so they cross into each other's places. The text swap waits for the
     * first animation to end.
     */
    private void exchangeText() {
        int[] prePos = new int[2];
        startText.getLocationOnScreen(prePos);
        int[] aftPos = new int[2];
        endText.getLocationOnScreen(aftPos);

        TranslateAnimation animation1 = new TranslateAnimation(
                0, 0,
                0, aftPos[1]-prePos[1]);
        animation1.setDuration(500);
        startText.startAnimation(animation1);

        TranslateAnimation animation2 = new TranslateAnimation(
                0, 0,
                0, prePos[1]-aftPos[1]);
        animation2.setDuration(500);
        endText.startAnimation(animation2);

        //设置动画监听器
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing both animations returns the labels to their laid-out positions, where
                // the swapped texts then appear, and makes getAnimation null again so the exchange
                // button works again.
                startText.clearAnimation();
                endText.clearAnimation();
                String temp;
                temp = end;
                end = start;
                start = temp;
                startText.setText(start);
                endText.setText(end);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Drops pending success messages so a late load result does not update views after the
            // fragment is destroyed.
            handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面跳转
        MobclickAgent.onPageStart("主页-火车");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-火车");
    }
}

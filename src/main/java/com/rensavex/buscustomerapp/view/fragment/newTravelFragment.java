/*
 * Shows a home tab with a header for picking boarding and drop-off points, swapping them and
 * searching, an ad banner, and a paged list of bus lines from the server. The lazyLoad method
 * builds the header and the adapter, then calls getAddType; whether the banner request succeeds or
 * fails, it calls loadData(true). That request's answer goes to onResponse, which appends the
 * lines and then starts a one-shot location fix whose place name becomes the boarding point.
 * Chosen points and their coordinates are kept through SPUtils, where the search and swap buttons
 * read them back. Because the click wiring in ititClick uses header views that lazyLoad assigns,
 * it needs lazyLoad to have run first.
 */
package com.rensavex.buscustomerapp.view.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.entity.AdBean;
import com.rensavex.buscustomerapp.miniprograme.MiniProgram;
import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.model.bean.CityBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.RcvAdapterWrapper;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.CharteredActivity;
import com.rensavex.buscustomerapp.view.activity.ChooseLocationActivity;
import com.rensavex.buscustomerapp.view.activity.OutDoorActivity;
import com.rensavex.buscustomerapp.view.activity.SearchActivity;
import com.rensavex.buscustomerapp.view.item.BusLineItem;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.rensavex.buscustomerapp.utils.Servers;

/**
 * The fragment itself is the Volley success and error listener for the line-list requests only.
 * The banner request uses its own anonymous listeners, so onResponse and onErrorResponse here see
 * only answers to loadData.
 */
public class newTravelFragment extends BaseFragment implements Response.Listener, Response.ErrorListener {
    /**
     * A new fragment for each host, so none outlives the activity that shows it.
     */
    public static newTravelFragment getInstance() {
        return new newTravelFragment();
    }

    private String Tag = "newTravelFragment";
    private TextView startText, endText, marquee;
    private ImageView exchange, search;
    private RelativeLayout error, error_null;
    private TextView error_btn, error_null_btn;
    private LoadingDialog waitDialog;
    private String start, end;
    private RecyclerView recyclerView;
    private SmartRefreshLayout srl;
    /**
     * Backing list shared with the adapter. A refresh empties it, and each successful page is
     * appended to it, so it holds every page loaded since the last refresh.
     */
    private List<BusTravelBean.DataBean.ResultListBean> lines = new ArrayList<>();
    /**
     * The page number starts at 1 and each request asks for 20 rows. Load-more raises page before
     * sending, and both failure paths lower it again.
     */
    private int page = 1, size = 20;
    private LinearLayout openOutdoor, openChartered;
    private CommonRcvAdapter<BusTravelBean.DataBean.ResultListBean> adapter;
    //用于设置头布局数据操作
    private RcvAdapterWrapper raw;
    private View header;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Image URLs handed to the banner. They are rebuilt from listBanner on every banner answer.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Called with the fix requested in startGetLocation. A non-empty place name replaces the
     * boarding point on screen and in storage. The coordinates are stored as strings, so a
     * latitude of 31.2 is saved as "31.2".
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (!location.getPoiName().equals("")) {
                start = location.getPoiName();
                startText.setText(start);
                //起始地经纬度
                String x = location.getLatitude() + "";
                String y = location.getLongitude() + "";

                SPUtils.rememberStart(getActivity().getApplicationContext(), start, x, y);

            }
        }
    };
    /**
     * Replaced wholesale by each banner response rather than merged. Banner clicks index into it
     * by position.
     */
    private List<AdBean.DataBean> listBanner = new ArrayList<>();
    private Banner adBanner;
    private LinearLayout llDefaultLayoutBanner;

    @Override
    protected void ititClick() {
        marquee = findViewById(R.id.marquee);
        // A marquee TextView scrolls only while single-line and selected, so all of these settings
        // are needed for the text to move.
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marquee.setSingleLine(true);
        marquee.setSelected(true);
        marquee.setFocusable(true);
        marquee.setFocusableInTouchMode(true);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swap only when both ends are real places, not empty and not one of the two
                // placeholder labels, and no swap is still sliding.
                if (start != null&&!start.equals("上车地点") && !start.equals("") && !start.equals("下车地点") && startText.getAnimation() == null) {
                    if (end != null&&!end.equals("上车地点") && !end.equals("下车地点") && !end.equals(""))

                    {
                        // The on-screen labels swap only when the animation ends, but the stored
                        // pair is swapped at once here. The code treats the four coordinates as a
                        // start pair followed by an end pair, so the values at 2 and 3 go to the
                        // start and those at 0 and 1 go to the end.
                        exchangeText();
                        // Both names and coordinates are read before either write. Otherwise the
                        // second write would copy back what the first had just stored.
                        String[] startAndEnd = SPUtils.getStartAndEnd(getContext().getApplicationContext());
                        double[] latLng = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                        SPUtils.rememberStart(getContext().getApplicationContext(), startAndEnd[1], latLng[2] + "", latLng[3] + "");
                        SPUtils.rememberEnd(getContext().getApplicationContext(), startAndEnd[0], latLng[0] + "", latLng[1] + "");
                    }
                }
            }
        });

        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
                // Request code 0 and type 0 mark the boarding point; onActivityResult maps request
                // code 0 back to the start field.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 0);
            }
        });

        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double[] startAndEnd = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                // Only a full four-value array, start and end coordinates together, is accepted.
                // Anything else shows the same prompt as an unset point.
                if (startAndEnd.length == 4) {
                    // allSet stays true only when none of the four coordinates is exactly 0.0,
                    // because zero marks an unset point.
                    boolean allSet = true;
                    for (int i = 0; i < startAndEnd.length; i++) {
                        if (startAndEnd[i] == 0.0) {
                            allSet = false;
                        }
                    }
                    if (allSet) {
                        Intent i = new Intent(getContext(), SearchActivity.class);
                        // Reads the stored coordinates again and passes all four doubles to the
                        // search screen.
                        i.putExtra("start&end", SPUtils.getStartAndEndLatLng(getContext().getApplicationContext()));
                        startActivity(i);
                    } else {
                        ToastJoe.getmToastJoe().ToastLongShow(getContext(), null, "请选择上车点或下车点");
                    }
                } else {
                    ToastJoe.getmToastJoe().ToastLongShow(getContext(), null, "请选择上车点或下车点");
                }
            }
        });

        // With auto load-more on, scrolling to the bottom fires onLoadmore in the combined
        // listener below without a pull gesture.
        srl.setEnableAutoLoadmore(true);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        srl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request so loadData sends the next page. For example, after
                // page 1 the next load asks for page 2.
                page++;
                loadData(false);
            }
        });

        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reloads the banner first; its answer, success or failure, then reloads
                // the line list.
                getAddType(2);
                error.setVisibility(View.GONE);
            }
        });
        error_null_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddType(2);
                error_null.setVisibility(View.GONE);
            }
        });
        openOutdoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), OutDoorActivity.class);
                startActivity(i);
            }
        });
        openChartered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), CharteredActivity.class);
                startActivity(i);
            }
        });
        adBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String path = listBanner.get(position).path;
                if (!path.isEmpty()) {
                    MiniProgram.toMiniProgram(getContext(), path);
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_travel;
    }

    /**
     * With isClear true, it restarts at page 1, empties the list and shows the wait dialog; with
     * false, it keeps the rows and asks for the current page. The body carries page, size and the
     * city id, for example {"page":3,"size":20,"cs":"001"}. The id "001" is used when no city is
     * saved or its id is null or empty.
     */
    public void loadData(boolean isClear) {

        if (isClear) {
            page = 1;
            lines.clear();
            adapter.notifyDataSetChanged();
            showLoading();
        }
        CityBean cityBean = SPUtils.getCity(getActivity().getApplicationContext());
        String cityId = "001";
        if (cityBean != null) {

            if (cityBean.getCityId() != null) {
                if (!cityBean.getCityId().equals("")) {
                    cityId = cityBean.getCityId();
                }
            }
        }
        RequestQueue queue = App.getQueue();

        String url = Servers.API + "line/listPage";

        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);

            json.put("cs", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                url, json, this, this);
        // Waits 5000 ms and makes no retry, so a slow server goes straight to onErrorResponse.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, //超时时间
                0, //最大重试次数
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The fragment is the tag, so onDestroy's cancelAll(this) also drops this request.
        jsonRequest.setTag(this);
        queue.add(jsonRequest);

    }

    @Override
    protected void lazyLoad() {
        // Finds the views, restores the saved points, builds the adapter with the header and
        // starts the first load.
        recyclerView = findViewById(R.id.travel_recycler);
        srl = findViewById(R.id.class_refresh);
        error = findViewById(R.id.error);
        error_btn = findViewById(R.id.error_btn);
        error_null = findViewById(R.id.error_null);
        error_null_btn = findViewById(R.id.error_null_btn);
        findViewById(R.id.travel_pick).setVisibility(View.GONE);
        //选择的起始地信息
        start = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[0];
        end = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[1];
        adapter = new CommonRcvAdapter<BusTravelBean.DataBean.ResultListBean>(lines) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new BusLineItem();
            }
        };
        // RecyclerView布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        header = View.inflate(getActivity(), R.layout.search_head_layout, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.
                LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);

        exchange = header.findViewById(R.id.travel_exchange);
        search = header.findViewById(R.id.travel_search);
        startText = header.findViewById(R.id.start_text);
        endText = header.findViewById(R.id.end_text);
        openChartered = header.findViewById(R.id.openChartered);
        openOutdoor = header.findViewById(R.id.openOutdoor);
        llDefaultLayoutBanner = header.findViewById(R.id.llDefaultLayoutBanner);
        adBanner = header.findViewById(R.id.ad_banner);
        // 如果未选择，直接点查询,上车地点和下车地点用默认文字
        if (start != null && !start.equals("") && !start.equals("上车地点"))//首次判断pref中的start是否有值
        {
            startText.setText(start);
        } else {
            start = "上车地点";
            startText.setText("上车地点");
        }

        if (end != null && !end.equals("") && !end.equals("下车地点")) {
            endText.setText(end);
        } else {
            end = "下车地点";
            endText.setText("下车地点");
        }

        // The wrapper puts the search header in front of the line rows, so the header scrolls with
        // the list.
        raw = new RcvAdapterWrapper(adapter, layoutManager);
        raw.setHeaderView(header);
        recyclerView.setAdapter(raw);
        recyclerView.setLayoutManager(layoutManager);
        // Banner type 2 is requested first; the line list loads from that request's callbacks, not
        // here.
        getAddType(2);
    }

    /**
     * Creates a new client for a single high-accuracy fix with caching off, in place of the one
     * before, which is released. It runs after every line-list response, so each reload can move
     * the boarding point to the current position.
     */
    public void startGetLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationCacheEnable(false);  //则不会使用缓存定位
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * The tab's requests still on their way are cancelled and the last location client is released, so
     * no answer and no fix reaches a closed home.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getQueue().cancelAll(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1001) {
            PoiItem p = data.getParcelableExtra("poi");
            switch (requestCode) {
                case 0:
                    if (p != null) {
                        start = p.getTitle();
                        startText.setText(start);

                        // 起始地经纬度

                        String x = p.getLatLonPoint().getLatitude() + "";
                        String y = p.getLatLonPoint().getLongitude() + "";

                        SPUtils.rememberStart(getActivity().getApplicationContext(), start, x, y);
                    }
                    break;
                case 1:
                    if (p != null) {
                        end = p.getTitle();
                        endText.setText(end);

                        //终点经纬度

                        String x = p.getLatLonPoint().getLatitude() + "";
                        String y = p.getLatLonPoint().getLongitude() + "";

                        SPUtils.rememberEnd(getActivity().getApplicationContext(), end, x, y);
                    }
                    break;
            }
        } else if (resultCode == 1002) {
            loadData(true);
        }


    }

    /**
     * Keeps one dialog and reuses it. If the window is no longer valid, showing throws
     * BadTokenException; the dialog is then dropped so the next call builds a new one.
     */
    public void showLoading() {
        try {
            if (waitDialog == null) {
                waitDialog = new LoadingDialog(getContext());
            }
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            waitDialog = null;
        }
    }

    /**
     * Dismiss errors are ignored, so closing after the window has gone does not crash the answer
     * handlers.
     */
    public void closeLoading() {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onResponse(Object response) {
        closeLoading();
        Gson gson = new Gson();
        BusTravelBean busTravelBean = gson.fromJson(String.valueOf(response), BusTravelBean.class);
        Log.i(Tag, busTravelBean.toString());
        if (busTravelBean.getReCode().equals("201")) {

            // Appended and not replaced, because load-more pages add to earlier ones; a refresh
            // has already emptied the list in loadData.
            lines.addAll(busTravelBean.getData().getResultList());
            if (srl != null) {
                if (srl.isRefreshing()) {
                    srl.finishRefresh();
                }
            }
            if (srl != null) {
                if (srl.isLoading()) {
                    srl.finishLoadmore();
                }
            }
            adapter.setData(lines);
            adapter.notifyDataSetChanged();

        } else {
            ToastJoe.getmToastJoe().ToastLongShow(getContext(), null, busTravelBean.getCodeTxt());
            error_null.setVisibility(View.VISIBLE);
            srl.finishRefresh();
            srl.finishLoadmore();
            // Undoes the raise from onLoadmore. For example, if page 3 fails, page goes back to 2,
            // and the next load-more asks for page 3 again. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }
        //定位当前位置作为上车地点
        startGetLocation();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        closeLoading();
        if (page > 1) {
            // Same rollback as for a failed server code, so a network error does not skip a page.
            page--;
        }
        ToastJoe.getmToastJoe().ToastLongShow(getContext(), null, "网络错误请重试");
        this.error.setVisibility(View.VISIBLE);
        srl.finishRefresh();
        srl.finishLoadmore();
    }

    //开始选择上车和下车点动画
    private void exchangeText() {
        int[] locationStart = new int[2];
        startText.getLocationOnScreen(locationStart);
        int[] locationEnd = new int[2];
        endText.getLocationOnScreen(locationEnd);
        Animation startAnim;
        Animation endAnim;
        //动画
        startAnim = new TranslateAnimation(0, 0, 0,
                locationEnd[1] - locationStart[1]);
        startAnim.setDuration(500);
        startText.startAnimation(startAnim);
        endAnim = new TranslateAnimation(0, 0, 0,
                locationStart[1] - locationEnd[1]);
        endAnim.setDuration(500);
        endText.startAnimation(endAnim);
        startAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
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

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

    }


    /**
     * 获取首页广告图片
     */
    public void getAddType(int type) {
        RequestQueue queue = App.getQueue();
        String url = Servers.API + "banner/getBannerByType?type=" + type;

        //请求广告图片
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AdBean adBean = new Gson().fromJson(String.valueOf(response), AdBean.class);
                        listBanner.clear();
                        imgs.clear();
                        // The cleared list is replaced by the response's list, so listBanner now
                        // holds only this answer's items.
                        listBanner = adBean.data;
                        setBannerUrl(listBanner);
                        loadData(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadData(true);
            }
        });
        request.setTag(this);
        queue.add(request);
    }

    /**
     * 设置轮播图片
     */
    private void setBannerUrl(List<AdBean.DataBean> imageArray) {

        if (imageArray.isEmpty()) {
            adBanner.setVisibility(View.GONE);
            llDefaultLayoutBanner.setVisibility(View.VISIBLE);

        } else {
            llDefaultLayoutBanner.setVisibility(View.GONE);
            adBanner.setVisibility(View.VISIBLE);
            adBanner.setBannerStyle(1);

            for (AdBean.DataBean data : imageArray) {
                // The imgs list was emptied in getAddType just before, so each answer starts a
                // fresh URL list, kept in the same order as listBanner for click positions.
                imgs.add(data.url);
            }
            adBanner.setIndicatorGravity(6);
            adBanner.setImageLoader(new CharteredActivity.LocalImageHolderView()).setImages(imgs)
                    .setDelayTime(3000).setIndicatorGravity(6).start();
        }
    }
}

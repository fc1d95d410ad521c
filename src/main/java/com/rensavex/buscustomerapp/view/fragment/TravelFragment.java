/*
 * Shows the commute bus lines for the saved city, under a pair of pickers for the boarding and
 * alighting points. lazyLoad binds the views, restores the saved point names through SPUtils,
 * installs the list adapter and starts a refresh. The refresh listener set in ititClick clears the
 * list and calls loadData, which fetches and parses two web-service responses on an IO thread and
 * hands the merged list to the main thread to fill the adapter or show an empty or error overlay.
 * The point pickers return through onActivityResult, which saves each chosen place. The swap
 * button animates the two names past each other and persists the swap. ititClick attaches
 * listeners to views that lazyLoad finds, so lazyLoad must run first.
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 通勤
 */
public class TravelFragment extends BaseFragment {
    /**
     * Every row is built by the same TravleLineItem, since createItem ignores the type it is
     * given.
     */
    private CommonRcvAdapter<TravelLineBean> adapter;
    private RecyclerView recyclerView;
    /**
     * Starts as the empty list handed to the adapter. onNext and the handler replace the reference
     * with the fetched list, and a refresh clears whichever list the field points to at that
     * moment.
     */
    private List<TravelLineBean> lines = new ArrayList<>();
    private RelativeLayout error;
    private TextView error_btn;
    private RelativeLayout error_null;
    private TextView error_null_btn;
    private ImageView exchange;
    private TextView startText, endText;
    private ImageView search;
    /**
     * The displayed point names. The placeholder texts "上车地点" and "下车地点" mean no point has been
     * chosen yet.
     */
    private String start;
    private String end;
    private SmartRefreshLayout srl;

    /**
     * A new fragment for each host, so none outlives the activity that shows it.
     */
    public static TravelFragment getInstance() {
        return new TravelFragment();
    }

    @Override
    protected void lazyLoad() {
        // Every view lookup must happen here before ititClick attaches listeners, or those
        // listeners would be set on null fields.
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
        // The stored pair has the start name at index 0 and the end name at index 1. The pair is
        // read once for each field.
        start = (SPUtils.getStartAndEnd(getActivity().getApplicationContext()))[0];
        end = (SPUtils.getStartAndEnd(getActivity().getApplicationContext()))[1];
        // A null or empty stored name is turned into the placeholder. For example, a stored ""
        // becomes "上车地点", so the swap button then does nothing until a real place is picked.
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
        adapter = new CommonRcvAdapter<TravelLineBean>(lines) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new TravleLineItem();
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Shows the refresh header and fires the refresh listener from ititClick, so the first
        // load goes through the same path as a pull-to-refresh.
        srl.autoRefresh();

    }

    /**
     * rxjava加载班线
     */
    public void loadData() {


        // Emits a single list through onNext on success, or one error through onError. It never
        // calls onComplete.
        Observable.create(new ObservableOnSubscribe<List<TravelLineBean>>() {


            @Override
            public void subscribe(ObservableEmitter<List<TravelLineBean>> e) {

                try {
                    CityBean cityBean = SPUtils.getCity(getActivity().getApplicationContext());
                    // Used as the fallback city id when no city is stored, or when the stored id
                    // is null or empty.
                    String cityId = "001";
                    if (cityBean != null && cityBean.getCityId() != null && !cityBean.getCityId().equals("")) {
                        cityId = cityBean.getCityId();
                    }
                    String bc = WebServicrUtils.getInstance().getCK(cityId);
                    // Each response is a string, and the parsers read from a stream, so the text
                    // is wrapped as its UTF-8 bytes.
                    ByteArrayInputStream stream = new ByteArrayInputStream(bc.getBytes("UTF-8"));
                    List<TravelLineBean> lines = WebServicrUtils.getInstance().getDaysTicketLines(stream);
                    String ks = WebServicrUtils.getInstance().getTravelLine(cityId, "通勤");
                    ByteArrayInputStream stream1 = new ByteArrayInputStream(ks.getBytes("UTF-8"));
                    List<TravelLineBean> lines1 = WebServicrUtils.getInstance().getLines(stream1);
                    // Commute lines are appended after the day-ticket lines, so the list shows
                    // day-ticket lines first.
                    lines.addAll(lines1);

                    e.onNext(lines);

                } catch (IOException e1) {
                    // Every failure, whether from the network, the XML parser or anything else,
                    // takes the same route to onError, and nothing is emitted.
                    e.onError(e1);
                    e1.printStackTrace();
                } catch (XmlPullParserException e1) {
                    e.onError(e1);
                    e1.printStackTrace();
                } catch (Exception e1) {
                    e.onError(e1);
                    e1.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())//工作在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TravelLineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Runs on the main thread because of observeOn. Both overlays are hidden
                    // first. A non-empty list only stops the refresh if it is still running. An
                    // empty list also shows the empty-state overlay.
                    @Override
                    public void onNext(List<TravelLineBean> lineBeans) {
                        error.setVisibility(View.GONE);
                        error_null.setVisibility(View.GONE);
                        lines = lineBeans;
                        if (lines != null && lines.size() > 0) {
                            adapter.setData(lines);
                            adapter.notifyDataSetChanged();
                            if (srl.isRefreshing())
                                srl.finishRefresh();
                        } else {
                            adapter.setData(lines);
                            adapter.notifyDataSetChanged();
                            srl.finishRefresh();
                            error_null.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list stays as the refresh listener left it, cleared, with the error
                        // overlay on top of it.
                        error.setVisibility(View.VISIBLE);
                        srl.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void ititClick() {
        // The guard reads the fields, but the persisted swap below reads the stored pair, so both
        // must hold the same names for the two to agree.
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swap only when both points are real choices and no swap is still sliding. Empty or
                // placeholder texts ("上车地点"/"下车地点") on either side leave everything unchanged.
                if (start != null && !start.equals("上车地点") && !start.equals("") && !start.equals("下车地点")
                        && end != null && !end.equals("上车地点") && !end.equals("下车地点") && !end.equals("")
                        && startText.getAnimation() == null) {
                    exchangeText();
                    String[] startAndEnd = SPUtils.getStartAndEnd(getContext().getApplicationContext());
                    double[] latLng = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                    // Persist the swap at once, before the animation ends: the old end name
                    // (startAndEnd[1]) with coordinates latLng[2] and latLng[3] becomes the start,
                    // and the old start with latLng[0] and latLng[1] becomes the end. The array
                    // order is start lat, start lng, end lat, end lng.
                    SPUtils.rememberStart(getContext().getApplicationContext(), startAndEnd[1], latLng[2] + "", latLng[3] + "");
                    SPUtils.rememberEnd(getContext().getApplicationContext(), startAndEnd[0], latLng[0] + "", latLng[1] + "");
                }
            }
        });
        // The "type" extra and the request code are both 0 for the start point and 1 for the end
        // point, which match the cases in onActivityResult.
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseLocationActivity.class);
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
                // Passes the stored coordinate array, in the order start latitude, start
                // longitude, end latitude, end longitude.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("start&end", SPUtils.getStartAndEndLatLng(getContext().getApplicationContext()));
                startActivity(intent);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request makes the old rows disappear while the
                // new ones load.
                lines.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both retry buttons start the same refresh and hide their own overlay. onNext
                // hides the overlays again anyway.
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
    protected int setContentView() {
        return R.layout.fragment_travel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            PoiItem poi = data.getParcelableExtra("poi");
            switch (requestCode) {
                case 0:
                    if (poi != null) {
                        start = poi.getTitle();
                        startText.setText(start);
                        // Latitude and longitude are saved as strings built by concatenation with
                        // "".
                        SPUtils.rememberStart(getActivity().getApplicationContext(), start, poi.getLatLonPoint().getLatitude() + "", poi.getLatLonPoint().getLongitude() + "");
                    }
                    break;
                case 1:
                    if (poi != null) {
                        end = poi.getTitle();
                        endText.setText(end);
                        SPUtils.rememberEnd(getActivity().getApplicationContext(), end, poi.getLatLonPoint().getLatitude() + "", poi.getLatLonPoint().getLongitude() + "");
                    }
                    break;
            }
        } else if (resultCode == 1002) {
            srl.autoRefresh();
        }
    }

    /**
     * Repeats the display logic of onNext and onError. A message with what 1 carries the list in
     * obj, and a message with what 0 shows the error overlay.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                error.setVisibility(View.GONE);
                error_null.setVisibility(View.GONE);
                lines = (List<TravelLineBean>) msg.obj;
                if (lines != null && lines.size() > 0) {
                    adapter.setData(lines);
                    adapter.notifyDataSetChanged();
                    if (srl.isRefreshing())
                        srl.finishRefresh();
                } else {
                    adapter.setData(lines);
                    adapter.notifyDataSetChanged();
                    srl.finishRefresh();
                    error_null.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 0) {
                error.setVisibility(View.VISIBLE);
                srl.finishRefresh();
            }
        }
    };

    /**
     * Slides each name vertically by the on-screen gap between the two texts. For example, if
     * startToTop is 300 and endToTop is 420, startText moves down 120 and endText moves up 120,
     * both over 500 ms.
     */
    private void exchangeText() {
        int[] startLocation = new int[2];
        startText.getLocationOnScreen(startLocation);
        int[] endLocation = new int[2];
        endText.getLocationOnScreen(endLocation);
        int startToTop = startLocation[1];
        int endToTop = endLocation[1];
        TranslateAnimation startanim = new TranslateAnimation(0, 0, 0, endToTop - startToTop);
        startanim.setDuration(500);
        startText.startAnimation(startanim);
        TranslateAnimation endanim = new TranslateAnimation(0, 0, 0, startToTop - endToTop);
        endanim.setDuration(500);
        endText.startAnimation(endanim);
        // Only the start animation has a listener. The two have equal durations, so its end stands
        // for both.
        startanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animations puts both views back in place and makes getAnimation
                // return null, which lets the swap button work again.
                startText.clearAnimation();
                endText.clearAnimation();
                // The texts are swapped only after the slide, so the names appear to arrive in
                // each other's place.
                String text = end;
                end = start;
                start = text;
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
        if (handler != null) {
            // Drops any what-1 message still queued so that it cannot touch the views after the
            // fragment is destroyed.
            handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause bracket the time this page is visible,
        // for Umeng analytics.
        MobclickAgent.onPageStart("主页-通勤");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-通勤");
    }
}

/*
 * Shows a pull-to-refresh list of travel lines fetched from a web service, under editable start
 * and end place fields. lazyLoad must run first: it finds the views, restores the saved start and
 * end names and builds the adapter on the shared lines list. Its autoRefresh call fires the
 * refresh listener set in ititClick, and that listener empties the list and calls loadData.
 * loadData fetches and parses the lines off the main thread, then fills the adapter or shows an
 * overlay. Place fields are set from ChooseLocationActivity results, and the swap button exchanges
 * start and end both in storage and on screen.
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
 * 校车列表
 */
public class SchoolTravelFragment extends BaseFragment {
    /**
     * A new fragment for each host, so none outlives the activity that shows it.
     */
    public static SchoolTravelFragment getInstance() {
        return new SchoolTravelFragment();
    }

    private TextView startText, endText, error_btn, error_null_btn;
    private ImageView exchange, search;
    //RecyclerView
    private RecyclerView recyclerView;
    /**
     * Built in lazyLoad over the lines list. onNext later hands it each new list through setData.
     */
    private CommonRcvAdapter<TravelLineBean> adapter;
    /**
     * autoRefresh on this layout shows the spinner and fires the listener set in ititClick, so
     * every reload in this class goes through that listener.
     */
    private SmartRefreshLayout srl;
    // 缓存list
    private List<TravelLineBean> lines = new ArrayList<>();
    //记录起点终点
    private String start, end;
    //error
    private RelativeLayout error, error_null;


    @Override
    protected int setContentView() {
        return R.layout.fragment_school;
    }

    /**
     * Views are looked up here rather than earlier, so every other method that touches a view
     * depends on this having run.
     */
    @Override
    protected void lazyLoad() {
        //初始化 函数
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
        // Index 0 of the stored pair is the start name and index 1 the end name. The pair is read
        // twice, once for each field.
        start = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[0];
        end = SPUtils.getStartAndEnd(getActivity().getApplicationContext())[1];
        // A null, empty or placeholder value is stored in the field as the placeholder text
        // itself. The swap check in ititClick tests for that exact text, so the swap stays
        // disabled until a real place is chosen.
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
        // The type argument is ignored, so every row is a TravleLineItem.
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
        // Starts the first load on entry by firing the refresh listener.
        srl.autoRefresh();
    }

    public void loadData() {
        // The parse runs on an IO thread and the result is delivered on the main thread, so onNext
        // and onError may touch views. Any exception raised in subscribe, including IO and XML
        // parse failures, goes to onError.
        Observable.create(new ObservableOnSubscribe<List<TravelLineBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TravelLineBean>> e) {
                try {
                    //解析webServicrc操作
                    CityBean city = SPUtils.getCity(getActivity().getApplicationContext());
                    // Falls back to "001" when no city is stored or its id is null or empty. For
                    // example, a city with id "" still queries with "001".
                    String areaCode = "001";
                    if (city != null) {
                        areaCode = city.getCityId();
                        if (areaCode == null || areaCode.equals("")) {
                            areaCode = "001";
                        }
                    }
                    // The second argument is the fixed string "校园", and the reply comes back as a
                    // single string.
                    String str = WebServicrUtils.getInstance().getTravelLine2(areaCode, "校园");
                    // The reply string is re-encoded as UTF-8 bytes so that getLines can parse it
                    // as a stream.
                    ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes("UTF-8"));
                    e.onNext(WebServicrUtils.getInstance().getLines(stream));
                } catch (IOException e1) {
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
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TravelLineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<TravelLineBean> s) {
                        // Both overlays are hidden first, so only the outcome of this load decides
                        // which one, if any, is shown.
                        error.setVisibility(View.GONE);
                        error_null.setVisibility(View.GONE);
                        // The field now points at the parsed list and no longer at the list the
                        // adapter was built on. The next refresh clears this new list.
                        SchoolTravelFragment.this.lines = s;
                        if (lines != null && lines.size() > 0)
                        {
                            adapter.setData(SchoolTravelFragment.this.lines);
                            adapter.notifyDataSetChanged();
                            if (srl.isRefreshing()) {
                                srl.finishRefresh();
                            }
                        } else {
                            // An empty result still goes to the adapter, so the rows clear before
                            // the empty overlay appears. The spinner is stopped here without
                            // checking isRefreshing.
                            adapter.setData(SchoolTravelFragment.this.lines);
                            adapter.notifyDataSetChanged();
                            srl.finishRefresh();
                            error_null.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves the emptied rows untouched and only shows the error overlay
                        // and stops the spinner.
                        error.setVisibility(View.VISIBLE);
                        srl.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds listeners to fields that lazyLoad assigns, so it relies on lazyLoad having found the
     * views.
     */
    @Override
    protected void ititClick() {
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swap runs only when both ends are real places: not null, not empty, and
                // neither placeholder; and when no swap is still sliding.
                if (start != null && !start.equals("上车地点") && !start.equals("") && !start.equals("下车地点")
                        && end != null && !end.equals("上车地点") && !end.equals("下车地点") && !end.equals("")
                        && startText.getAnimation() == null) {
                    // Storage is swapped at once by crossing the pairs. The stored name at index
                    // 1, with coordinates 2 and 3, becomes the start, and name 0 with coordinates
                    // 0 and 1 becomes the end. The on-screen fields and the start and end values
                    // change only when the animation ends.
                    exchangeText();
                    String[] startAndEnd = SPUtils.getStartAndEnd(getContext().getApplicationContext());
                    double[] latLng = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                    SPUtils.rememberStart(getContext().getApplicationContext(), startAndEnd[1], "" + latLng[2], "" + latLng[3]);
                    SPUtils.rememberEnd(getContext().getApplicationContext(), startAndEnd[0], "" + latLng[0], "" + latLng[1]);
                }
            }
        });
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 with type 0 picks the start. The end listener uses 1 and 1, and
                // onActivityResult switches on that request code.
                Intent i = new Intent(getActivity(), ChooseLocationActivity.class);
                i.putExtra("type", 0);
                startActivityForResult(i, 0);
            }
        });
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChooseLocationActivity.class);
                i.putExtra("type", 1);
                startActivityForResult(i, 1);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), SearchActivity.class);
                // Passes the stored coordinate array as read, in the same order the swap code
                // indexes it.
                double[] latlng = SPUtils.getStartAndEndLatLng(getContext().getApplicationContext());
                i.putExtra("start&end", latlng);
                startActivity(i);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The current list is cleared in place and the adapter notified, so the old rows
                // vanish before the reload returns.
                SchoolTravelFragment.this.lines.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads through the refresh listener, and then hides this overlay.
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

    /**
     * 设置起点终点
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 carries a chosen place under "poi", which is stored with its latitude and
        // longitude for the end named by the request code. Result 1002 only reloads the list.
        if (resultCode == 1001) {
            PoiItem item = data.getParcelableExtra("poi");
            switch (requestCode) {
                case 0:
                    if (item != null) {
                        start = item.getTitle();
                        startText.setText(start);
                        SPUtils.rememberStart(getActivity().getApplicationContext(), start, "" + item.getLatLonPoint().getLatitude(), "" + item.getLatLonPoint().getLongitude());
                    }
                    break;
                case 1:
                    if (item != null) {
                        end = item.getTitle();
                        endText.setText(end);
                        SPUtils.rememberEnd(getActivity().getApplicationContext(), end, "" + item.getLatLonPoint().getLatitude(), "" + item.getLatLonPoint().getLongitude());
                    }
                    break;
            }
        } else if (resultCode == 1002) {
            srl.autoRefresh();
        }
    }

    /**
     * Slides the two fields past each other, then swaps their texts once the slide ends.
     */
    private void exchangeText() {
        int[] topPosition = new int[2];
        startText.getLocationOnScreen(topPosition);
        int[] bottomPosition = new int[2];
        endText.getLocationOnScreen(bottomPosition);
        // The offset is the vertical gap between the fields. With startText at y=300 and endText
        // at y=420, the start moves down 120 and the end moves up 120, both over 500 ms.
        TranslateAnimation tranUp = new TranslateAnimation(0, 0, 0, bottomPosition[1] - topPosition[1]);
        tranUp.setDuration(500);
        startText.startAnimation(tranUp);
        TranslateAnimation tranDown = new TranslateAnimation(0, 0, 0, topPosition[1] - bottomPosition[1]);
        tranDown.setDuration(500);
        endText.startAnimation(tranDown);
        // Only tranUp has a listener. Both animations share a duration, so its end is used to
        // finish both fields together.
        tranUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animations makes getAnimation return null again, which lets the
                // next swap tap through. The values are then exchanged through a temporary, and
                // both labels are set from the swapped values.
                startText.clearAnimation();
                endText.clearAnimation();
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
            handler.removeMessages(1);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                error.setVisibility(View.GONE);
                error_null.setVisibility(View.GONE);
                lines = (List<TravelLineBean>) msg.obj;
                if (lines != null && lines.size() > 0) {
                    adapter.setData(lines);
                    adapter.notifyDataSetChanged();
                    if (srl.isRefreshing()) {
                        srl.finishRefresh();
                    }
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

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause under the same label, so each visible
        // stretch is reported once.
        MobclickAgent.onPageStart("主页-自由行");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-自由行");
    }
}

/*
 * Lists the signed-in user's period tickets, leaving out each one whose state is 待支付. initView
 * builds the adapter and a refresh listener, and initData starts a refresh, which runs that
 * listener. The listener fetches the tickets by the cached phone number on an io thread and parses
 * the XML there. It then delivers the filtered list on the main thread, where onNext shows the
 * rows and onError shows errorLayout.
 */
package com.rensavex.buscustomerapp.view.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.DaysBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.MyTravelMonthItem;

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

public class MyTravelMonthTicketFragment extends BaseMvpFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout srl;
    RelativeLayout errorLayout;
    private CommonRcvAdapter<DaysBean> adapter;
    /**
     * Holds the last animation doAnimaiton started.
     */
    private Animation translateAnimation;
    private List<DaysBean> beans;
    ImageView right_img;

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        srl = view.findViewById(R.id.refresh);
        errorLayout = view.findViewById(R.id.error);
        // Every row is drawn by a MyTravelMonthItem; each successful load replaces the data
        // through setData.
        adapter = new CommonRcvAdapter<DaysBean>(beans) {
            @Override
            @NonNull
            public AdapterItem createItem(Object o) {
                return new MyTravelMonthItem();
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The subscribe body runs on Schedulers.io, and the observer callbacks run on the
                // main thread, where they change views.
                Observable.create(new ObservableOnSubscribe<List<DaysBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<DaysBean>> e) {
                        try {
                            // The phone number cached by SPUtils selects whose tickets are
                            // fetched.
                            String daysObject = WebServicrUtils.getInstance().getMyDays(SPUtils.getUserPhone(getContext()));
                            Log.i("taylor============>", daysObject);
                            ByteArrayInputStream is = new ByteArrayInputStream(daysObject.getBytes("UTF-8"));
                            List<DaysBean> beans = WebServicrUtils.getInstance().getMyDaysTicket(is);
                            List<DaysBean> ticket = new ArrayList<>();
                            if (beans != null && beans.size() > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    // Keeps tickets not in the 待支付 state; three tickets with one
                                    // awaiting payment leave two.
                                    if (!beans.get(i).getState().equals("待支付")) {
                                        ticket.add(beans.get(i));
                                    }
                                }
                                // If every ticket is filtered out, it is reported as an error, as an
                                // empty response is, which shows errorLayout.
                                if (ticket.size() < 1) {
                                    Log.i("taylor", "周期票为null1");
                                    e.onError(null);
                                } else {
                                    e.onNext(ticket);
                                }
                            } else {
                                Log.i("taylor", "周期票为null2");
                                e.onError(null);
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            e.onError(null);
                        } catch (XmlPullParserException ex) {
                            ex.printStackTrace();
                            e.onError(null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.onError(null);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DaysBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<DaysBean> daysBeans) {
                        // Stops the spinner if it still runs, hides a previous error and replaces
                        // the rows.
                        if (srl.isRefreshing()) srl.finishRefresh();
                        errorLayout.setVisibility(View.GONE);
                        adapter.setData(daysBeans);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (srl.isRefreshing()) srl.finishRefresh();
                        // The next successful load hides errorLayout again.
                        errorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });


    }

    @Override
    public void initData() {
        // Starts the refresh whose listener initView set, so initView must have run first.
        srl.autoRefresh();
    }

    /**
     * With isIn true, right_img starts offset by its screen x and slides back to its layout place;
     * with false, it slides from its place by that amount. For an image at x 600, sliding in
     * starts 600 pixels to the right and ends at 0, and setFillAfter keeps the end position after
     * 500 ms.
     */
    private void doAnimaiton(boolean isIn) {
        if (isIn) {//车票滑入
            int[] location = new int[2];
            right_img.getLocationOnScreen(location);
            translateAnimation = new TranslateAnimation(location[0], 0, 0, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);
            right_img.startAnimation(translateAnimation);
        } else {
            int[] location = new int[2];
            right_img.getLocationOnScreen(location);
            translateAnimation = new TranslateAnimation(0, location[0], 0, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);
            right_img.startAnimation(translateAnimation);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter is bound to this fragment.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_ticket;
    }
}

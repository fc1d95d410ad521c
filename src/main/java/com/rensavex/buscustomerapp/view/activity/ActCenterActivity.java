/*
 * Shows a pull-to-refresh list of activity entries fetched from a web service. initWidget puts an
 * adapter over the list field, with every row built by ActItme. initData registers the refresh
 * listener and then starts a refresh at once. Each refresh loads on an IO thread and delivers to
 * the main thread. A non-empty result goes to the adapter and hides the empty view; anything else
 * shows the empty view, and both paths end the refresh animation. Analytics page timing opens in
 * onResume and closes in onPause.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.ProblemBean;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.ActItme;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ActCenterActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout srl;
    @BindView(R.id.error_null)
    RelativeLayout nothong;

    private CommonRcvAdapter<ProblemBean> adapter;
    /**
     * Initial backing list given to the adapter; loaded rows arrive later through setData.
     */
    private List<ProblemBean> list = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the two calls mark one page visit.
        MobclickAgent.onPageStart("活动中心");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动中心");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("活动中心");

        // Only createItem is supplied, and it ignores its type argument, so every row is an
        // ActItme whatever getItemType returns.
        adapter = new CommonRcvAdapter<ProblemBean>(list) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new ActItme();
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The web service call blocks, so it runs on the IO scheduler; results are
                // observed on the main thread because the handlers change views.
                Observable.create(new ObservableOnSubscribe<List<ProblemBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ProblemBean>> emitter) {
                        try {
                            List<ProblemBean> temp = WebServicrUtils.getInstance().getActivitys();
                            // A null or empty list is treated as a failure, so the user sees the
                            // empty-state layout rather than a blank list.
                            if (temp != null && temp.size() > 0) {
                                emitter.onNext(temp);
                            } else {
                                // Each failure path passes null; the observer never reads the
                                // throwable, so only reaching onError matters.
                                emitter.onError(null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            emitter.onError(null);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                            emitter.onError(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(null);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<ProblemBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(List<ProblemBean> beans) {
                                // notifyDataSetChanged follows setData so the RecyclerView rebinds
                                // every visible row from the new data.
                                if (adapter != null) {
                                    adapter.setData(beans);
                                    adapter.notifyDataSetChanged();
                                }
                                nothong.setVisibility(View.GONE);
                                if (srl != null)
                                    srl.finishRefresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shown for an empty or failed load; onNext hides it again.
                                nothong.setVisibility(View.VISIBLE);
                                if (srl != null)
                                    srl.finishRefresh();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
        // Shows the refresh header and calls the listener registered just above, so this first
        // load depends on setOnRefreshListener having run first.
        srl.autoRefresh();
    }

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentId() {
        // The inflated layout must contain every id bound with @BindView, or binding fails for
        // this screen.
        return R.layout.activity_act_center;
    }
}

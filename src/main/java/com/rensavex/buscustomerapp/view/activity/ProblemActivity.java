/*
 * Fetches the common-questions XML from WebServicrUtils on an IO thread, parses it into
 * ProblemBean objects and shows them in a RecyclerView whose rows are ProblemItem views.
 * initWidget builds the adapter over an empty list, and initData starts the load. The main-thread
 * observer then hands the parsed list to that adapter. A failed request, a parse error or an empty
 * result all end the same way: the error_null text becomes visible. The header's back arrow only
 * finishes the activity.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.ProblemBean;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.ProblemItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题: the questions and answers of changjianwenti, one ProblemItem each.
 */
public class ProblemActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.error_null)
    TextView nothing;

    private CommonRcvAdapter<ProblemBean> adapter;
    private List<ProblemBean> list = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_problem;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("常见问题");
        // The adapter starts on the empty field list and ignores the row type, so every row is a
        // ProblemItem.
        adapter = new CommonRcvAdapter<ProblemBean>(list) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new ProblemItem();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fetch and parse run on Schedulers.io() and results come back on the main thread,
        // because onNext and onError touch views.
        Observable.create(new ObservableOnSubscribe<List<ProblemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProblemBean>> emitter) {
                try {
                    String xml = WebServicrUtils.getInstance().getProblem();
                    // getProblems parses from an InputStream, so the fetched string is encoded
                    // back to UTF-8 bytes before parsing.
                    List<ProblemBean> beans = WebServicrUtils.getInstance().getProblems(new ByteArrayInputStream(xml.getBytes("UTF-8")));
                    // A null or empty list is sent as an error, so the screen shows the empty text
                    // rather than a blank list.
                    if (beans != null && beans.size() > 0) {
                        emitter.onNext(beans);
                    } else {
                        emitter.onError(new Exception("empty"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the fetch or the parse reaches onError the same way.
                    emitter.onError(e);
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
                        // The whole data set is replaced and redrawn at once, with no per-row
                        // update.
                        adapter.setData(beans);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the text is shown; the recycler stays as it was, which is empty
                        // after a failed first load.
                        nothing.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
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
}

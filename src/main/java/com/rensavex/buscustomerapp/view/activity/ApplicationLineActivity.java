/*
 * Shows the user's latest route application (home, work and the two times) and opens ApplyActivity
 * to submit a new one. Every onResume reloads the data. The raw XML reply for the user's phone is
 * fetched on an IO thread, its ampersands are escaped, and it is parsed into beans. On the main
 * thread, the last bean fills the text views. A failure or an empty result leaves the views as
 * they were. Analytics page timing opens in onResume and closes in onPause.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.ApplicationLineBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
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
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ApplicationLineActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.cs_submit)
    TextView submit;

    @BindView(R.id.application_home)
    TextView home;
    @BindView(R.id.application_work)
    TextView work;
    @BindView(R.id.application_time)
    TextView time;
    @BindView(R.id.application_time1)
    TextView time1;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText(R.string.application_name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that, after returning from ApplyActivity, the screen
        // shows the current server data.
        getNetInfo();
        MobclickAgent.onPageStart("线路申请");
        MobclickAgent.onResume(this);          //统计时长
    }

    public void getNetInfo() {
        Observable.create(new ObservableOnSubscribe<List<ApplicationLineBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ApplicationLineBean>> emitter) {
                try {
                    // A blocking network call keyed by the phone number that SPUtils reads from
                    // the application context.
                    String temp = WebServicrUtils.getInstance().getMyApplicationLine(SPUtils.getUserPhone(ApplicationLineActivity.this.getApplicationContext()));
                    // A null reply fails here or at replaceAll and ends in the generic Exception
                    // catch below.
                    Log.i("error", temp);
                    // Escapes ampersands so the XML parser accepts them; every &, even one already
                    // starting an entity, is replaced, e.g. "A&B" becomes "A&amp;B" and "&amp;"
                    // becomes "&amp;amp;".
                    temp=temp.replaceAll("&","&amp;");
                    // The reply is encoded as UTF-8 bytes so the parser can read it as a stream;
                    // getBytes can throw UnsupportedEncodingException, which is an IOException.
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(temp.getBytes("UTF-8"));
                    emitter.onNext(WebServicrUtils.getInstance().getApplcationLine(inputStream));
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
                .subscribe(new Observer<List<ApplicationLineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ApplicationLineBean> list) {
                        if (list != null && list.size() > 0) {
                            // Takes the last element as the latest application; earlier entries
                            // are never shown.
                            ApplicationLineBean bean = list.get(list.size() - 1);
                            home.setText(bean.getHome());
                            work.setText(bean.getWork());
                            time.setText(bean.getStartTime());
                            time1.setText(bean.getEndTime());
                        }
                    }

                    // Errors are ignored, so a failed load keeps whatever text the views already
                    // held.
                    @Override
                    public void onError(Throwable e) {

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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ApplicationLineActivity.this, ApplyActivity.class));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume and closes that page visit.
        MobclickAgent.onPageEnd("线路申请");
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_application_line;
    }
}

/*
 * Shows the signed-in user's bus tickets as swipeable pages and lets the user ask for a refund of
 * the page on screen. initData fetches two lists on an IO thread: monthly passes first, then
 * regular tickets. It filters both, merges them into one list, and hands the list to the main
 * thread. There, the list becomes the shared tickets field and backs the ViewPager adapter. The
 * refund dialog reads tickets at the pager's current index and posts the cancel request. When that
 * request succeeds, initData runs again so the pages show the new state.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BaseReqeust;
import com.rensavex.buscustomerapp.model.bean.MonthTicketBean;
import com.rensavex.buscustomerapp.model.bean.MyTicketBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.SortComparator;
import com.rensavex.buscustomerapp.utils.TaylorClickLinstener;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.adapter.ViewPagerViewAdapter;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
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
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import com.rensavex.buscustomerapp.utils.Servers;

public class MyTicketActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.position)
    TextView positionName;
    @BindView(R.id.error)
    RelativeLayout errorLayout;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_right)
    TextView head_right;
    @BindView(R.id.cancle_ticket)
    TextView cancelInfo;
    /**
     * Null until the first successful load. After that it holds the merged list, with monthly
     * passes ahead of regular tickets. The page indicator and the refund dialog both index into it
     * by the pager position.
     */
    private List<MyTicketBean> tickets;


    /**
     * Rebuilt on every successful load. onError assumes it exists whenever tickets is non-null.
     */
    private ViewPagerViewAdapter adapter;
    /**
     * Created lazily on the first load and reused by every reload that initData starts after a
     * refund.
     */
    private LoadingDialog waitDialog;
    /**
     * Holds only the most recently opened refund dialog. onDestroy dismisses it so its window does
     * not outlive the activity.
     */
    private AlertDialog build;
    @Override
    protected int getContentId() {
        return R.layout.activity_my_ticket;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("我的车行程单");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is 1-based, so page index 0 of 3 tickets reads "1/3". Pages exist
                // only once tickets has been assigned.
                positionName.setText((position + 1) + "/" + tickets.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        // The lambda runs on Schedulers.io() because of subscribeOn below. The results are
        // delivered on the main thread. It emits exactly one event: either onNext with a non-empty
        // list, or onError.
        Observable.create((ObservableOnSubscribe<List<MyTicketBean>>) e -> {

            try {
                // ticketS collects the final merged list. ticketBeans gathers regular tickets
                // separately so that they can be sorted on their own.
                List<MyTicketBean> ticketS = new ArrayList<MyTicketBean>();
                List<MyTicketBean> ticketBeans = new ArrayList<MyTicketBean>();

                //月票数据
                String myTravelMonth = WebServicrUtils.getInstance().getMyTravelMonth(SPUtils.getUserPhone(getApplicationContext()));
                // The web-service reply is a string, so it is wrapped as a UTF-8 byte stream for
                // the parser.
                ByteArrayInputStream is = new ByteArrayInputStream(myTravelMonth.getBytes("UTF-8"));
                List<MonthTicketBean> myMonthTicket = WebServicrUtils.getInstance().getMyMonthTicket(is);

                if (myMonthTicket != null && myMonthTicket.size() > 0) {

                    for (int i = 0; i < myMonthTicket.size(); i++) {
                        //符合当前月
                        if (Integer.valueOf(myMonthTicket.get(i).getYear()) * 12 + Integer.valueOf(myMonthTicket.get(i).getMonth()) >= Integer.valueOf(TimeRender.getFullDateStr10()[0]) * 12 + TimeRender.getFullDateStr7() && myMonthTicket.get(i).getState().equals("待乘车")) {
                            MyTicketBean myTicketBean = new MyTicketBean();
                            // isMonth is what the refund dialog checks to choose type "1" instead
                            // of "0".
                            myTicketBean.isMonth = true;

                            myTicketBean.setBusNumber(myMonthTicket.get(i).getBusNumber());
                            myTicketBean.setTravelNum(myMonthTicket.get(i).getLineNumber());
                            myTicketBean.setYear(myMonthTicket.get(i).getYear());
                            myTicketBean.setMonth(myMonthTicket.get(i).getMonth());
                            myTicketBean.setMyStart(myMonthTicket.get(i).getStart());
                            myTicketBean.setMyStartTime(myMonthTicket.get(i).getStartTime());
                            myTicketBean.setMyEnd(myMonthTicket.get(i).getEnd());
                            myTicketBean.setMyEndTime(myMonthTicket.get(i).getEndTime());
                            myTicketBean.setState(myMonthTicket.get(i).getState());
                            myTicketBean.setId(myMonthTicket.get(i).getId());

                            ticketS.add(myTicketBean);


                        }
                    }
                }
                //常规票数据
                String myTravel = WebServicrUtils.getInstance().getMyTravel(SPUtils.getUserPhone(getApplicationContext()));
                ByteArrayInputStream is1 = new ByteArrayInputStream(myTravel.getBytes("UTF-8"));
                List<MyTicketBean> myTicket = WebServicrUtils.getInstance().getMyTicket(is1);


                if (myTicket != null && myTicket.size() > 0) {
                    //只显示待乘车或已乘车的
                    for (int i = 0; i < myTicket.size(); i++) {
                        // Regular tickets are kept only when their state is "待乘车" or "已乘车" and
                        // TimeRender.compareTime2 returns true for the current time against the
                        // ticket's bus time.
                        if ((myTicket.get(i).getState().equals("待乘车") || myTicket.get(i).getState().equals("已乘车"))
                                && TimeRender.compareTime2(TimeRender.getFullDateStr(), myTicket.get(i).getBusTime())
                                ) {
                            ticketBeans.add(myTicket.get(i));
                        }
                    }
                    // Only the regular tickets are sorted. Monthly passes stay first, in the order
                    // the service returned them.
                    Collections.sort(ticketBeans, new SortComparator());
                    ticketS.addAll(ticketBeans);
                }


                // An empty merged list is reported through onError, so the subscriber treats "no
                // tickets" the same way as a failed fetch.
                if (ticketS.size() > 0) {
                    e.onNext(ticketS);
                } else {
                    e.onError(null);
                }

            } catch (IOException e1) {
                e1.printStackTrace();
                e.onError(null);
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
                e.onError(null);
            } catch (Exception e1) {
                e1.printStackTrace();
                e.onError(null);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MyTicketBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

                // The error layout is shown up front while loading. It is hidden only when a
                // non-empty list arrives in onNext.
                errorLayout.setVisibility(View.VISIBLE);

                // 加载一个动画
                if (waitDialog == null) {
                    waitDialog = new LoadingDialog(MyTicketActivity.this);
                }
                if (!waitDialog.isShowing()) {
                    waitDialog.show();

                }


            }

            @Override
            public void onNext(List<MyTicketBean> ticketBeans) {

                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

                // The viewPager check guards against the views having been unbound before the
                // background result arrives.
                if (ticketBeans.size() > 0 && viewPager != null) {

                    tickets = ticketBeans;
                    if (positionName != null) {
                        positionName.setText("1/" + ticketBeans.size());
                    }

                    // A fresh adapter is attached on each load, so a reload after a refund
                    // replaces every page.
                    adapter = new ViewPagerViewAdapter(MyTicketActivity.this, tickets, MyTicketActivity.this);
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    errorLayout.setVisibility(View.GONE);


                    if (getIntent() != null) {
                        // The extra comes back as an Object, and String.valueOf turns an absent
                        // extra into the text "null". In that case no ticket id matches and the
                        // pager stays on page 0.
                        String id = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("ticketID"));

                        for (int i = 0; i < tickets.size(); i++) {
                            if (tickets.get(i).getId().equals(id)) {
                                // Returns on the first matching id, so duplicate ids select the
                                // earliest page.
                                viewPager.setCurrentItem(i);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // When a reload fails after an earlier success, the old list is cleared so stale
                // pages disappear. The error layout stays visible from onSubscribe.
                if (tickets != null) {
                    tickets.clear();
                    adapter.notifyDataSetChanged();

                }
                if (waitDialog.isShowing()) {

                    waitDialog.dismiss();
                }

            }

            @Override
            public void onComplete() {
                if (waitDialog != null && waitDialog.isShowing()) {

                    waitDialog.dismiss();
                }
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
        head_right.setOnClickListener(new TaylorClickLinstener() {
            @Override
            public void onMultiClick(View view) {
                // The refund dialog opens only when at least one ticket is loaded, because its
                // handler indexes tickets by the current page.
                if (null != tickets && tickets.size() > 0) {
                    showDialog("退款？", "确定退款？");

                }
            }
        });
        cancelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTicketActivity.this,InfoActivity.class);
                // InfoActivity is started with extra "type" set to 1.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both dialogs are dismissed here so that neither window stays attached after the activity
        // is destroyed.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (null != build && build.isShowing()) {
            build.dismiss();
        }
    }

    /**
     * 退票
     *
     * @param ticketId 票id
     * @param type     常规票0，月票1
     */
    private void doCancleTicket(String ticketId, String type) {

        // The request goes onto the application-wide Volley queue from App. Its callbacks arrive
        // on the main thread.
        RequestQueue queue = App.getQueue();
        JSONObject json = new JSONObject();
        try {
            json.put("id", ticketId);
            //常规票0，月票1
            json.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 将退票请求添加到queue中
        queue.add(new JsonObjectRequest(Servers.API + "order/cancelOrder", json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("ticket_log", String.valueOf(response));
                        // The reply is re-serialised and parsed by Gson into BaseReqeust so its
                        // code fields can be read.
                        BaseReqeust reply = new Gson().fromJson(String.valueOf(response), BaseReqeust.class);
                        // This code treats only reCode "201" as success. It then calls initData
                        // again, which refetches both lists and rebuilds the pager.
                        if (reply != null && reply.getReCode().equals("201")) {
                            ToastJoe.getmToastJoe().ToastShowRight(MyTicketActivity.this,null, "退款成功，钱款将在两个工作日内原路退回");
                            initData();

                        } else {

                            // On the failure path a first toast carries codeTxt. A second toast
                            // then repeats codeTxt for reCode "301", or shows the generic failure
                            // text for any other code.
                            ToastJoe.getmToastJoe().ToastLongShow(MyTicketActivity.this, null, "退款失败" + reply.getCodeTxt());
                            Log.i("退款", reply.toString());
                            if (reply.getReCode().equals("301")) {

                                ToastJoe.getmToastJoe().ToastLongShow(MyTicketActivity.this, null, reply.getCodeTxt());
                            } else {
                                ToastJoe.getmToastJoe().ToastLongShow(MyTicketActivity.this, null, "退款失败");
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP-level failures from Volley end here with the generic failure
                // text.
                ToastJoe.getmToastJoe().ToastLongShow(MyTicketActivity.this, null, "退款失败");

            }
        })

        );

    }


    /**
     * 退款提示
     *
     * @param title   标题
     * @param message 提示内容
     */
    private void showDialog(String title, String message) {


        // Each call builds a new dialog and overwrites build. Later dismiss calls act on this
        // instance.
        build = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        View v = getLayoutInflater().inflate(R.layout.dialog_cancle_layout, null);

        build.setView(v, 0, 0, 0, 0);
        build.show();

        int windowsWidth = getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度

        android.view.WindowManager.LayoutParams layoutParams = build.getWindow().getAttributes();
        // The dialog takes two thirds of the screen width. For example, 1080 px gives 1080 - 360 =
        // 720 px.
        layoutParams.width = (windowsWidth) - (windowsWidth / 3);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        build.getWindow().setAttributes(layoutParams);

        build.setCanceledOnTouchOutside(true);
        //自定义view中的定义对话框布局中的控件
        TextView cancleTitle = v.findViewById(R.id.message);
        TextView msg = v.findViewById(R.id.message1);


        cancleTitle.setText(title);

        msg.setText(message);

        Button yes = v.findViewById(R.id.yes);
        Button no = v.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //常规票逻辑
                if (!tickets.get(viewPager.getCurrentItem()).isMonth) {

                    //未上车
                    if (tickets.get(viewPager.getCurrentItem()).getState().equals("待乘车")) {
                        doCancleTicket(tickets.get(viewPager.getCurrentItem()).getId(), "0");
                    } else {
                        ToastJoe.getmToastJoe().ToastLongShow(MyTicketActivity.this, null, "当前班次不支持退款");
                    }
                    build.dismiss();


                } else {                //月票只能在所购月份之前退款
                    boolean refundable;

                    boolean laterYear = Integer.valueOf(TimeRender.getFullDateStr10()[0]) < Integer.valueOf(tickets.get(viewPager.getCurrentItem()).getYear());
                    boolean laterMonth = Integer.valueOf(TimeRender.getFullDateStr10()[1]) < Integer.valueOf(tickets.get(viewPager.getCurrentItem()).getMonth());

                    // A pass is refundable when its year is later than the current year, or when
                    // the year is the same and its month is later. For example, with the current
                    // month at 5, a same-year pass for month 6 qualifies, and one for month 5 does
                    // not.
                    if ((Integer.valueOf(TimeRender.getFullDateStr10()[0]).equals(Integer.valueOf(tickets.get(viewPager.getCurrentItem()).getYear()))
                            && laterMonth) || laterYear) {
                        refundable = true;
                    } else {
                        refundable = false;
                    }
                    if (refundable) {

                        doCancleTicket(tickets.get(viewPager.getCurrentItem()).getId(), "1");
                    } else {
                        // The toast text places the current year before the message and the pass
                        // year after it.
                        ToastJoe.getmToastJoe().ToastLongShow(MyTicketActivity.this, null, TimeRender.getFullDateStr10()[0] + "当前班次不支持退款" + tickets.get(viewPager.getCurrentItem()).getYear());
                    }
                    build.dismiss();
                }

            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                build.dismiss();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-tracking start here is paired with onPageEnd in onPause, so each visible period
        // is recorded once.
        MobclickAgent.onPageStart("我的行程单");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的行程单");
        MobclickAgent.onPause(this);
    }
}

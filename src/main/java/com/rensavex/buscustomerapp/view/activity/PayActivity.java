/*
 * Shows an unpaid order's summary and lets the user pay it through Alipay or WeChat, or cancel it.
 * initWidget reads the order from the launching Intent, where the "position" extra picks between a
 * ticket order (0) carrying a RequestBean and a period-card order (1) carrying a
 * RequesrDaysTicketBean. It then fills the labels and starts a three-minute countdown that closes
 * the screen when it runs out. The submit button posts the order id to order/toPay. An Alipay
 * reply is handed to PayTask on a worker thread, and its result returns through mHandler on the
 * main thread. The back key and the header back icon both open a dialog whose "no" button cancels
 * the order on the server and finishes the screen.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BaseReqeust;
import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.model.bean.PayResult;
import com.rensavex.buscustomerapp.model.bean.PayResuolt;
import com.rensavex.buscustomerapp.model.bean.RequesrDaysTicketBean;
import com.rensavex.buscustomerapp.model.bean.RequestBean;
import com.rensavex.buscustomerapp.model.bean.WPayRequest;
import com.rensavex.buscustomerapp.utils.PhoneUtils;
import com.rensavex.buscustomerapp.utils.TaylorClickLinstener;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import com.rensavex.buscustomerapp.utils.Servers;

public class PayActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.line_name)
    TextView line_name;
    @BindView(R.id.start)
    TextView startL;
    @BindView(R.id.end)
    TextView endL;
    @BindView(R.id.line_date)
    TextView line_date;
    @BindView(R.id.ticket_num)
    TextView ticket_num;
    @BindView(R.id.ticket_price)
    TextView ticket_price;
    @BindView(R.id.pay_group)
    RadioGroup radioGroup;
    @BindView(R.id.pay_time)
    TextView paytime;
    @BindView(R.id.buy_info)
    TextView buyinfo;
    private TimerTask task;
    private Timer timer;
    /**
     * Seconds left to pay, starting at 180; each timer tick in startTime lowers it by one, and the
     * screen closes when it drops below 1.
     */
    private int recLen = 60 * 3;
    /**
     * Tickets bought for each chosen day; it multiplies the day count in the ticket total and
     * falls back to 1 when the extra is missing.
     */
    private int number = 1;
    /**
     * Created and registered in initWidget before doWXPay can call sendReq on it.
     */
    private IWXAPI api;
    /**
     * Rebuilt on every WeChat attempt, then filled from the server's prepay reply inside the
     * response listener.
     */
    private PayReq req;

    /**
     * Static handle to the current instance, set in initWidget so other screens can reach it;
     * nothing in this class clears it.
     */
    public static PayActivity activity;

    @Override
    protected int getContentId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("支付");
        //一早就注册到微信
        api = WXAPIFactory.createWXAPI(this, null);
        // Registration happens once at startup, so the later sendReq in doWXPay goes out under
        // this app id.
        api.registerApp("YOUR_WX_APP_ID");

        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // pos decides which extras are read: 0 reads the ticket order fields, 1 reads the
            // period-card bean, and any other value reads nothing.
            pos = getIntent().getIntExtra("position", 0);
            if (pos == 0) {
                travelLineBean = (BusTravelBean.DataBean.ResultListBean) getIntent().getSerializableExtra("bean");
                checkTickets = (List<DaysNew.DataBean>) getIntent().getSerializableExtra("list");
                start = getIntent().getStringExtra("start");
                end = getIntent().getStringExtra("end");
                price = getIntent().getStringExtra("price");
                requestBean = (RequestBean) getIntent().getSerializableExtra("pay");
                number = getIntent().getIntExtra("number", 1);
            } else if (pos == 1) {
                requesrDaysTicketBean = (RequesrDaysTicketBean) getIntent().getSerializableExtra("bean");
            }
        }
        // Three layouts are possible. A non-empty day list gives a per-day ticket order, pos 1
        // gives a period card, and anything else (pos 0 with no days) gives a monthly trip. The
        // monthly branch still reads travelLineBean and requestBean.
        if (checkTickets != null && checkTickets.size() > 0) {
            line_name.setText(travelLineBean.getXlqsz() + "——" + travelLineBean.getXlzdz());
            startL.setText(start);
            endL.setText(end);
            // The chosen days are joined with commas, so days A, B and C show as "A,B,C".
            String rq = checkTickets.get(0).getRiqi();
            for (int i = 1; i < checkTickets.size(); i++) {
                rq = rq + "," + checkTickets.get(i).getRiqi();
            }
            line_date.setText(rq);
            // The count is days × number; for example, 3 days with number 2 shows "6张".
            ticket_num.setText(String.valueOf(checkTickets.size() * number) + "张");
            // The amount shown and charged comes from the server-built order's total fee, not from
            // the price extra.
            ticket_price.setText("￥" + requestBean.getData().getTotalFee());
            submit.setText("确认支付￥" + requestBean.getData().getTotalFee());
        } else if (pos == 1) {
            //周期卡订单
            line_name.setText(requesrDaysTicketBean.getData().getBody());
            ticket_num.setText("1张");
            ticket_price.setText("￥" + requesrDaysTicketBean.getData().getTotalFee());
            submit.setText("确认支付￥" + requesrDaysTicketBean.getData().getTotalFee());
        } else {
            line_name.setText(travelLineBean.getXlmc() + "月行程单");
            startL.setText(start);
            endL.setText(end);
            line_date.setText(TimeRender.getMonth() + "月");
            ticket_num.setText("1张");
            ticket_price.setText("￥" + requestBean.getData().getTotalFee());
            submit.setText("确认支付￥" + requestBean.getData().getTotalFee());
        }

        // Starts with Alipay selected, which matches the initial value of isAliPay (true).
        radioGroup.check(R.id.alipay);
        // The payment window starts counting as soon as the order is on screen.
        startTime();
    }

    private BusTravelBean.DataBean.ResultListBean travelLineBean;
    private RequesrDaysTicketBean requesrDaysTicketBean;
    private String start;
    private String end;
    private String price;
    /**
     * Starts empty so the size check works. It still needs the null check, because initWidget
     * overwrites it with the extra, which may be absent.
     */
    private List<DaysNew.DataBean> checkTickets = new ArrayList<>();
    private int pos = 0;
    private AlertDialog build;
    private RequestBean requestBean;
    /**
     * Chooses the payment path when submit is pressed; the radio group listener keeps it in step
     * with the checked button.
     */
    private boolean isAliPay = true;

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("取消行程单", "确定取消行程单吗？");
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.alipay:
                        isAliPay = true;
                        break;
                    case R.id.wecharpay:
                        isAliPay = false;
                        break;
                }
            }
        });
        // Submit dispatches on isAliPay; the payment path is decided only when the button is
        // pressed, not when the radio changes.
        submit.setOnClickListener(new TaylorClickLinstener() {
            @Override
            public void onMultiClick(View view) {
                if (isAliPay) {
                    doAliPay();
                } else {
                    doWXPay();
                }
            }
        });
        buyinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayActivity.this, InfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts the order id, order type "weixin" and the device IP to order/toPay. On reCode "201" it
     * copies the returned prepay fields into req and hands it to WeChat through api.sendReq. Any
     * other code shows the server's codeTxt. A null parse or a network error shows a generic
     * failure toast.
     */
    public void doWXPay() {
        req = new PayReq();
        RequestQueue mQueue = App.getQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "weixin");
            String ipAddress = PhoneUtils.getIPAddress(this);
            jsonObject.put("realIp", ipAddress);
            // A period-card order (pos 1) pays by its own bean's id; every other case uses
            // requestBean's id. doAliPay makes the same choice.
            if (pos == 1) {
                jsonObject.put("id", requesrDaysTicketBean.getData().getId());
            } else
                jsonObject.put("id", requestBean.getData().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Servers.API + "order/toPay",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("taylor", String.valueOf(jsonObject));
                Gson gson = new Gson();
                WPayRequest payResuolt = gson.fromJson(String.valueOf(jsonObject), WPayRequest.class);
                if (payResuolt != null) {
                    if (payResuolt.getReCode().equals("201")) {
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = payResuolt.getData().getPartnerId();
                        req.prepayId = payResuolt.getData().getPrepayid();
                        req.nonceStr = payResuolt.getData().getNoncestr();
                        req.timeStamp = payResuolt.getData().getTimestamp();
                        req.packageValue = payResuolt.getData().getPackageX();
                        req.sign = payResuolt.getData().getSign();
                        // The transaction field carries pos as text, for example "1" for a period
                        // card, and WeChat returns it with the response.
                        req.transaction = "" + pos;
                        api.sendReq(req);
                    } else {
                        Toast.makeText(PayActivity.this, payResuolt.getCodeTxt(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastJoe.getmToastJoe().ToastLongShow(PayActivity.this, null, "支付失败，请重新支付");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastJoe.getmToastJoe().ToastLongShow(PayActivity.this, null, "支付失败，请重新支付");
            }
        });
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Posts the order id with order type "zfb" to order/toPay. On reCode "201" the signed order
     * string in data.url goes to Alipay. On "202" the server reports the order as already settled,
     * so the app goes straight to the ticket list. Any other code shows the server's message.
     */
    public void doAliPay() {
        RequestQueue mQueue = App.getQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "zfb");
            if (pos == 1) {
                jsonObject.put("id", requesrDaysTicketBean.getData().getId());
            } else
                jsonObject.put("id", requestBean.getData().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Servers.API + "order/toPay",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("taylor", String.valueOf(jsonObject));
                Gson gson = new Gson();
                final PayResuolt data = gson.fromJson(String.valueOf(jsonObject), PayResuolt.class);
                if (data != null) {
                    if (data.getReCode().equals("201")) {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                        // result map is posted to mHandler, tagged with SDK_PAY_FLAG, so the views
                        // are touched only on the main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(data.getData().getUrl(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (data.getReCode().equals("202")) {
                        // Opens the ticket list, then closes both the buying screen (if it is
                        // still alive) and this one, so back does not return to a paid order.
                        ToastJoe.getmToastJoe().ToastShowRight(getApplicationContext(), null, "支付成功");
                        Intent intent = new Intent(PayActivity.this, MyTicketActivity.class);
                        startActivity(intent);
                        if (newBuyTicketActivity.activity != null) newBuyTicketActivity.activity.finish();
                        PayActivity.this.finish();
                    } else {
                        Toast.makeText(PayActivity.this, data.getCodeTxt(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastJoe.getmToastJoe().ToastLongShow(PayActivity.this, null, "支付失败，请重新支付");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastJoe.getmToastJoe().ToastLongShow(PayActivity.this, null, "支付失败，请重新支付");
            }
        });
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Tags messages that carry an Alipay result; mHandler ignores any other what value.
     */
    private final int SDK_PAY_FLAG = 1010;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastJoe.getmToastJoe().ToastShowRight(PayActivity.this, null, "支付成功");
                        // A ticket order goes to MyTicketActivity when days were chosen, otherwise
                        // to MyMonthTicketActivity. A period-card order (pos 1) only finishes.
                        if (pos == 0) {
                            if (checkTickets != null && checkTickets.size() > 0) {
                                Intent intent = new Intent(PayActivity.this, MyTicketActivity.class);
                                startActivity(intent);
                                if (newBuyTicketActivity.activity != null) newBuyTicketActivity.activity.finish();
                            } else {
                                Intent intent = new Intent(PayActivity.this, MyMonthTicketActivity.class);
                                startActivity(intent);
                                if (newBuyTicketActivity.activity != null) newBuyTicketActivity.activity.finish();
                            }
                            finish();
                        } else if (pos == 1) {
                            //购买行程单成功
                            finish();
                        }
                    } else {
                        ToastJoe.getmToastJoe().ToastLongShow(PayActivity.this, null, "支付失败，请重新支付");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the cancel dialog and returns false without calling super, so the key alone
        // never closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialog("取消行程单", "确定取消行程单吗？");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the cancel prompt from a custom layout, about two thirds of the screen wide, that an
     * outside touch cannot dismiss. "yes" only closes the dialog and keeps the order. "no" shows
     * the loading dialog and cancels the order on the server.
     */
    private void showDialog(String title, String message) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View viewDialog = layoutInflater.inflate(R.layout.dialog_nopay_layout, null);
        build = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        build.setView(viewDialog, 0, 0, 0, 0);
        build.show();

        // 获取手机屏幕宽度
        int width = getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = build.getWindow().getAttributes();
        // Width minus one third; for example, a 1080 px screen gives 1080 − 360 = 720 px.
        lp.width = width - width / 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        build.getWindow().setAttributes(lp);

        build.setCanceledOnTouchOutside(false);
        build.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        TextView titleView = viewDialog.findViewById(R.id.message);
        TextView messageView = viewDialog.findViewById(R.id.message1);
        titleView.setText(title);
        messageView.setText(message);
        Button bt_yes = viewDialog.findViewById(R.id.yes);
        Button bt_no = viewDialog.findViewById(R.id.no);

        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                showLoading();
                // requesrDaysTicketBean is set only when pos was 1, so a non-null value selects
                // the period-card id and a null one falls back to requestBean.
                if (requesrDaysTicketBean == null) {
                    doCancleTicket(String.valueOf(requestBean.getData().getId()));
                } else {
                    doCancleTicket(String.valueOf(requesrDaysTicketBean.getData().getId()));
                }
            }
        });
    }

    /**
     * Posts orderId to order/cancelNopayOrder and finishes whether the call succeeds or fails; the
     * parsed reply is not inspected. The success path closes the loading dialog before finishing.
     */
    private void doCancleTicket(String orderid) {
        RequestQueue mQueue = App.getQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Servers.API + "order/cancelNopayOrder",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("taylor", String.valueOf(jsonObject));
                Gson gson = new Gson();
                BaseReqeust baseReqeust = gson.fromJson(String.valueOf(jsonObject), BaseReqeust.class);
                closeLoading();
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                finish();
            }
        });
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Reacts only to pay-type responses, showing the errCode in a result dialog; requests and
     * other response types are ignored.
     */
    private IWXAPIEventHandler wxHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
                builder.setTitle("支付结果");
                builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(baseResp.errCode)));
                builder.show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks after destruction. Dismissing a still-open
        // dialog keeps its window from outliving the activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    /**
     * The Timer thread fires every second after a one-second delay. Each tick switches to the UI
     * thread, because it changes a TextView and may call finish.
     */
    private void startTime() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                PayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            recLen--;
                            // Splits the seconds left into minutes and seconds; for example, 125
                            // gives 2 and 5, shown as "02:05". The first tick goes from 180 to 179
                            // and shows "02:59".
                            int minutes = recLen / 60;
                            int seconds = recLen % 60;
                            if (seconds < 10) {
                                paytime.setText("支付倒计时 0" + minutes + ":0" + seconds);
                            } else {
                                paytime.setText("支付倒计时 0" + minutes + ":" + seconds);
                            }
                            // When the count reaches zero, the timer stops before the timeout
                            // toast and finish, so no further ticks run.
                            if (recLen < 1) {
                                timer.cancel();
                                ToastUtils.show("支付超时，请重新下单");
                                finish();
                            }
                        } catch (Exception e) {
                            // Any failure during a tick closes the screen instead of leaving a
                            // stale countdown.
                            finish();
                        }
                    }
                });
            }

        };
        timer.schedule(task, 1000, 1000);
    }

    //显示加载dialog
    private LoadingDialog waitDialog;

    public void showLoading() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this);
        }
        // Guards against showing the same dialog twice when a cancel is triggered again.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void closeLoading() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking under the name "支付"; the start here is paired with the end in
        // onPause.
        MobclickAgent.onPageStart("支付");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付");
        MobclickAgent.onPause(this);
    }
}

/*
 * Second registration step: it shows the phone number passed in the "phone" extra, and when the
 * get-code button is tapped it checks on a background thread whether that number is free to
 * register. If it is, it draws a random four-digit code, sends it by SMS through a JSON request on
 * the shared Volley queue and starts a 60-second countdown that locks the button. The typed text
 * is compared with the stored code on every edit to colour the submit button, and again on submit
 * before moving on to RegisterPwdActivity with the same phone number. The fields recLen,
 * isCanGetCode, timer and task are shared by the countdown, the SMS error listener and onDestroy,
 * and all of them are changed on the main thread. A dialog offers to dial the service line, and
 * page analytics are reported in onResume and onPause.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import com.rensavex.buscustomerapp.utils.Servers;

public class RegisterPhoneCodeActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.register_edit)
    EditText editText;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.phone_number)
    TextView phoneInfo;
    @BindView(R.id.register_submit)
    TextView submit;
    @BindView(R.id.register_call)
    TextView callPc;
    /**
     * Read from the "phone" extra; if the extra is missing this is null and the prompt text shows
     * "null".
     */
    private String phoneNumber;
    //输入内容是否与验证码一致
    private boolean isCanNext = false;
    /**
     * Seconds left in the countdown; it drops by one per tick and goes back to 60 when the
     * countdown ends or the SMS request fails.
     */
    private int recLen = 60;
    /**
     * Gate for doGetCode: it is false from startTime until the countdown ends or the SMS request
     * fails, so taps during the countdown send nothing.
     */
    private boolean isCanGetCode = true;
    /**
     * Last code sent by SMS, empty until doGetCode first runs; submit and the text watcher both
     * reject an empty code, so an empty input box never counts as a match.
     */
    private String code = "";

    @Override
    protected int getContentId() {
        return R.layout.activity_register_phone_code;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // finish() only schedules the close, so the title and prompt below are still set when
        // there is no intent.
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phone");
        } else {
            finish();
        }
        title.setText("获取验证码");
        phoneInfo.setText("请输入" + phoneNumber + "收到的验证码");
    }

    /**
     * Both are non-null only while a countdown runs; the countdown end, the SMS error listener and
     * onDestroy each cancel both and null them, which keeps their null checks accurate.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * 获取验证码
     */
    private void doGetCode() {
        // While a countdown is running the call does nothing.
        if (isCanGetCode) {
            // The countdown starts before the request is sent, so the button shows seconds at
            // once; the error listener undoes it if sending fails.
            startTime();
            RequestQueue mQueue = App.getQueue();
            JSONObject object = new JSONObject();
            try {
                // nextInt(9000) gives 0..8999 and adding 1000 gives 1000..9999, so the code always
                // has four digits; for example, 0 becomes "1000" and 8999 becomes "9999".
                String random = "" + (new SecureRandom().nextInt(9000) + 1000);
                // The code is kept from this point even if the request later fails; the next
                // request replaces it.
                code = random;
                String info = "【胖哒直通车】胖哒直通车验证码：" + random;
                object.put("tel",phoneNumber);
                object.put("content",info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Because a body is passed, Volley sends it as a POST to Servers.SMS; both listeners
            // are called on the main thread.
            JsonObjectRequest request = new JsonObjectRequest(Servers.SMS, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    ToastJoe.getmToastJoe().ToastShowRight(RegisterPhoneCodeActivity.this, null, "验证码发送成功");
                    // isCanGetCode already blocks repeat sends; this also disables clicks until
                    // the countdown end makes the button clickable again.
                    getCode.setClickable(false);
                }
            }, new Response.ErrorListener(){

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The null check skips the reset when the countdown has already ended by
                    // itself.
                    if (timer != null) {
                        timer.cancel();
                        task.cancel();
                        task = null;
                        timer = null;
                        // This resets the countdown state the same way its normal end does, so the
                        // user can ask again at once.
                        recLen = 60;
                        getCode.setText("获取验证码");
                        isCanGetCode = true;
                    }
                    ToastJoe.getmToastJoe().ToastShowRight(RegisterPhoneCodeActivity.this, null, "验证码发送失败");
                }
            });
            mQueue.add(request);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The registration check is a blocking call, so it runs on the io scheduler, and
                // results are observed on the main thread because they touch views.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) {
                        try {
                            String free = WebServicrUtils.getInstance().doCheckRegister(phoneNumber);
                            Log.i("RegisterPhone",free);
                            // Only the exact reply "true" counts as free; any other reply goes to
                            // onError.
                            if (free.equals("true")) {
                                e.onNext(free);
                            } else {
                                e.onError(null);
                            }
                        } catch (IOException e1) {
                            e.onError(e1);
                            e1.printStackTrace();
                        } catch (XmlPullParserException e1) {
                            e.onError(e1);
                            e1.printStackTrace();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                            @Override
                            public void onNext(String s) {
                                // doGetCode checks isCanGetCode again, so a tap during the
                                // countdown still runs the network check but sends no SMS.
                                doGetCode();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastJoe.getmToastJoe().ToastShow(RegisterPhoneCodeActivity.this, null, "此手机号已为注册用户");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit compares the code again instead of trusting isCanNext alone, because
                // isCanNext is only updated on text edits while code changes each time a new SMS
                // is requested.
                if (!isCanNext || code.equals("") || !code.equals(editText.getText().toString())) {
                    ToastJoe.getmToastJoe().ToastLongShow(RegisterPhoneCodeActivity.this, null, "验证码错误");
                } else {
                    Intent intent = new Intent(RegisterPhoneCodeActivity.this, RegisterPwdActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                    finish();
                }

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This is recomputed on each edit; an empty box equals an empty code, so the extra
                // empty-code check keeps the button grey until a code has been sent.
                isCanNext = editText.getText().toString().equals(code);
                if (isCanNext && !code.equals("")){
                    submit.setBackgroundResource(R.drawable.bg_ori_shape1);
                    submit.setTextColor(getResources().getColor(R.color.text));
                } else {
                    submit.setBackgroundResource(R.drawable.bg_gry_shape11);
                    submit.setTextColor(getResources().getColor(R.color.text_help));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        callPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog build = new AlertDialog.Builder(RegisterPhoneCodeActivity.this,R.style.AlertDialogStyle).create();
                View contentView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                build.setView(contentView,0,0,0,0);
                build.show();
                // The dialog is two thirds of the screen wide; on a 1080-pixel display that is
                // 1080 - 360 = 720.
                int w= getWindowManager().getDefaultDisplay().getWidth();
                // The dialog's window attributes are changed after show(), and the new size is
                // applied with setAttributes.
                WindowManager.LayoutParams layoutParams = build.getWindow().getAttributes();
                layoutParams.width = w - w/3;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                build.getWindow().setAttributes(layoutParams);
                TextView title = contentView.findViewById(R.id.message);
                TextView info = contentView.findViewById(R.id.message1);
                title.setText("拨打客服电话");
                info.setText("4000-00-0000");
                Button sureBtn = contentView.findViewById(R.id.yes);
                Button cancelBtn = contentView.findViewById(R.id.no);
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-00-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        build.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Marks a send as in progress and schedules a tick every second after a one-second delay; each
     * tick moves to the main thread because TimerTask runs on the Timer's own thread, and views
     * may only be changed on the main thread.
     */
    private void startTime() {
        isCanGetCode = false;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {

                RegisterPhoneCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Starting from 60, the first tick shows 59 and the tick that brings
                            // recLen to 0 ends the countdown, so it lasts 60 ticks, about 60
                            // seconds.
                            recLen--;
                            getCode.setText(recLen + "秒");
                            if (recLen < 1) {
                                timer.cancel();
                                task.cancel();
                                timer = null;
                                task = null;
                                recLen = 60;
                                getCode.setClickable(true);
                                getCode.setText("获取验证码");
                                isCanGetCode = true;
                            }
                        } catch (Exception e) {
                            finish();
                        }
                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The running countdown is stopped so that no more ticks are posted after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
    }

    /********************友盟统计***********/
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onResume and onPause, so the analytics library pairs the
        // start and end of this screen.
        MobclickAgent.onPageStart("注册2");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册2");
        MobclickAgent.onPause(this);
    }
}

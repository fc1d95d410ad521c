/*
 * Verifies a phone number by texting it a four-digit code and then reporting the phone and a
 * device identifier to a web service. The phone number comes from the launching intent. Tapping
 * the get-code control draws a random code, keeps it in `code`, posts it with the number to the
 * SMS endpoint through Volley, and starts a 60-second countdown that blocks repeat requests. The
 * text watcher and the submit handler compare the typed text with `code`; on a match, doUpdataUser
 * calls the web service on an IO thread and finishes the screen when the reply is "ok". The
 * countdown state in timer, task, recLen and isCanGetCode is shared by startTime, the send-failure
 * listener and onDestroy.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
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
import com.rensavex.buscustomerapp.utils.PhoneUtils;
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

public class RegisterUserCodeActivity extends BaseActivity{
    @BindView(R.id.head_left)
    ImageView back;

    @BindView(R.id.head_title)
    TextView title ;

    @BindView(R.id.register_edit)
    EditText editText ;

    @BindView(R.id.getCode)
    TextView getCode ;

    @BindView(R.id.phone_number)
    TextView phoneInfo ;

    @BindView(R.id.register_submit)
    TextView submit;

    @BindView(R.id.register_call)
    TextView callPc ;

    /**
     * True while the typed text equals `code`. It is recomputed on every edit and checked again on
     * submit.
     */
    private boolean isCanNext = false ;

    /**
     * Seconds left in the countdown. It drops by one per tick and goes back to 60 when the
     * countdown ends or a send fails.
     */
    private int recLen = 60 ;
    /**
     * Gate for doGetCode. It is false from the start of a countdown until it ends or the send
     * fails.
     */
    private boolean isCanGetCode = true ;
    /**
     * Last generated code, empty until the first request. Empty input equals it at first, so both
     * the watcher and submit also require a non-empty code.
     */
    private String code = "" ;
    /**
     * timer and task are non-null only while a countdown runs. Every stop path cancels both and
     * nulls them together.
     */
    private TimerTask task ;
    private Timer timer ;

    private String phoneNumber ;


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // If the intent lacks the "phone" extra, phoneNumber stays null and is used as is in the
        // prompt and the SMS body.
        if(getIntent()!=null){
            phoneNumber = getIntent().getStringExtra("phone") ;
        }else{
            finish();
        }
        title.setText("用户验证");
        phoneInfo.setText("请输入"+phoneNumber+"收到的验证码");
    }

    /**
     * Runs the blocking web-service call on Schedulers.io and delivers the result on the main
     * thread. Only a reply of exactly "ok" counts as success: it shows a toast and finishes the
     * screen. Any other reply, an IOException or an XmlPullParserException reaches onError, which
     * shows a failure toast and leaves the user on the screen.
     */
    private void doUpdataUser(final String phone,final String imei) {
        Observable.create(
                new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        try {
                            String result = WebServicrUtils.getInstance().doUpdata(phone,imei);
                            Log.i("RegisterUser", result);
                            if (result.equals("ok")) {
                                emitter.onNext(result);
                            } else {
                                emitter.onError(null);
                            }
                        } catch (IOException e) {
                            emitter.onError(e);
                            e.printStackTrace();
                        } catch (XmlPullParserException e) {
                            emitter.onError(e);
                            e.printStackTrace();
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
                        ToastJoe.getmToastJoe().ToastShowRight(RegisterUserCodeActivity.this, null, "验证成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastJoe.getmToastJoe().ToastShow(RegisterUserCodeActivity.this, null, "验证失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Does nothing while a countdown runs. The countdown starts before the request is sent, so a
     * second tap during the network round trip is already ignored.
     */
    private void doGetCode() {
        if(!isCanGetCode){
            return ;
        }else{
            startTime() ;
            RequestQueue queue = App.getQueue();
            JSONObject json = new JSONObject();
            try {
                // nextInt(9000) yields 0 to 8999, and adding 1000 gives 1000 to 9999, so the code
                // is always four digits. For example, 0 becomes 1000 and 8999 becomes 9999.
                int value = new SecureRandom().nextInt(9000) + 1000 ;
                // The code is stored before sending, so each new request replaces the code the
                // user must type.
                code = value + "";
                String content = "【胖哒直通车】胖哒直通车验证码：" + code;
                json.put("tel", phoneNumber);
                json.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Servers.SMS,
                    json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    ToastJoe.getmToastJoe().ToastShowRight(RegisterUserCodeActivity.this,null,"验证码发送成功");
                    // The button stays unclickable after a successful send until the countdown's
                    // last tick makes it clickable again.
                    getCode.setClickable(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed send stops the countdown and restores the button so the user can
                    // retry at once. The null check covers a countdown that has already ended.
                    if (timer != null) {
                        timer.cancel();
                        task.cancel();
                        task = null;
                        timer = null;
                        recLen = 60;
                        getCode.setText("获取验证码");
                        isCanGetCode = true;
                    }
                    ToastJoe.getmToastJoe().ToastShowRight(RegisterUserCodeActivity.this,null,"验证码发送失败");
                }
            });
            queue.add(jsonObjectRequest);
        }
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

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGetCode();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three checks: the watcher's flag, a code that has been generated, and a fresh
                // comparison with the current text.
                if(isCanNext && !code.equals("") && code.equals(editText.getText().toString())){
                    // The device identifier is looked up on the UI thread before the background
                    // call starts.
                    doUpdataUser(phoneNumber,findDeviceId());
                }else{
                    ToastJoe.getmToastJoe().ToastLongShow(RegisterUserCodeActivity.this,null,"验证码错误");
                }

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit control gets the highlighted style only when the text matches a
                // non-empty code, and the grey style otherwise.
                isCanNext = editText.getText().toString().equals(code) ;
                if(isCanNext && !code.equals("")){
                    submit.setBackgroundResource(R.drawable.ori_line_shape);
                    submit.setTextColor(getResources().getColor(R.color.appColor));
                }else{
                    submit.setBackgroundResource(R.drawable.gry_shape);
                    submit.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        callPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog1 = new AlertDialog.Builder(RegisterUserCodeActivity.this, R.style.AlertDialogStyle).create();
                final View v1 = RegisterUserCodeActivity.this.getLayoutInflater().inflate(R.layout.dialog_layout,null);
                dialog1.setView(v1, 0, 0, 0, 0);
                dialog1.show();

                //取得当前Activity界面的宽度
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth =  display.getWidth();
                WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
                // The dialog takes two thirds of the screen width. For example, 1080 px becomes
                // 1080 - 360 = 720 px, and the height wraps its content.
                lp.width = screenWidth - screenWidth/3;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog1.getWindow().setAttributes(lp);

                TextView message = v1.findViewById(R.id.message);
                TextView message1 = v1.findViewById(R.id.message1);
                message.setText("拨打客服电话");
                message1.setText("4000-00-0000");
                Button yes = v1.findViewById(R.id.yes);
                Button no = v1.findViewById(R.id.no);

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-00-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog1.dismiss();
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_ckuser_phone_code;
    }

    /**
     * Tries sources in order and stops at the first non-empty one: PhoneUtils.getIMid below
     * Android O or PhoneUtils.getid from O on, then getAndroidID, then getSerID. Exceptions from
     * the first lookup are swallowed so the fallbacks still run. The result can still be empty or
     * null if every source fails.
     */
    private String findDeviceId() {
        String userId = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                userId = PhoneUtils.getIMid(RegisterUserCodeActivity.this);// 获取imei号
            } else {
                userId = PhoneUtils.getid(RegisterUserCodeActivity.this);
            }
            if (userId != null && !userId.equals("")) {
                return userId;
            }

        } catch (Exception e) {

        }
        if (userId == null || userId.equals("")) {
            userId = PhoneUtils.getAndroidID(RegisterUserCodeActivity.this);
        }

        if (userId == null || userId.equals("")) {
            userId = PhoneUtils.getSerID(RegisterUserCodeActivity.this);
        }
        return userId;
    }

    /**
     * The first tick fires after one second and the rest follow every second. TimerTask runs on
     * the Timer's own thread, so each tick is posted to the UI thread because it changes views.
     * Starting at 60, the first tick shows 59 and the 60th brings recLen to 0, which ends the
     * countdown.
     */
    private void startTime(){
        isCanGetCode =false ;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            recLen = recLen-1 ;
                            getCode.setText(recLen+"秒");
                            // Ends the countdown: it stops the timer, resets the state, and makes
                            // the button usable again.
                            if(recLen<1){
                                timer.cancel();
                                task.cancel();
                                timer = null;
                                task = null ;
                                recLen = 60 ;
                                getCode.setClickable(true);
                                getCode.setText("获取验证码");
                                isCanGetCode = true;
                            }
                        }catch (Exception e){
                            finish();
                        }
                    }
                });
            }
        };

        timer.schedule(task,1000,1000) ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so no more ticks are posted to a destroyed activity.
        if(timer!=null){
            timer.cancel();
            task.cancel();
            timer = null ;
            task = null ;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing. onResume and onPause use the same page name so the start and end
        // pair up.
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

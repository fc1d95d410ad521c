/*
 * Final step of phone-number registration, where the user sets a password for the number passed in
 * by the launching intent. On submit the screen checks the two password fields locally and then
 * asks the web service whether the number is still free. If it is, the screen registers the number
 * with the password, a device identifier and the text of editCs. Each network step runs inside an
 * RxJava Observable on Schedulers.io() and delivers to the main thread, so the chain is:
 * free-number check, then doRegister, then startGet, which may post an SMS through the shared
 * Volley queue. phoneNumber is shared by all three steps, and two boolean flags track the masking
 * state of each password field.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.rensavex.buscustomerapp.model.bean.ProblemBean;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import com.rensavex.buscustomerapp.utils.Servers;

public class RegisterPwdActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.register_edit)
    EditText editText;
    @BindView(R.id.reregister_edit)
    EditText reeditText;
    @BindView(R.id.register_cser)
    EditText editCs;
    @BindView(R.id.getCode)
    ImageView showPwd;
    @BindView(R.id.regetCode)
    ImageView showRepwd;
    @BindView(R.id.register_submit)
    TextView submit;
    @BindView(R.id.register_call)
    TextView callPc;

    /**
     * Read from the intent's "phone" extra in initWidget and used for the free-number check, the
     * register call and as the SMS recipient.
     */
    private String phoneNumber;

    @Override
    protected int getContentId() {
        return R.layout.activity_register_pwd;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Only a null intent closes the screen; an intent without a "phone" extra leaves
        // phoneNumber null and the screen stays open.
        if (getIntent()!=null){
            phoneNumber = getIntent().getStringExtra("phone");
        }else {
            finish();
        }
        title.setText("设置密码");
    }

    /**
     * Builds the identifier sent as the user id at registration by trying sources in turn, moving
     * on while the result is null or empty. It tries PhoneUtils.getid on API 26 (O) and later,
     * otherwise getIMid, then getAndroidID, then getSerID. An exception from the first lookup,
     * such as a missing permission, is swallowed so the fallbacks still run. The result can still
     * be null or empty if every source fails.
     */
    private String findDeviceId() {
        String id = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = PhoneUtils.getid(this);
            } else {
                id = PhoneUtils.getIMid(this);
            }
        } catch (Exception e) {
            //没权限
        }
        if (id == null || id.equals("")) {
            //设备唯一标识
            id = PhoneUtils.getAndroidID(this);
        }
        if (id == null || id.equals("")) {
            //序列码
            id = PhoneUtils.getSerID(this);
        }
        return id;
    }

    /**
     * Registers the number off the main thread and reacts on it. Only the exact reply "ok" counts
     * as success. Any other reply, or an IO or XML parse failure, goes to onError, which shows a
     * failure toast and leaves the screen open so the user can submit again.
     */
    private void doRegister(final String pwd){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    String userid = findDeviceId();
                    Log.i("debug",userid);
                    String cser = editCs.getText().toString();
                    String str = WebServicrUtils.getInstance().doRegister(phoneNumber,pwd,userid,cser);
                    if (str.equals("ok")){
                        emitter.onNext(str);
                    }else {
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                ToastJoe.getmToastJoe().ToastShowRight(RegisterPwdActivity.this,null,"注册成功");
                // finish() runs right after startGet subscribes, so the activity-list request and
                // any SMS finish after this screen has closed.
                startGet();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastJoe.getmToastJoe().ToastShow(RegisterPwdActivity.this,null,"注册失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches the activity list after a successful registration. A null or empty list, or an IO or
     * XML failure, goes to onError, which does nothing. Any other exception is only printed, so
     * the stream ends without any signal.
     */
    private void startGet(){
        Observable.create(new ObservableOnSubscribe<List<ProblemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProblemBean>> emitter) {
                try {
                    List<ProblemBean> problemBeans = WebServicrUtils.getInstance().getActivitys();
                    if (problemBeans != null && problemBeans.size() > 0){
                        emitter.onNext(problemBeans);
                    }else {
                        emitter.onError(null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(null);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    emitter.onError(null);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ProblemBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<ProblemBean> problemBeans) {
                if (problemBeans != null && problemBeans.size() > 0){
                    // Only the first entry is looked at, and only getIsSend() == 1 triggers an SMS
                    // built from its question and answer; any other value skips it.
                    if (problemBeans.get(0).getIsSend() == 1){
                        doSendMessage(problemBeans.get(0).getAnswer(),problemBeans.get(0).getQuestion());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts a JSON body with "tel" and "content" to Servers.SMS through the app-wide Volley queue;
     * Volley sends a request with a non-null JSON body as a POST. The content joins a fixed
     * prefix, the question text and the answer text.
     */
    private void doSendMessage(String answer, String question){
        RequestQueue requestQueue = App.getQueue();
        JSONObject object = new JSONObject();
        try {
            String content = "【胖哒直通车】最新活动，"+question+"详情请见："+answer;
            object.put("tel",phoneNumber);
            object.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the success and the error listener are empty, so the user never learns whether the
        // SMS went out.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Servers.SMS, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //短信发送成功
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);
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
        // Checks run in this order: both fields non-empty, then equal, then at least 8 characters;
        // the network is touched only after all three pass. A mismatch clears both fields, while
        // the other failures keep the text. Example: "abc12345" entered twice passes (length 8),
        // but "abc1234" entered twice fails only the length check.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String str = editText.getText().toString();
                String restr = reeditText.getText().toString();
                if (str.equals("") || restr.equals("")){
                    ToastJoe.getmToastJoe().ToastLongShow(RegisterPwdActivity.this,null,"密码不能为空");
                }else {
                    if (!str.equals(restr)){
                        ToastJoe.getmToastJoe().ToastLongShow(RegisterPwdActivity.this,null,"两次密码输入不一致，请重新输入");
                        editText.setText("");
                        reeditText.setText("");
                    }else {
                        if (str == null || str.length() < 8) {
                            ToastJoe.getmToastJoe().ToastLongShow(RegisterPwdActivity.this,null,"密码必须为8位以上");
                        } else {
                            //检查号码
                            Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> emitter) {
                                    try {
                                        // The number counts as free only when the reply is exactly
                                        // "true". Any other reply, and any IO or XML failure,
                                        // lands in onError, so a network failure shows the same
                                        // "already registered" toast.
                                        String free = WebServicrUtils.getInstance().doCheckRegister(phoneNumber);
                                        Log.i("debug", free);
                                        if (free.equals("true")) {
                                            emitter.onNext(free);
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
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                // str is final so this callback can pass the validated password
                                // straight on to doRegister.
                                @Override
                                public void onNext(String s) {
                                    //注册
                                    doRegister(str);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastJoe.getmToastJoe().ToastShow(RegisterPwdActivity.this, null, "此手机号已为注册用户");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }

                }
            }
        });
        // Opens a custom confirmation dialog whose window is centered and sized to two thirds of
        // the screen width. The attributes are set on the dialog's window after show().
        callPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = new AlertDialog.Builder(RegisterPwdActivity.this,R.style.AlertDialogStyle).create();
                // 获取自定义布局
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                // 使用setView()方法将布局显示到dialog
                dialog.setView(dialogView, 0, 0, 0, 0);
                dialog.show();
                int width = getWindowManager().getDefaultDisplay().getWidth();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Leaves two thirds of the display width, rounded by integer division; on a
                // 1080-pixel-wide display this is 1080 - 360 = 720.
                params.width = width-width/3;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(params);
                TextView textView = dialogView.findViewById(R.id.message);
                TextView textView1 = dialogView.findViewById(R.id.message1);
                textView.setText("拨打客服电话");
                textView1.setText("4000-00-0000");
                Button yes = dialogView.findViewById(R.id.yes);
                Button no = dialogView.findViewById(R.id.no);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000-00-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        //关闭dialog
                        dialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Toggles masking of the first password field and moves the cursor back to the end of its
        // text after the switch.
        showPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isHinde) {
                    isHinde = false;
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置明文可见
                }else{
                    isHinde = true;
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密文不可见
                }
                editText.setSelection(editText.getText().toString().length());
            }
        });
        // Same toggle for the confirmation field, using its own flag so the two fields switch
        // independently.
        showRepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isHinde1) {
                    isHinde1 = false;
                    reeditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置明文可见
                }else{
                    isHinde1 = true;
                    reeditText.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密文不可见
                }
                reeditText.setSelection(reeditText.getText().toString().length());
            }
        });
    }


    /**
     * true means the field is currently treated as masked, so the next click on its icon reveals
     * the text.
     */
    private boolean isHinde = true;
    private boolean isHinde1 = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause so the start and end of this page's
        // visit pair up.
        MobclickAgent.onPageStart("注册3");
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册3");
        MobclickAgent.onPause(this);
    }

}

/*
 * Checks the typed phone and password on the device first. It then checks them against the server
 * on an io thread and, back on the main thread, either stores the phone and closes or shows an
 * error. The register and code-verification links run the same phone check before starting their
 * screen with the phone as the "phone" extra. The phone stored through SPUtils is what the home
 * drawer reads to decide whether the user is logged in.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录: phone and password are checked by ck_user ("ok" on a match); the phone is then kept and
 * the screen closes. 注册 and 用户验证 (an SMS code binds this device to the phone; no login) hand the typed phone on.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.login_phone)
    EditText phoneEdit;
    @BindView(R.id.login_pwd)
    EditText pwdEdit;
    @BindView(R.id.login_submit)
    TextView submit;
    @BindView(R.id.login_register)
    TextView register;
    @BindView(R.id.login_code)
    TextView codeLogin;

    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("登录");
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
                // Only the phone is trimmed; the password is sent exactly as typed, spaces
                // included.
                String phone = phoneEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString();
                // Length is the only phone check and the text is not checked for digits here. For
                // example, a 10-character entry is refused and an 11-character one passes.
                if (phone.length() != 11) {
                    ToastJoe.getmToastJoe().ToastLongShow(LoginActivity.this, null, "请输入正确的手机号");
                } else if (pwd.equals("")) {
                    ToastJoe.getmToastJoe().ToastLongShow(LoginActivity.this, null, "请输入密码");
                } else {
                    doLogin(phone, pwd);
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithPhone(RegisterPhoneCodeActivity.class);
            }
        });
        codeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithPhone(RegisterUserCodeActivity.class);
            }
        });
    }

    /**
     * Both screens send their code to the phone in the extra, so a phone must be typed first.
     */
    private void openWithPhone(Class<?> screen) {
        // Same 11-character rule as the login button, so both linked screens always receive a
        // phone of that length.
        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() != 11) {
            ToastJoe.getmToastJoe().ToastLongShow(this, null, "请输入正确的手机号");
            return;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    private void doLogin(final String phone, final String pwd) {
        // The server call blocks, so it runs on the io scheduler; only the observer callbacks come
        // back to the main thread, where views and toasts may be touched.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    String result = WebServicrUtils.getInstance().doLogin(phone, pwd);
                    // Only the exact answer "ok" counts as success, and any other text becomes the
                    // error. A null answer fails the equals call inside the try and also ends as
                    // an error.
                    if (result.equals("ok")) {
                        emitter.onNext(result);
                    } else {
                        emitter.onError(new Exception(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The phone is saved before finishing, so the screen resumed next, such as
                        // the home drawer, already sees a logged-in user.
                        SPUtils.rememberUserPhone(getApplicationContext(), phone);
                        ToastJoe.getmToastJoe().ToastShowRight(LoginActivity.this, null, "登录成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows this same message, whether it is a wrong answer, an
                        // exception or a network problem; the cause is only printed in the catch
                        // above.
                        ToastJoe.getmToastJoe().ToastLongShow(LoginActivity.this, null, "手机号或密码错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

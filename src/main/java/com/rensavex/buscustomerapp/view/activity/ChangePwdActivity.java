/*
 * A password-reset screen for the phone number passed in the intent extra "phone"; without that
 * number it closes at once. Submit requires at least 8 characters and a matching confirmation,
 * then doChangePwd calls WebServicrUtils.doChangePwd on an IO thread while a LoadingDialog is
 * shown. An "ok" reply dismisses the dialog, toasts success and closes the screen. Any other reply
 * or an exception dismisses the dialog and toasts failure.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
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

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.login_pwd)
    EditText pwdEdit;
    @BindView(R.id.login_repwd)
    EditText repwdEdit;
    @BindView(R.id.register_submit)
    TextView submit;
    /**
     * Created on the first submission and reused by later ones.
     */
    private LoadingDialog waitDialog;
    /**
     * Set once in initWidget and passed unchanged to every reset request.
     */
    private String phone;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("重置密码");
        if (getIntent() != null){
            phone = getIntent().getStringExtra("phone");
        }
        // finish() only asks the activity to close; this method still returns normally afterwards.
        if (phone == null || phone.equals("")){
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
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
                final String pwd = pwdEdit.getText().toString();
                String repwd = repwdEdit.getText().toString();
                // The length check alone decides: a 7-character password is rejected and an
                // 8-character one is accepted.
                if (pwd.equals("") || pwd.length()<8){
                    ToastJoe.getmToastJoe().ToastLongShow(ChangePwdActivity.this,null,"请输入八位以上密码");
                }else {
                    if (repwd.equals(pwd)){
                        doChangePwd(phone,pwd);
                    }else {
                        ToastJoe.getmToastJoe().ToastLongShow(ChangePwdActivity.this,null,"两次输入密码不一致，请重新输入");
                        // Only the confirmation field is cleared, so the first password stays for
                        // the next try.
                        repwdEdit.setText("");
                    }
                }
            }
        });
    }

    private void doChangePwd(final String phone,final String pwd){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    // The blocking reset call runs on the IO thread selected below, not on the
                    // main thread.
                    String result = WebServicrUtils.getInstance().doChangePwd(phone,pwd);
                    if (result.equals("ok")){
                        e.onNext(result);
                    }else {
                        // A reply other than the exact string "ok" fails the request, the same as
                        // the two exception paths.
                        e.onError(null);
                    }
                } catch (IOException e1) {
                    e.onError(e1);
                    e1.printStackTrace();
                } catch (XmlPullParserException e2) {
                    e.onError(e2);
                    e2.printStackTrace();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (waitDialog == null){
                            waitDialog = new LoadingDialog(ChangePwdActivity.this);
                        }
                        // If the dialog is still showing from an earlier request, it is left as it
                        // is rather than shown again.
                        if (!waitDialog.isShowing()){
                            waitDialog.show();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (waitDialog !=null && waitDialog.isShowing()){
                            waitDialog.dismiss();
                        }
                        ToastJoe.getmToastJoe().ToastShowRight(ChangePwdActivity.this,null,"重置密码成功");
                        // The screen closes only on success, so after a failure the user stays
                        // here with the fields filled.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (waitDialog !=null && waitDialog.isShowing()){
                            waitDialog.dismiss();
                        }
                        ToastJoe.getmToastJoe().ToastLongShow(ChangePwdActivity.this,null,"重置密码失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_change_pwd;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("重置密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置密码");
        MobclickAgent.onPause(this);
    }
}

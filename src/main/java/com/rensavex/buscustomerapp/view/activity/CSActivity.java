/*
 * A customer-service screen where two rows each open a confirmation dialog offering to dial a
 * number, a third row opens ProblemActivity, and a text box submits feedback. Feedback goes
 * through WebServicrUtils.postForBack on an IO thread, together with the phone stored by SPUtils
 * and a timestamp from TimeRender. Only the exact reply "ok" counts as success, and toasts report
 * the outcome on the main thread. onResume and onPause report the start and end of the same
 * analytics page name to MobclickAgent, so the two names must stay equal.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.TimeRender;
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

import org.xmlpull.v1.XmlPullParserException;

public class CSActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.line3)
    LinearLayout line3;
    /**
     * Holds the feedback text; it is cleared only after a successful submission.
     */
    @BindView(R.id.cs_edit)
    EditText editText;
    @BindView(R.id.cs_submit)
    TextView submit;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText(R.string.drawer_cs);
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
        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument becomes the dialog heading; the second is both displayed and
                // dialled.
                showDialog("拨打咨询电话","4000-00-0000");
            }
        });
        line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("拨打投诉电话","4000-00-0000");
            }
        });
        line3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CSActivity.this,ProblemActivity.class));
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = editText.getText().toString();
                // Only an exactly empty string is rejected, so text made only of spaces is still
                // submitted.
                if (content.equals("")){
                    ToastJoe.getmToastJoe().ToastLongShow(CSActivity.this,null,"您的建议不能为空");
                }else {
                    // subscribeOn moves the blocking postForBack call to an IO thread, and
                    // observeOn brings the observer callbacks back to the main thread so they may
                    // touch views and toasts.
                    Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(ObservableEmitter e) {
                            try {
                                String result = WebServicrUtils.getInstance().postForBack(SPUtils.getUserPhone(getApplicationContext()),content,TimeRender.getFullDateStr1());
                                // Any reply other than the exact string "ok" is treated as
                                // failure.
                                if (result.equals("ok")){
                                    e.onNext(result);
                                }else {
                                    // The observer's onError ignores its argument, so a bad reply
                                    // and both exception paths all end in the same retry toast.
                                    e.onError(null);
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                e.onError(null);
                            } catch (XmlPullParserException e1) {
                                e1.printStackTrace();
                                e.onError(null);
                            }
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // onSubscribe runs when subscribing, before the background
                                    // call starts, so this toast appears straight after the tap.
                                    ToastJoe.getmToastJoe().ToastShowRight(CSActivity.this,null,"正在提交");
                                }

                                @Override
                                public void onNext(Object o) {
                                    ToastJoe.getmToastJoe().ToastShowRight(CSActivity.this,null,"反馈成功");
                                    // Clearing the box only here keeps the user's text in place
                                    // after a failure, so they can retry.
                                    editText.setText("");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastJoe.getmToastJoe().ToastLongShow(CSActivity.this,null,"反馈失败，请重试");
                                }

                                // The source calls only onNext or onError and never onComplete, so
                                // nothing ever runs here.
                                @Override
                                public void onComplete() {

                                }
                            });

                }
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_cs;
    }

    /**
     * Builds an AlertDialog around dialog_layout, sizes it, fills its two text views, and sets Yes
     * to open the dialler with msg and No to just dismiss.
     */
    private void showDialog(String title,final String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogStyle);
        final AlertDialog dialog = builder.create();
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(view, 0, 0, 0, 0);
        // The window attributes are changed after show(), once the dialog's window is in use.
        dialog.show();
        //拿到屏幕的宽 绘制Dialog
        int mWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog takes two-thirds of the screen width: on a 1080 px wide display this gives
        // 1080 - 360 = 720 px.
        attributes.width = mWidth - mWidth/3;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);

        TextView messgae = view.findViewById(R.id.message);
        TextView msgText = view.findViewById(R.id.message1);
        messgae.setText(title);
        msgText.setText(msg);
        Button yes = view.findViewById(R.id.yes);
        Button no = view.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialler with the number filled in but leaves placing the
                // call to the user.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+msg));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("客服");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("客服");
        MobclickAgent.onPause(this);
    }
}

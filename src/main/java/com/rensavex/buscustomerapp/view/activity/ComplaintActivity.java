/*
 * Sends a complaint about one trip, whose ticket bean arrives in the "ticket" extra. The submit
 * label builds the text from the checked reason button plus the typed text, and doApplyComp posts
 * it off the main thread through WebServicrUtils, together with the ticket's getCh value and the
 * saved user phone. A toast on the main thread reports success or failure, and the screen stays
 * open either way.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.TravelBean;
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

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ComplaintActivity extends BaseActivity {
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.textView7)
    TextView submit;

    /**
     * Reason texts in button order: button1 maps to index 0 up to button4 at index 3, so the
     * switch below must stay aligned with this array.
     */
    private String[] comps = new String[]{"司机态度恶劣", "司机迟到", "司机危险驾驶", "乘车体验不好"};

    private TravelBean.DataBean.ResultListBean myTicketBean;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("投诉");
        if (getIntent() != null) {
            // This ticket's getCh value identifies the trip in the request sent by doApplyComp.
            myTicketBean = (TravelBean.DataBean.ResultListBean) getIntent().getSerializableExtra("ticket");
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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no button checked the id is -1, which falls to default, so the complaint is
                // only the typed text.
                int id = radioGroup.getCheckedRadioButtonId();
                String content = "";
                switch (id) {
                    case R.id.button1:
                        content = comps[0] + " ";
                        break;
                    case R.id.button2:
                        content = comps[1] + " ";
                        break;
                    case R.id.button3:
                        content = comps[2] + " ";
                        break;
                    case R.id.button4:
                        content = comps[3] + " ";
                        break;
                    default:
                        break;
                }
                content += editText.getText().toString();
                // Every ASCII comma becomes a full-width one before sending; for example,
                // "late,rude" becomes "late，rude".
                content = content.replace(",", "，");
                doApplyComp(content);
            }
        });
    }

    /**
     * 提交投诉
     *
     * @param content 投诉内容
     */
    private void doApplyComp(final String content) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) {
                try {
                    // This runs on the io scheduler. Only the exact reply "ok" counts as success;
                    // any other reply, and the two caught exceptions, take the onError path to the
                    // failure toast.
                    String str = WebServicrUtils.getInstance().postComp(myTicketBean.getCh(), content, SPUtils.getUserPhone(getApplicationContext()));
                    if (str.equals("ok"))
                        e.onNext(str);
                    else
                        e.onError(null);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    e.onError(null);
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                    e.onError(null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Only onNext shows the success toast, because the source never signals
                        // completion.
                        ToastJoe.getmToastJoe().ToastShowRight(ComplaintActivity.this, null, "投诉成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastJoe.getmToastJoe().ToastShowRight(ComplaintActivity.this, null, "上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_complaint;
    }
}

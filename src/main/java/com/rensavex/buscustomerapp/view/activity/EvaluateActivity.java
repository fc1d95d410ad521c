/*
 * Shows a ride ticket passed in the intent, lets the user rate it with stars, toggle tags in a
 * grid and type a remark, then posts the rating and text to a web service. The star listener
 * drives the screen: it stores the whole-number score, swaps the grid between two tag sets and
 * clears earlier picks, so after a rating the positions in list3 refer to the tag set on screen.
 * The submit handler turns those positions back into tag text. postEvaluation runs the upload off
 * the main thread and reports the outcome with a toast on it.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.TravelBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.myview.TaylorStarRatingBar;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.recycler)
    GridView gridView;
    @BindView(R.id.taylorStarRatingBar)
    TaylorStarRatingBar ratingBar;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.textView7)
    TextView submit;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textView4)
    TextView textView4;
    /***********************************head部分控件*********************************************/
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_right)
    TextView right;

    /**
     * Ticket read from the "ticket" extra; its fields fill the header views, its getCh() value
     * goes into the upload, and it is passed on unchanged to the complaint screen.
     */
    private TravelBean.DataBean.ResultListBean myTicketBean;

    private SimpleAdapter adapter;

    /**
     * list1 holds the strings2 tags and list2 the strings1 tags; submit reads list2 while isLow is
     * true and list1 otherwise.
     */
    private List<String> list1 = new ArrayList();
    private List<String> list2 = new ArrayList();
    /**
     * Backing rows for the grid adapter, one map per tag under the key "name"; addTags appends to
     * it and the star listener clears it, so it holds one tag set at a time.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private final String strings1[] = {"服务态度恶劣", "道路不熟", "司机吸烟", "车内有异味", "行驶中玩手机", "司机迟到"};
    private final String strings2[] = {"车内整洁", "驾驶平稳", "活地图认路准", "服务周到", "价格实惠", "暖心的微笑"};
    /**
     * Caption per whole-star score: index 0 matches a score of 0 and indices 1 to 5 match scores 1
     * to 5.
     */
    private final String strings3[] = {"您的评价会让胖哒做的更好哦~", "非常不满意，各方面都很差", "不满意比较差", "一般，需改善", "比较满意，整体不错", "非常满意，无可挑剔"};
    /**
     * Positions of the selected grid cells, stored as strings; item clicks toggle them and each
     * rating change empties the list.
     */
    private List<String> list3 = new ArrayList<>();
    /**
     * True when the score is 3 or lower; it starts true with score 0, a state that submit rejects.
     */
    private boolean isLow = true;
    /**
     * Last whole-star rating; it stays 0 until the star listener first fires, and submit refuses
     * to post while it is 0.
     */
    private int score = 0;

    @Override
    protected int getContentId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("评价");
        right.setText("投诉");

        if (getIntent()!=null){
            myTicketBean = (TravelBean.DataBean.ResultListBean) getIntent().getSerializableExtra("ticket");
            textView.setText(myTicketBean.getScsj());
            textView2.setText(myTicketBean.getXlmc());
            textView3.setText(myTicketBean.getGmqsz()+"-"+myTicketBean.getGmzdz());
            // Ticket type 0 shows the price after a currency sign and type 1 shows a fixed label;
            // any other type leaves textView4 as the layout set it.
            if (myTicketBean.getTicketType()==0){
                textView4.setText("￥"+myTicketBean.getPj());
            }else if (myTicketBean.getTicketType()==1){
                textView4.setText("月行程单");
            }
        }

        for (String s : strings2) {
            list1.add(s);
        }

        for (String s : strings1) {
            list2.add(s);
        }

        // The grid starts with the list1 tags before any star is chosen; the first rating replaces
        // them.
        addTags(list1);
        adapter = new SimpleAdapter(this, list, R.layout.item_eva, new String[]{"name"}, new int[]{R.id.radio});
        gridView.setAdapter(adapter);
        //图标标签被点击时
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection state lives only in list3 and in the cell's colors; tapping a cell a
                // second time restores the normal look and removes its position.
                TextView radio = view.findViewById(R.id.radio);
                //如果得到的position在list中已经存在元素，返回true
                if (list3.contains(position + "")) {
                    //移除list中对应的元素
                    list3.remove(position + "");
                    //修改图标状态
                    radio.setTextColor(view.getContext().getResources().getColor(R.color.deepgray));
                    radio.setBackgroundResource(R.drawable.bg_text_normal);
                } else {
                    list3.add(position + "");
                    radio.setTextColor(view.getContext().getResources().getColor(R.color.text));
                    radio.setBackgroundResource(R.drawable.bg_text_selected);
                }
            }
        });
    }

    private void addTags(List<String> list) {

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", list.get(i));
            this.list.add(map);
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

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EvaluateActivity.this,ComplaintActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("ticket",myTicketBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are prepended, so the string lists them in reverse pick order, each
                // followed by a comma, before the typed text. Example: with a score of 4, picking
                // position 0 and then 2 gives "活地图认路准,车内整洁," followed by the remark.
                String tags = "";
                for (int i = 0; i < list3.size(); i++) {
                    if (isLow) {
                        tags = list2.get(Integer.valueOf(list3.get(i))) + "," + tags;
                    } else {
                        tags = list1.get(Integer.valueOf(list3.get(i))) + "," + tags;

                    }

                }
                String text = tags + editText.getText().toString();

                // text is empty only when no tag is picked and the text box is empty.
                if (score==0||text.equals("")){
                    ToastJoe.getmToastJoe().ToastLongShow(EvaluateActivity.this,null,"请为我们的服务评价");
                }else {
                    // Every ASCII comma, including any the user typed, becomes a full-width comma
                    // before posting.
                    postEvaluation(score,text.replace(",","，"));
                }
            }
        });

        ratingBar.setOnRatingListener(new TaylorStarRatingBar.RatingListener() {
            @Override
            public void OnRatingChanage(float ratingCount) {
                // Picks are cleared and a fresh adapter is set on the emptied list, so the new
                // cells start unselected and old positions cannot point into the other tag set.
                list3.clear();
                list.clear();

                adapter = new SimpleAdapter(EvaluateActivity.this, list, R.layout.item_eva, new String[]{"name"}, new int[]{R.id.radio});
                gridView.setAdapter(adapter);
                // The float is truncated: 3.5 stars gives 3, so the caption is strings3[3] and the
                // low tags are shown; only scores 4 and 5 switch to list1. Scores of 6 or more
                // leave the caption unchanged.
                int numS = (int) ratingCount;
                score = numS;
                if (numS < strings3.length) {
                    textView6.setText(strings3[numS]);
                }
                if (numS > 3) {
                    isLow = false;
                    // The adapter was set while list was empty, so notifyDataSetChanged is what
                    // makes the grid show the rows addTags just appended.
                    addTags(list1);
                    adapter.notifyDataSetChanged();
                } else {
                    isLow = true;
                    addTags(list2);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * 发表评价
     */
    private void postEvaluation(final int rating, final String message) {
        // The web call runs in subscribe on the io scheduler, and results are observed on the main
        // thread so the toasts can touch the UI.
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    // The reply must equal "ok" to count as success. Any other reply, an
                    // IOException or an XmlPullParserException ends in onError and the failure
                    // toast. The score is sent as a decimal string, together with the phone number
                    // read through SPUtils.
                    String sb = WebServicrUtils.getInstance().postEva(myTicketBean.getCh(), rating + "", message, SPUtils.getUserPhone(getApplicationContext()));
                    if (sb.equals("ok")) {
                        e.onNext(sb);
                    } else {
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
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String sb) {
                        ToastJoe.getmToastJoe().ToastShowRight(EvaluateActivity.this, null, "评价成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastJoe.getmToastJoe().ToastShowRight(EvaluateActivity.this, null, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

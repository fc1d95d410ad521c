/*
 * Lets a rider request a new bus line from a home point to a destination, with an outbound time
 * and a return time, then uploads the request. Both address rows start from values stored through
 * SPUtils and coordinates passed in the launching intent. Picking a place in
 * ChooseLocationActivity replaces them through onActivityResult, which writes the title into the
 * TextView and the coordinates into the string fields. One shared time picker fills either time
 * row. Submit checks the four TextViews, runs the upload on an RxJava io thread and reports on the
 * main thread, closing the screen on success.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("Registered")

//线路申请
public class ApplyActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.application_home)
    TextView home;
    @BindView(R.id.application_work)
    TextView work;
    @BindView(R.id.application_time)
    TextView time;
    @BindView(R.id.application_time1)
    TextView time1;
    @BindView(R.id.head_img)
    ImageView head_img;

    @BindView(R.id.cs_submit)
    TextView submit;
    /**
     * Single picker shared by both time rows; it is built in initData and shown from the line3 and
     * line4 listeners, so it must exist before either row is tapped.
     */
    private TimePickerView timePickerView;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.line3)
    LinearLayout line3;
    @BindView(R.id.line4)
    LinearLayout line4;

    /**
     * Coordinates from the launching intent, read in the order startLat, startLon, endLat, endLon;
     * when present it must hold at least four values.
     */
    private double[] address;
    private String cityName;

    /**
     * Kept as text because that is how they are passed to sendApplyLine; they stay null when the
     * intent had no address array and no place has been picked.
     */
    private String startLon ;
    private String startLat ;
    private String endLon ;
    private String endLat ;

    /**
     * Last places returned by the location picker for the home row and the destination row.
     */
    private PoiItem startPoi;
    private PoiItem endPoi;
    @Override
    protected int getContentId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText(R.string.application_name);
        if (getIntent() != null) {
            // Pre-fills both address rows from the stored start/end pair, using index 0 for home
            // and index 1 for destination.
            home.setText(SPUtils.getStartAndEnd(getApplicationContext())[0]);
            work.setText(SPUtils.getStartAndEnd(getApplicationContext())[1]);
            // Fixed default city, sent with the request unless a home place is picked, which
            // overwrites it in onActivityResult.
            cityName = "成都市";
            address = getIntent().getDoubleArrayExtra("address");
            if (address != null) {
                // Each double becomes its Double.toString text. For example, {30.67, 104.06,
                // 30.58, 104.07} gives startLat "30.67", startLon "104.06", endLat "30.58" and
                // endLon "104.07".
                startLat = address[0] +"";
                startLon = address[1] +"";
                endLat = address[2] +"";
                endLon = address[3] +"";

            }
        }
        Glide.with(this).load(R.drawable.car).into(head_img);
    }

    @Override
    protected void initData() {
        super.initData();
        // The callback receives the view passed to show(v), so its id tells which row opened the
        // picker. line3 writes the outbound time, line4 the return time, and any other id is
        // ignored. The six type flags follow the library's year, month, day, hour, minute, second
        // order, so only the hour and minute wheels appear.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                // Gives 24-hour text with zero padding; for example, 7:05 in the evening becomes
                // "19:05".
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time = format.format(date);
                switch (v.getId()) {
                    case R.id.line3:
                        ApplyActivity.this.time.setText(time);
                        break;
                    case R.id.line4:
                        ApplyActivity.this.time1.setText(time);

                        break;
                }

            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isDialog(true)
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.gray1))
                .build();
        // In dialog mode the picker lives in a Dialog. The container is stretched to full width
        // and pinned to the bottom, and the window loses its padding and takes full width, bottom
        // gravity and a slide animation, so the picker shows as a bottom sheet. The null checks
        // skip this when no dialog or window exists.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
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
        // These empty listeners are replaced by the ones set further down, since a View keeps only
        // its last click listener.
        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Passing the row view to show lets onTimeSelect route the chosen time back to this row.
        line3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView.show(v);
            }
        });
        line4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView.show(v);
            }
        });


        // Opens the place picker with type 2 for the home point; its answer arrives in
        // onActivityResult under request code 3001.
        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyActivity.this, ChooseLocationActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 3001);
            }
        });
        // Same for the destination, with type 3 and request code 3002.
        line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyActivity.this, ChooseLocationActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 3002);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Taylor","click");
                // Inputs are read from the TextViews at click time and made final so the
                // background task can capture them.
                final String homeaddress = home.getText().toString();
                final String workaddress = work.getText().toString();
                final String starttime = time.getText().toString();
                final String endtime = time1.getText().toString();

                // Each check treats both empty text and the layout's placeholder prompt as unset.
                // The checks stop at the first failure with a toast, so no request is sent until
                // all four fields hold real values.
                if(homeaddress.equals("") || homeaddress.equals("选择家庭地址")){
                    ToastJoe.getmToastJoe().ToastShow(ApplyActivity.this, null,"请选择家庭住址");
                    return;
                }
                if(workaddress.equals("") || workaddress.equals("选择目的地地址")){
                    ToastJoe.getmToastJoe().ToastShow(ApplyActivity.this, null,"请选择目的地地址");
                    return;
                }
                if(starttime.equals("") || endtime.equals("") || starttime.equals("选择出行时间") || endtime.equals("选择返程时间")){
                    ToastJoe.getmToastJoe().ToastShow(ApplyActivity.this, null, "请选择出行时间和返程时间");
                    return;
                }


                // The upload call blocks, so it runs on Schedulers.io(). Results are observed on
                // the main thread because the observer shows toasts and finishes the activity.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> observableEmitter) {

                        try {
                            String text = WebServicrUtils.getInstance().sendApplyLine(SPUtils.getUserPhone(ApplyActivity.this.getApplicationContext()),homeaddress,workaddress,starttime,endtime,cityName,startLon,startLat,endLon,endLat);
                            Log.i("Taylor",text);
                            // Only the exact reply "ok" counts as success; any other reply, and
                            // the IO or XML parse exceptions below, go to onError.
                            if (text.equals("ok")) {
                                observableEmitter.onNext(text);
                            } else {
                                observableEmitter.onError(null);
                                Log.i("Taylor3",text);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.i("Taylor","click1");
                            observableEmitter.onError(null);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                            Log.i("Taylor","click2");
                            observableEmitter.onError(null);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // Success shows a confirmation toast and closes the screen, while onError
                        // only shows a failure toast and leaves the form filled for another try.
                        ToastJoe.getmToastJoe().ToastShowRight(ApplyActivity.this,null,"上传成功");
                        finish();//关闭当前页面
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        ToastJoe.getmToastJoe().ToastShow(ApplyActivity.this,null,"上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });



            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from the place picker is handled; other codes, a null intent or a
        // missing "poi" extra leave every field unchanged.
        if (resultCode == 1001) {
            if (data != null) {
                if (data.getParcelableExtra("poi") != null) {
                    PoiItem item = data.getParcelableExtra("poi");
                    // 3001 sets home and also takes the city from that place, so the city sent
                    // follows the home point; 3002 sets the destination only.
                    switch (requestCode) {
                        case 3001:
                            home.setText(item.getTitle());
                            startPoi = item;
                            this.cityName = startPoi.getCityName();
                            // Coordinates come from the place's LatLonPoint and are stored as
                            // text, matching the format of the intent-supplied values.
                            this.startLon = startPoi.getLatLonPoint().getLongitude() + "";
                            this.startLat = startPoi.getLatLonPoint().getLatitude() + "";
                            break;
                        case 3002:
                            work.setText(item.getTitle());
                            endPoi=item;
                            this.endLon = endPoi.getLatLonPoint().getLongitude() + "";
                            this.endLat = endPoi.getLatLonPoint().getLatitude() +"";
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same page name, so the analytics pair them; if one changes,
        // change both.
        MobclickAgent.onPageStart("线路申请1");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("线路申请1");
        MobclickAgent.onPause(this);
    }
}

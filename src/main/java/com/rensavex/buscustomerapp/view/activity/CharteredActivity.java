/*
 * Collects a charter-bus request. The user picks departure and destination through
 * ChooseLocationActivity and a date through a time picker, then types a name, head count, phone
 * and remark. The picked places come back in onActivityResult under request code 0 or 1 and are
 * written into startText and endText. The submit handler reads those text views back. Submit
 * checks the required fields, sends them as a map through WebServicrUtils on an IO thread, and on
 * the main thread shows a confirmation dialog for an "ok" reply or a failure toast otherwise. A
 * banner at the top rotates two images loaded with Glide.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.Servers;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description:: 包车的UI界面
 */

public class CharteredActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Image URLs added in initWidget and handed to the banner, which shows one slide per entry.
     */
    private List<String> imgs = new ArrayList<>();
    //包车出发地点和目的地点
    private String start;
    /**
     * onActivityResult writes start and end, but submission reads startText and endText instead,
     * and the exchange button swaps only those views.
     */
    private String end;

    @BindView(R.id.cs_phone)
    TextView cs_phone;//客服电话
    @BindView(R.id.cs_edit)
    EditText cs_edit;//包车备注
    @BindView(R.id.phone)
    EditText phone;//包车联系电话
    @BindView(R.id.number)
    EditText number;//包车人数
    @BindView(R.id.name)
    EditText name;//包车联系人姓名
    @BindView(R.id.start_text)
    TextView startText;//出发地点显示框
    @BindView(R.id.end_text)
    TextView endText;//目的地显示框
    @BindView(R.id.cs_submit)
    TextView cs_submit;//包车提交按钮
    @BindView(R.id.date)
    TextView dateText;//包车时间
    @BindView(R.id.openDate)
    LinearLayout openDate;//打开时间框的按钮
    @BindView(R.id.travel_exchange)
    ImageView exchange;//地点切换按钮

    /**
     * Runs the base theme setup first, then applies AppTheme3 on top of it.
     */
    @Override
    protected void initTheme() {
        super.initTheme();
        setTheme(R.style.AppTheme3);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        title.setText("包车");

        //设置图片数据
        imgs.add(Servers.MANAGE + "mipmap/app_banner1.png");
        imgs.add(Servers.MANAGE + "mipmap/app_banner2.jpg");

        //初始化banner
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // LocalImageHolderView turns each URL in imgs into a page, and slides advance every 2500
        // ms. start() is called last, once loader, images and delay are set.
        banner.setImageLoader(new LocalImageHolderView()).setImages(imgs)
                .setDelayTime(2500)
                .setIndicatorGravity(6).start();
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

        //点击客服电话
        cs_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-00-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //点击提交按钮
        cs_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are read into final locals so the anonymous subscribe block, which
                // runs later on another thread, can capture them.
                final String csMessage = cs_edit.getText().toString();
                final String phoneMessage = phone.getText().toString();
                final String numMessage = number.getText().toString();
                final String nameMessage = name.getText().toString();
                final String startMessage = startText.getText().toString();
                final String endMessage = endText.getText().toString();
                final String dateMessage = dateText.getText().toString();

                // Checks run in this order and stop at the first failure, so only one toast shows.
                // A place view counts as empty while it still shows its prompt text. Date and
                // remark are not checked and are sent as they stand.
                if (startMessage.equals("") || startMessage.equals("请选择出发地")) {
                    Toast.makeText(CharteredActivity.this, "请选择出发地!", Toast.LENGTH_LONG).show();
                } else if (endMessage.equals("") || endMessage.equals("请选择目的地")) {
                    Toast.makeText(CharteredActivity.this, "请选择目的地!", Toast.LENGTH_LONG).show();
                } else if (nameMessage.equals("")) {
                    Toast.makeText(CharteredActivity.this, "请填写联系人姓名!", Toast.LENGTH_LONG).show();
                } else if (numMessage.equals("")) {
                    Toast.makeText(CharteredActivity.this, "请填写乘车人数!", Toast.LENGTH_LONG).show();
                } else if (phoneMessage.equals("")) {
                    Toast.makeText(CharteredActivity.this, "请填写联系人电话!", Toast.LENGTH_LONG).show();
                } else {
                    // The web-service call runs on Schedulers.io() and its one reply is delivered
                    // on the main thread, where the toast and dialog may touch views. For example,
                    // a reply of "ok" opens the dialog, and any other string shows 提交失败.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws IOException, XmlPullParserException {
                            //调用包车服务向服务器提交信息
                            Map<String, String> map = new HashMap<>();
                            map.put("chufa", startMessage);
                            map.put("mudi", endMessage);
                            map.put("renshu", numMessage);
                            map.put("cdate", dateMessage);
                            map.put("person", nameMessage);
                            map.put("tel", phoneMessage);
                            map.put("remark", csMessage);
                            e.onNext(WebServicrUtils.getInstance().addChartered(map));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String s) {
                                    // Only the exact, case-sensitive string "ok" counts as
                                    // success.
                                    if (s.equals("ok")) {
                                        //展示提示框
                                        showDialog();
                                    } else {
                                        Toast.makeText(CharteredActivity.this, "提交失败!", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // IOException or XmlPullParserException thrown inside
                                    // subscribe arrive here and get the same toast as a non-"ok"
                                    // reply.
                                    Toast.makeText(CharteredActivity.this, "提交失败!", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });

        //点击弹出时间选择框
        openDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built on every click. The chosen Date is formatted by
                // TimeRender.timeToStr into dateText, and that text is what submit sends as cdate.
                TimePickerView pvTime = new TimePickerBuilder(CharteredActivity.this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        dateText.setText(TimeRender.timeToStr(date));
                    }
                }).setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.gray1))//取消按钮文字颜色
                        .build();
                pvTime.show();
            }
        });

        //点击出发地
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择用车地点界面
                Intent intent = new Intent(CharteredActivity.this, ChooseLocationActivity.class);
                // Type 0 with request code 0 marks a departure pick; onActivityResult uses the
                // request code to decide which view to fill.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 0);
            }
        });

        //点击目的地
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择用车地点界面
                Intent intent = new Intent(CharteredActivity.this, ChooseLocationActivity.class);
                // Type 1 with request code 1 marks a destination pick.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });

        //点击交换位置
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //交换目的地实际内容
                String temp = startText.getText().toString();
                startText.setText(endText.getText().toString());
                endText.setText(temp);
            }
        });
    }

    /**
     * Only result code 1001 is handled, so other results, such as leaving the picker with back,
     * keep both places unchanged. The picked PoiItem arrives under "poi", and its title fills the
     * view for the request code: 0 for departure, 1 for destination.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            PoiItem poiItem = data.getParcelableExtra("poi");
            switch (requestCode) {
                case 0:
                    if (poiItem != null) {
                        start = poiItem.getTitle();
                        startText.setText(start);
                    }
                    break;
                case 1:
                    if (poiItem != null) {
                        end = poiItem.getTitle();
                        endText.setText(end);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //展示包车提交后的提示框
    private void showDialog() {
        // Runs after a successful submit. The form keeps its contents, and the yes button only
        // dismisses the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        View v = getLayoutInflater().inflate(R.layout.dialog_ca_layout, null);
        dialog.setView(v, 0, 0, 0, 0);
        dialog.show();
        //获取窗口的大小
        int width = getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        //设置宽高
        p.width = width - width / 3;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p);
        v.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_chartered;
    }

    /**
     * 说明：自定义网络图片
     */
    public static class LocalImageHolderView implements ImageLoaderInterface<ImageView> {

        /**
         * Glide loads whatever path object the banner passes; here these are the URL strings from
         * imgs.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //使用Glide加载图片
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            // Each page is a new ImageView with seachbg as its background, which shows until Glide
            // has drawn the image.
            imageView.setBackgroundResource(R.drawable.seachbg);
            return imageView;
        }
    }
}

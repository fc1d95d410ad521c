/*
 * Lists cities loaded from a web service and returns the one the user taps. initData starts a
 * background thread that fetches and parses the city XML and posts the list to a main-thread
 * handler as message 2001. The handler puts a placeholder row at index 0 ahead of the fetched
 * cities, shows the list, and only then starts a one-shot AMap location request. When the fix
 * arrives, row 0 becomes either the matching served city or the located name marked as not yet
 * served. Tapping a row returns its CityBean with result code 1002; row 0 does nothing while it is
 * a placeholder or unserved.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.CityBean;
import com.rensavex.buscustomerapp.utils.RecyclerItemClickListener;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.CityItem;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description:: 选择开通城市的界面
 */

public class ChooseCityActivity extends BaseActivity {

    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.local_city)
    TextView localCity;
    @BindView(R.id.city_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.head_left)
    ImageView back;

    private List<CityBean> citys = new ArrayList<>();//定义一个列表存储城市数据
    private CommonRcvAdapter<CityBean> adapter;//城市列表的适配器

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText(R.string.title_city);

        //初始化适配器
        adapter = new CommonRcvAdapter<CityBean>(citys) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new CityItem();
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getCitys();
    }

    private void getCitys() {
        // The blocking web-service call runs on its own thread, so it never holds the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //从指定服务地址中，获取城市数据
                    String s = WebServicrUtils.getInstance().getCityInWebService();
                    // The XML string is re-encoded as UTF-8 bytes so getCitys can parse it as a
                    // stream.
                    InputStream is = new ByteArrayInputStream(s.getBytes("UTF-8"));
                    List<CityBean> citys = WebServicrUtils.getInstance().getCitys(is);
                    // A null or empty list sends no message. The screen then stays empty and
                    // location is never started. Any exception is only printed.
                    if (citys != null && citys.size() > 0) {
                        //发消息给handle
                        Message msg = Message.obtain();
                        msg.what = 2001;
                        msg.obj = citys;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //接收城市数据的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The handler is created on the main thread with the activity, so this code may change
            // citys and the adapter. Each 2001 message appends to citys rather than replacing it.
            if (msg.what == 2001) {
                //获取到城市数据，显示出来
                List<CityBean> cityBeans = (List<CityBean>) msg.obj;
                // Row 0 is the located city's row, "定位中..." until the fix arrives.
                CityBean located = new CityBean();
                located.setCityName("定位中...");
                citys.add(located);
                citys.addAll(cityBeans);

                //显示城市列表
                adapter.setData(citys);
                // The whole list is redrawn once here. Location starts only after this, so the
                // listener finds the fetched rows in place.
                adapter.notifyDataSetChanged();

                //开始定位
                startGetLocation();
            }
        }
    };

    //高德定位
    public AMapLocationClient mLocationClient = null;
    /**
     * Both location objects are created anew by each startGetLocation call; mLocationListener is
     * the client's only callback.
     */
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            //定位页面城市显示
            String city = amapLocation.getCity();
            // The header shows the raw located name, while row 0 gets a served entry or a marked
            // name.
            localCity.setText(city);

            if (citys != null && citys.size() > 0) {
                // Row 0 is first marked unserved; for example, a located "Xi'an" becomes
                // "Xi'an(暂未开通)". The loop below replaces it only when a fetched name equals the
                // located name exactly.
                citys.get(0).setCityName(city + "(暂未开通)");
                //遍历获取到的城市列表，根据定位结果获取到当前定位城市信息
                for (int i = 0; i < citys.size(); i++) {
                    if (city.equals(citys.get(i).getCityName())) {
                        // A matching city is copied into slot 0, the located city's row; when
                        // there are several matches the last one wins. With no match row 0 says
                        // the city is not served yet. Only row 0 is redrawn.
                        citys.set(0, citys.get(i));
                    }
                }
                //显示城市列表
                adapter.setData(citys);
                adapter.notifyItemChanged(0);
            }
        }
    };

    public void startGetLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明mLocationOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式，低功耗定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // One fix, then the client stops, so this listener runs once per startGetLocation call;
        // with the cache off the result is a fresh fix.
        mLocationOption.setOnceLocation(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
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

        //点击recyclerview的item
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击itme返回结果
                if (position == 0) {
                    // Taps on row 0 are ignored until it holds a served city: not the 定位中...
                    // placeholder, not a 暂未开通 name and not empty.
                    if (!citys.get(0).getCityName().contains("暂未开通")
                            && !citys.get(0).getCityName().equals("定位中...") &&
                            !citys.get(0).getCityName().equals("")) {
                        //点击第一项，获取定位城市信息
                        //将定位的城市信息返回
                        Intent intent = new Intent();
                        // The CityBean is returned under "city" with result code 1002.
                        intent.putExtra("city", citys.get(position));
                        setResult(1002, intent);
                        //关闭该activity
                        finish();
                    }
                } else {//点击其余城市返回
                    //将选中的城市信息返回
                    Intent intent = new Intent();
                    intent.putExtra("city", citys.get(position));
                    setResult(1002, intent);
                    //关闭该activity
                    finish();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a city list still queued for delivery, so the handler will not touch views after
        // the activity is gone. The fetch thread itself is not stopped.
        if (handler != null) {
            handler.removeMessages(2001);
        }
    }

    /**
     * 获取当前Activity布局Layout的Id
     *
     * @return id
     */
    @Override
    protected int getContentId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("城市选择");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("城市选择"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}

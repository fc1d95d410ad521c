/*
 * Shows one bus trip on an AMap map. It reads whichever ticket object the launching intent carries
 * and asks the presenter for that trip's stations. It then draws the driving route through those
 * stations with a marker for each one and polls the bus position every ten seconds on a background
 * thread. Each polled point is passed through the Handler to the main thread and appended to
 * moveLat, and the bus marker slides from the previous point to the newest one. initView sets
 * start before initMap requests stations, because loadedStation uses start to find the boarding
 * station for the navigation button. onDestroy stops the poller and drops queued position
 * messages.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BaseReqeust;
import com.rensavex.buscustomerapp.model.bean.MonthTBean;
import com.rensavex.buscustomerapp.model.bean.MyTicketBean;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.TravelBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;
import com.rensavex.buscustomerapp.presenter.MapTicketPresenter;
import com.rensavex.buscustomerapp.presenter.contract.MapTicketContract;
import com.rensavex.buscustomerapp.utils.DrivingRouteOverlay;
import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.TaylorImagWindow;
import com.rensavex.buscustomerapp.view.myview.TaylorPopupWindowD;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import com.rensavex.buscustomerapp.utils.Servers;

/**
 * @类描述:车票地图详情页
 */
public class MapTicketActivity extends BaseActivityMvp implements MapTicketContract.MapTicketView {

    /**
     * backTicket is the header's right-hand refund button and stays visible only when a
     * MyTicketBean was passed in; daohang opens navigation towards startL.
     */
    private TextView title, backTicket, daohang;
    private ImageView back, show_road, start_location, bus_location;
    private TextView ticket;
    private AlertDialog build;
    private MapView mapView;
    /**
     * At most one of myTicketBean, ticketBean and monthTicket is read from the intent, tried in
     * that order, and every branch in this class tests them in the same order.
     */
    private TravelBean.DataBean.ResultListBean ticketBean;
    private MonthTBean.DataBean monthTicket;
    private MyTicketBean myTicketBean;
    private AMap aMap;
    private LoadingDialog waitDialog;
    /**
     * Set by loadedStation in route order; the first and last entries are the endpoints handed to
     * the route overlay.
     */
    private List<StationBean> stationBeans;
    /**
     * Created once by initMap; movePath is the point list handed to it for each animation and is
     * rebuilt on every call.
     */
    private SmoothMoveMarker moveMarker;
    private List<LatLng> movePath;
    /**
     * Every bus position received, in arrival order; shown code only appends, so the last element
     * is always the newest fix, which the bus_location button uses.
     */
    private List<LatLng> moveLat = new ArrayList<>();
    /**
     * Built with this view at field initialisation and handed to the base class through
     * bindPresenter.
     */
    private MapTicketContract.MapTicketPresenter presenter = new MapTicketPresenter(this);
    private Thread thread;
    /**
     * Set only by onDestroy; once set, the poller leaves its loop on an empty or (0,0) position.
     */
    private boolean threadIsClosed = false;
    /**
     * The marker whose info window is currently open, kept so that a tap on bare map can close it.
     */
    private Marker clickMarker = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mapView is assigned in initView, so it must already be set when this line runs after
        // super.onCreate, or the call fails on null.
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme1);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void initView() {
        mapView = findViewById(R.id.map);
        title = findViewById(R.id.head_title);
        back = findViewById(R.id.head_left);
        ticket = findViewById(R.id.ticket);
        daohang = findViewById(R.id.daohang);
        backTicket = findViewById(R.id.head_right);
        start_location = findViewById(R.id.start_location);
        show_road = findViewById(R.id.show_road);
        bus_location = findViewById(R.id.bus_location);

        // The activity itself is the listener for every button, and onClick dispatches on the view
        // id.
        show_road.setOnClickListener(this);
        start_location.setOnClickListener(this);
        backTicket.setOnClickListener(this);
        bus_location.setOnClickListener(this);
        daohang.setOnClickListener(this);
        //判断传进来的时哪一个bean
        if (getIntent() != null) {
            // The "ticket" extra comes with the user's own ticket, whose myStart names the
            // boarding station.
            myTicketBean = (MyTicketBean) getIntent().getSerializableExtra("ticket");
            if (myTicketBean == null) {
                ticketBean = (TravelBean.DataBean.ResultListBean) getIntent().getSerializableExtra("tic");
                // Trip-list entries cannot be refunded here, so the refund button is hidden.
                backTicket.setVisibility(View.GONE);
            } else {
                start = myTicketBean.getMyStart();
            }
            // When neither earlier extra is present, the "month" extra is required, because
            // getGmqsz is called on it without a null check.
            if (ticketBean == null && myTicketBean == null) {//由月票进入
                monthTicket = (MonthTBean.DataBean) getIntent().getSerializableExtra("month");
                backTicket.setVisibility(View.GONE);
                start = monthTicket.getGmqsz();

            } else {
                if (myTicketBean == null) {
                    // For trip entries the boarding station is gmqsz; loadedStation compares it to
                    // station names with equals, so it must match exactly.
                    start = ticketBean.getGmqsz();
                }
            }
        }
        title.setText("详情");
        back.setOnClickListener(this);
        ticket.setOnClickListener(this);


        // aMap must be obtained before initMap, startGetLocation and the style setup below, since
        // all of them use it.
        aMap = mapView.getMap();
        //不显示缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initMap();
        startGetLocation();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_lo));//设置小蓝点的图标
        myLocationStyle.myLocationType(5);
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));//设置圆形的填充颜色
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));//设置圆形的边框颜色
        // The blue dot refreshes every 5000 ms; this is separate from the one-shot
        // mLocationClient, which only moves the camera.
        myLocationStyle.interval(5000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_map_ticket;
    }

    @Override
    public void initData() {
        //自定义style


        copyFile();
        // One inflated view is cached and refilled by render for each marker, so only one info
        // window's content exists at a time.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(final Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(getApplicationContext()).inflate(
                            R.layout.map_infiwindow_layout, null);
                }

                render(marker, infoWindow);

                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            /**
             * 自定义infiWindow窗口
             */
            public void render(final Marker marker, View view) {
                TextView time = view.findViewById(R.id.time);
                TextView name = view.findViewById(R.id.name);
                TextView photo = view.findViewById(R.id.photo);
                TextView daohang = view.findViewById(R.id.daohang);
                // Snippets have the form label？image？info joined by a full-width question mark;
                // for "预计到达：08:30？a.jpg？Gate A", index 0 is "预计到达：08:30", 1 is "a.jpg" and 2 is
                // "Gate A".
                time.setText(marker.getSnippet().split("？")[0]);
                name.setText(marker.getTitle());
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Untitled markers are ignored; titled ones carry the three-part snippet
                        // built in loadedStation.
                        if (marker.getTitle() != null && !marker.getTitle().equals("")) {
                            String url = marker.getSnippet().split("？")[1];
                            String info = marker.getSnippet().split("？")[2];
                            Log.i("taylor", url);
                            // The test against "null" is needed because a null image joined into
                            // the snippet by string concatenation becomes the text "null".
                            if (url != null && !url.equals("") && !url.equals("null") && url.length() > 0) {
                                TaylorImagWindow taylorImagWindow = new TaylorImagWindow(mContext, url, info);
                                taylorImagWindow.show();
                            } else {
                                ToastUtils.show("暂无站点图片");
                            }
                        }
                    }
                });
                daohang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the navigation popup towards the tapped station's position, not
                        // towards startL.
                        new TaylorPopupWindowD(MapTicketActivity.this, marker.getPosition()).showAtDropDownCenter(v);
                    }
                });
                return;
            }

        });
        // Tapping the window body does the same as the photo button: it shows the station image or
        // a no-image toast.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.getTitle() != null && !marker.getTitle().equals("")) {
                    String url = marker.getSnippet().split("？")[1];
                    String info = marker.getSnippet().split("？")[2];
                    Log.i("taylor", url);
                    if (url != null && !url.equals("") && !url.equals("null") && url.length() > 0) {
                        TaylorImagWindow taylorImagWindow = new TaylorImagWindow(mContext, url, info);
                        taylorImagWindow.show();
                    } else {
                        ToastUtils.show("暂无站点图片");
                    }
                }
            }
        });
        // Returning true consumes the tap, so AMap's default marker handling does not run; only
        // titled markers open a window, and untitled ones do nothing.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                if (marker.getTitle() != null && !marker.getTitle().equals("")) {
                    clickMarker = marker;
                    clickMarker.showInfoWindow();
                }
                return true;
            }
        });
        //地图的点击事件
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap closes the open window and forgets the marker; with nothing open, it
                // does nothing.
                if (clickMarker != null && clickMarker.isInfoWindowShown()) {
                    clickMarker.hideInfoWindow();
                    clickMarker = null;
                }
            }
        });
    }

    /**
     * Puts the raw style resource into a folder on external storage and points the map at that
     * copy.
     */
    private void copyFile() {
        try {
            File tempFile = new File(Environment.getExternalStorageDirectory().
                    getAbsoluteFile(), "com.rensavex.buscustomerapp");
            if (!tempFile.exists()) {
                tempFile.mkdir();
            }
            File styleFile = new File(tempFile.getAbsoluteFile(), "style.data");
            // 判断样式文件是否存在
            if (styleFile.exists()) {
                aMap.setCustomMapStylePath(tempFile.getAbsolutePath() + "/style.data");
                aMap.setMapCustomEnable(true);
                return;
            }
            InputStream in = getResources().openRawResource(R.raw.style);
            styleFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(styleFile);
            // Copies the resource in 1 KB chunks until read returns -1.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            aMap.setCustomMapStylePath(styleFile.getAbsolutePath());
            aMap.setMapCustomEnable(true);
            fos.flush();
            fos.close();
            in.close();

        } catch (IOException e) {
            // Any IOException is only logged; if it happens before the style path is set, the map
            // keeps its default style.
            e.printStackTrace();
        }
    }

    /**
     * Created by startGetLocation; the start_location button restarts this same client.
     */
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * One fix per start, with caching disabled, so every call asks for a fresh position instead of
     * reusing the last one.
     */
    public void startGetLocation() {//开始定位

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Tracks whether the traffic layer is on; flipped only by the show_road button.
     */
    private boolean isShowTraffic = false;
    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location.getErrorCode() != 0) {
                return;
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(),
                    location.getLongitude()));
            // Setting zoom on the same update lets one animation both pan and zoom.
            cameraUpdate.getCameraUpdateFactoryDelegate().zoom = 18f;
            aMap.animateCamera(cameraUpdate);
        }
    };

    /**
     * Chooses the trip number to load: getTravelNum for a MyTicketBean, otherwise getCh of the
     * month or trip bean. With no bean, no stations load, so neither the route nor the poll thread
     * starts.
     */
    private void initMap() {
        // The guard keeps a single bus marker if initMap runs again.
        if (moveMarker == null) {
            moveMarker = new SmoothMoveMarker(aMap);
            moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.dgp_gn_icon_bus));
        }
        if (myTicketBean != null) {
            presenter.startLoadStations(myTicketBean.getTravelNum());
        } else {
            if (monthTicket != null) {
                presenter.startLoadStations(monthTicket.getCh());
            } else {
                if (ticketBean != null) {
                    presenter.startLoadStations(ticketBean.getCh());
                }
            }
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_location:
                // Centres on the newest polled bus position at zoom 13; with no positions yet it
                // reports that the bus has not departed.
                if (moveLat.size() > 0) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(moveLat.get(moveLat.size() - 1).latitude, moveLat.get(moveLat.size() - 1).longitude));
                    cameraUpdate.getCameraUpdateFactoryDelegate().zoom = 13f;
                    aMap.animateCamera(cameraUpdate);
                } else {
                    ToastJoe.getmToastJoe().ToastShowRight(MapTicketActivity.this, null, "暂未发车");
                }

                break;
            case R.id.daohang:
                // startL stays null when no station name matched start, and the button then does
                // nothing.
                if (startL != null) {
                    TaylorPopupWindowD taylorPopupWindowD = new TaylorPopupWindowD(MapTicketActivity.this, startL);
                    taylorPopupWindowD.showAtDropDownCenter(v);
                }

                break;
            case R.id.head_left:
                finish();
                break;
            case R.id.head_right:
                //用月票进入else
                if (myTicketBean != null) {
                    // Refunds are offered only for non-month tickets whose state text is exactly
                    // "待乘车"; month tickets get no response.
                    if (!myTicketBean.isMonth) {
                        if (myTicketBean.getState().equals("待乘车")) {
                            showDialog("退票？", "确定退票？");
                        } else {
                            ToastJoe.getmToastJoe().ToastShow(MapTicketActivity.this, null, "当前班次不支持退票");
                        }
                    }
                } else {
                    // For the other ticket kinds the button is simply hidden again.
                    if (monthTicket != null) {
                        backTicket.setVisibility(View.GONE);

                    } else {
                        if (ticketBean != null) {
                            backTicket.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.show_road:
                // The icon is chosen from the state before the toggle: turning traffic on shows
                // icon_traffic_pre, and turning it off shows icon_traffic.
                if (isShowTraffic) {
                    show_road.setImageResource(R.mipmap.icon_traffic);
                } else {
                    show_road.setImageResource(R.mipmap.icon_traffic_pre);
                }
                aMap.setTrafficEnabled(!isShowTraffic);
                isShowTraffic = !isShowTraffic;
                break;
            case R.id.start_location:
                // Reuses the one-shot client, so each press yields a single new fix and one camera
                // move.
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
                break;
            case R.id.ticket:
                if (myTicketBean != null) {
                    Log.i("test1", "1");
                    Intent intent = new Intent(MapTicketActivity.this, MyTicketActivity.class);
                    intent.putExtra("ticketID", myTicketBean.getId());
                    startActivity(intent);
                } else {
                    if (ticketBean != null) {
                        // A ticketType of 1 opens the month ticket list; any other type opens that
                        // ticket's detail page by id.
                        if (ticketBean.getTicketType() == 1) {
                            //月票的
                            startActivity(new Intent(MapTicketActivity.this, MyMonthTicketActivity.class));
                        } else {
                            //普通车票
                            Intent intent = new Intent(MapTicketActivity.this, MyTicketActivity.class);
                            intent.putExtra("ticketID", ticketBean.getId());
                            startActivity(intent);
                        }
                    } else {
                        // With only a month ticket, or no bean at all, the month ticket list
                        // opens.
                        startActivity(new Intent(MapTicketActivity.this, MyMonthTicketActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * Builds the refund confirmation dialog; only the head_right branch calls it, so myTicketBean
     * is non-null whenever Yes is tapped.
     */
    private void showDialog(String title, String content) {
        build = new AlertDialog.Builder(MapTicketActivity.this, R.style.AlertDialogStyle).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_cancle_layout, null);
        build.setView(view, 0, 0, 0, 0);
        build.show();
        WindowManager manager = getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        Window window = build.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Two thirds of the screen width using integer division; 1080 gives 1080 - 360 = 720, and
        // 1000 gives 1000 - 333 = 667.
        params.width = width - width / 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        build.getWindow().setAttributes(params);
        build.setCanceledOnTouchOutside(true);
        TextView titleView = view.findViewById(R.id.message);
        TextView messageView = view.findViewById(R.id.message1);
        titleView.setText(title);
        messageView.setText(content);
        Button yes = view.findViewById(R.id.yes);
        Button no = view.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" is sent with the ticket id; the dialog stays open until the request
                // finishes.
                doCancleTicket(myTicketBean.getId(), "0");

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
    }

    /**
     * Sends id and type as a JSON body to the cancel endpoint through the shared Volley queue, and
     * reports the outcome with toasts.
     */
    private void doCancleTicket(String id, String type) {
        RequestQueue queue = App.getQueue();
        String url = Servers.API + "order/cancelOrder";
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a non-null body, Volley's JsonObjectRequest sends a POST and delivers both
        // callbacks on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("taylor", String.valueOf(response));
                Gson gson = new Gson();
                BaseReqeust bean = gson.fromJson(String.valueOf(response), BaseReqeust.class);
                // Code "201" means success. initData then runs again, which re-applies the style
                // and re-registers the map listeners but does not reload stations or markers.
                if (bean != null && bean.getReCode().equals("201")) {
                    ToastJoe.getmToastJoe().ToastShowRight(MapTicketActivity.this, null, "退票成功，钱款将在两个工作日内原路退回");
                    initData();
                } else {
                    // Code "301" shows the server's own text; any other code shows a generic
                    // failure message.
                    if (bean.getReCode().equals("301")) {
                        ToastJoe.getmToastJoe().ToastLongShow(MapTicketActivity.this, null, bean.getCodeTxt());
                    } else {
                        ToastJoe.getmToastJoe().ToastLongShow(MapTicketActivity.this, null, "退票失败");
                    }
                }
                // The dialog is dismissed on every response, as it is in the error callback.
                build.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastJoe.getmToastJoe().ToastLongShow(MapTicketActivity.this, null, "退票失败");
                build.dismiss();
            }
        });
        queue.add(jsonObjectRequest);
    }

    @Override
    public void showLoading() {
        // A single LoadingDialog is created lazily and reused, so repeated showLoading calls never
        // stack dialogs.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this);

        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * The overlay is built only while it is still null, so later first-pass searches redraw the
     * path it was first built with.
     */
    private RouteSearch routeSearch;
    private DrivingRouteOverlay drivingRouteOverlay;

    /**
     * Plans a driving route from start to end through points as waypoints. isFirst selects drawing
     * the route overlay or animating the bus marker along the result.
     */
    private void startRouteSearch(LatLng start, LatLng end, List<LatLng> points, final boolean isFirst) {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

                // Only a result with code 1000 and at least one path is used, and only its first
                // path; anything else leaves the map unchanged.
                if (errorCode == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        if (drivePath == null) {
                            return;
                        }

                        if (isFirst) {
                            if (drivingRouteOverlay == null) {
                                // With stations known, the first and last StationBean are passed
                                // to the overlay as well; the second branch is used for an empty
                                // list.
                                if (stationBeans.size() > 0) {
                                    drivingRouteOverlay = new DrivingRouteOverlay(MapTicketActivity.this.mContext, aMap, drivePath,
                                            driveRouteResult.getStartPos(),
                                            driveRouteResult.getTargetPos(), null, stationBeans.get(0),
                                            stationBeans.get(stationBeans.size() - 1));
                                } else {
                                    drivingRouteOverlay = new DrivingRouteOverlay(MapTicketActivity.this.mContext, aMap, drivePath,
                                            driveRouteResult.getStartPos(),
                                            driveRouteResult.getTargetPos(), null);
                                }
                            }

                            drivingRouteOverlay.setNodeIconVisibility(false);

                            drivingRouteOverlay.setIsColorfulline(true);
                            // Removing before adding keeps repeated searches from stacking
                            // duplicate route lines.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                        } else {
                            // Not reached by shown callers, which always pass true; it would
                            // animate the bus along the whole planned path.
                            startMoveCar(drivePath);
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
        LatLonPoint startPoint = new LatLonPoint(start.latitude, start.longitude);
        LatLonPoint endPoint = new LatLonPoint(end.latitude, end.longitude);
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        // Each waypoint is converted from map LatLng to the search service's LatLonPoint, keeping
        // order.
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                latLonPoints.add(new LatLonPoint(points.get(i).latitude, points.get(i).longitude));
            }
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, latLonPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The query returns at once, and the result arrives later in onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Created on the main thread, so position messages from the poll thread are handled where the
     * map can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 20010 is the message id shared by the poll thread, this handler and removeMessages
            // in onDestroy.
            if (msg.what == 20010) {
                LatLng latLng = (LatLng) msg.obj;
                // A null position closes the screen.
                if (latLng == null) {
                    finish();
                    return;
                }
                // A (0,0) position means the trip is over: a toast is shown and the activity
                // finishes.
                if (latLng.longitude == 0 && latLng.latitude == 0) {
                    ToastJoe.getmToastJoe().ToastShowRight(MapTicketActivity.this, null, "本次行程已结束，欢迎下次乘坐");
                    finish();
                }
                // 坐标为(1,1)时不移动车辆
                if (latLng.longitude != 1 || latLng.latitude != 1) {
                    if (latLng != null) {
                        moveLat.add(latLng);
                    }
                    if (moveLat != null) {
                        // With one point, the marker is placed there without motion; with
                        // [P1,P2,P3], it animates P2 to P3.
                        if (moveLat.size() < 2) {
                            startMoveCar1(moveLat.get(0), moveLat.get(0));
                        } else {
                            startMoveCar1(moveLat.get(moveLat.size() - 2), moveLat.get(moveLat.size() - 1));
                        }
                    }
                }

            }
        }
    };
    /**
     * startL is the boarding station's position, found in loadedStation; start is its name, set in
     * initView.
     */
    private LatLng startL = null;
    private String start = "";

    /**
     * Presenter callback with the trip's ordered stations. It draws the route, starts the poller
     * and adds station markers, and it needs at least one station because latLngs.get(0) is read
     * unguarded.
     */
    @Override
    public void loadedStation(List<StationBean> stationBeans) {
        this.stationBeans = stationBeans;
        List<LatLng> latLngs = new ArrayList<>();
        List<LatLng> middleL = new ArrayList<>();
        for (int i = 0; i < stationBeans.size(); i++) {
            latLngs.add(new LatLng(stationBeans.get(i).getLat(), stationBeans.get(i).getLng()));
            // On duplicate names the last matching station wins.
            if ((stationBeans.get(i).getName()).equals(start)) {
                startL = new LatLng(stationBeans.get(i).getLat(), stationBeans.get(i).getLng());
            }

        }
        // Waypoints are the stations without the two endpoints; for A,B,C,D the route runs A to D
        // through B and C, and with two or fewer stations there are none.
        if (stationBeans.size() > 2) {
            middleL.addAll(latLngs);
            middleL.remove(0);
            middleL.remove(middleL.size() - 1);
        }
        startRouteSearch(latLngs.get(0), latLngs.get(latLngs.size() - 1), middleL, true);
        // Polls the bus position roughly every ten seconds until interrupted, or until asked to
        // close and it receives an empty or (0,0) position.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        String travelNum = "";
                        // cs falls back to "001" unless a MyTicketBean or month ticket supplies
                        // its own code.
                        String cs = "001";
                        if (myTicketBean != null) {
                            travelNum = myTicketBean.getTravelNum();
                            cs = myTicketBean.getCityId();
                        } else if (monthTicket != null) {
                            travelNum = monthTicket.getCh();
                            cs = monthTicket.getCs();
                        } else if (ticketBean != null) {
                            travelNum = ticketBean.getCh();
                            cs = "001";
                        }
                        // Blocking web-service call on this background thread; the returned XML is
                        // parsed into a LatLng by the other getBusLocation overload.
                        String xml = WebServicrUtils.getInstance().getBusLocation(travelNum, cs);
                        InputStream ins = new ByteArrayInputStream(xml.getBytes("UTF-8"));
                        LatLng latLng = WebServicrUtils.getInstance().getBusLocation(ins);
                        if (threadIsClosed) {
                            if (latLng == null || latLng.longitude == 0 && latLng.latitude == 0) {
                                break;
                            }
                        }
                        Message message = new Message();
                        message.what = 20010;
                        message.obj = latLng;
                        // Every parsed result, including null and (0,0), is posted so the handler
                        // can decide whether to finish the screen.
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The interval is ten seconds, matching the ten passed to
                        // setTotalDuration, so each slide roughly fills the gap until the next
                        // fix.
                        Thread.sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends the loop. If onDestroy interrupts during the network
                        // call and the flag survives, sleep throws at once.
                        break;
                    }
                }
            }
        });
        thread.start();
        //添加点站
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.jing)));
        markerOptions.setFlat(true);
        // A single MarkerOptions is reused, with title, snippet and position overwritten before
        // each addMarker; the loop stops before the last station.
        for (int i = 0; i < stationBeans.size() - 1; i++) {
            LatLng latLng = new LatLng(stationBeans.get(i).getLat(), stationBeans.get(i).getLng());
            markerOptions.title(stationBeans.get(i).getName());
            // Builds the label？image？info snippet that render and the click handlers split apart.
            markerOptions.snippet("预计到达：" + stationBeans.get(i).getTime() + "？" +
                    stationBeans.get(i).getImg() +
                    "？" + stationBeans.get(i).getInfo());
            aMap.addMarker(markerOptions.position(latLng));

        }

    }

    /**
     * Presenter callback with a bus position; a null position adds nothing but still re-animates
     * from the points already held.
     */
    @Override
    public void getedLocation(LatLng latLng) {
        if (latLng != null) {
            moveLat.add(latLng);
        }
        if (moveLat != null) {
            // Same rule as the handler: one point is shown still, and more than one animate
            // between the last two; an empty list does nothing.
            if (moveLat.size() == 1) {
                startMoveCar1(moveLat.get(0), moveLat.get(0));
            } else {
                if (moveLat.size() > 1) {
                    startMoveCar1(moveLat.get(moveLat.size() - 2), moveLat.get(moveLat.size() - 1));
                }
            }
        }

    }

    /**
     * Joins the polyline points of every step of the planned path into one list, in order, and
     * slides the bus marker along it.
     */
    private void startMoveCar(DrivePath path) {
        if (movePath != null) {
            movePath.clear();
        } else {
            movePath = new ArrayList<>();
        }

        List<DriveStep> driveStepList = path.getSteps();
        for (int i = 0; i < driveStepList.size(); i++) {
            DriveStep driveStep = driveStepList.get(i);
            List<LatLonPoint> latLonPointList = driveStep.getPolyline();
            for (int j = 0; j < latLonPointList.size(); j++) {
                movePath.add(new LatLng(latLonPointList.get(j).getLatitude(), latLonPointList.get(j).getLongitude()));
            }
        }
        moveMarker.setPoints(movePath);
        // Total animation length of 10 for the whole path, however many points it has.
        moveMarker.setTotalDuration(10);
        moveMarker.startSmoothMove();
    }

    /**
     * Two-point slide from from to to; when both are the same point, the marker just appears
     * there.
     */
    private void startMoveCar1(LatLng from, LatLng to) {
        if (movePath != null) {
            movePath.clear();
        } else {
            movePath = new ArrayList<>();
        }
        movePath.add(from);
        movePath.add(to);

        moveMarker.setPoints(movePath);
        moveMarker.setTotalDuration(10);
        moveMarker.startSmoothMove();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls so it can pause and resume rendering
        // along with the screen.
        mapView.onResume();
        /**
         * 设置页面收集
         */
        MobclickAgent.onPageStart("车票地图详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        /**
         * 友盟统计结束
         */
        MobclickAgent.onPageEnd("车票地图详情");   // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }

    /**
     * Tears down the map, drops queued positions and stops the poll thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Pending position messages would otherwise reach the handler after destruction and act on
        // a finished screen.
        handler.removeMessages(20010);
        try {
            if (thread != null && thread.isAlive()) {
                // The flag is set before the interrupt so that a loop still running also exits on
                // an empty or (0,0) position.
                threadIsClosed = true;
                thread.interrupt();
                // join blocks the main thread until the poll loop has left, so no further messages
                // are posted after this method.
                thread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

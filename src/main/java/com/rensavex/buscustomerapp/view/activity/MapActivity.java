/*
 * Shows one bus line on a map and lets the rider mark one station as the end before going on to
 * buy a ticket. initView reads the line from the intent, sets up the map and the station list, and
 * asks the presenter for stations. loadedData then fills upStations with the first and last
 * station, shows them as two rows and calls startRouteSearch. startRouteSearch puts markers on the
 * intermediate stops and draws the driving route when the async result comes back. The list
 * toggles between those two rows and every station through an animated height change, and tapping
 * a row makes that station the second entry of upStations.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;
import com.rensavex.buscustomerapp.presenter.MapPresenter;
import com.rensavex.buscustomerapp.presenter.contract.MapContract;
import com.rensavex.buscustomerapp.utils.DrivingRouteOverlay;
import com.rensavex.buscustomerapp.utils.RecyclerItemClickListener;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.StationItem;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.TaylorImagWindow;
import com.rensavex.buscustomerapp.view.myview.TaylorPopupWindowD;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivityMvp implements MapContract.MapView {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.map_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.map_up)
    ImageView up;

    @BindView(R.id.framelayout)
    LinearLayout frameLayout;
    @BindView(R.id.line2)
    LinearLayout linearLayout;
    @BindView(R.id.travel_line_name)
    TextView travelLineName;
    @BindView(R.id.show_road)
    ImageView show_road;
    @BindView(R.id.start_location)
    ImageView start_location;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Built at field initialisation, so it exists before onCreate; bindPresenter hands this same
     * instance to the base class.
     */
    private MapContract.MapPresenter presenter = new MapPresenter(this);
    private BusTravelBean.DataBean.ResultListBean travelLineBean = null;
    /**
     * Starts empty and is replaced by the presenter's list in loadedData; the adapter is first
     * built on this empty instance, so no rows show until setData runs.
     */
    private List<StationBean> stations = new ArrayList<>();
    /**
     * Holds two entries once loadedData has run: index 0 is the first station and index 1 the
     * chosen end, which row taps overwrite. onShrink and startRouteSearch rely on that size.
     */
    private List<StationBean> upStations = new ArrayList<>(2);
    /**
     * Collapsed list height, measured at each expansion; onShrink animates back to it and does
     * nothing while it is still 0.
     */
    private int height1 = 0;
    /**
     * Height measured when a collapse starts, used as the animation's start value.
     */
    private int height2 = 0;
    /**
     * True while the list shows only the two upStations rows; the map_up button reads it to choose
     * between expanding and collapsing.
     */
    private boolean isUp = true;
    private LoadingDialog waitDialog;
    private CommonRcvAdapter<StationBean> adapter;
    @BindView(R.id.info_message)
    TextView info_message;
    @BindView(R.id.total_price)
    TextView total_price;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private RouteSearch routeSearch;
    private AMap map;
    private boolean isShowTraffic = false;
    /**
     * Marker whose info window a tap opened, kept so a later map tap can hide it.
     */
    private Marker clickMarker = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound map view gets its lifecycle call right after super.onCreate, so views must
        // already be bound by then or this line fails.
        mMapView.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            setTheme(R.style.AppTheme1);
        }
    }

    @Override
    public void initView() {
        title.setText("线路详情");
        back.setOnClickListener(this);
        up.setOnClickListener(this);
        show_road.setOnClickListener(this);
        start_location.setOnClickListener(this);
        submit.setOnClickListener(this);

        // map is needed by copyFile, the location style and every listener set in initData, so it
        // is read before any of them.
        map = mMapView.getMap();

        if (map.getUiSettings() != null) {
            map.getUiSettings().setZoomControlsEnabled(false);
        }

        copyFile();

        //rcview 初始化
        adapter = new CommonRcvAdapter<StationBean>(stations) {
            // Each item gets the station count at the time it is made, which is the full line's
            // count even while the adapter shows only the two collapsed rows.
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new StationItem(MapActivity.this.stations.size());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        if (getIntent() != null) {
            // The line arrives under the key lineNum; without it no stations load and the list
            // stays empty.
            travelLineBean = (BusTravelBean.DataBean.ResultListBean) getIntent().getSerializableExtra("lineNum");
            if (travelLineBean != null) {
                travelLineName.setText(travelLineBean.getXlqsz() + "—" + travelLineBean.getXlzdz());
                presenter.startLoadStations(travelLineBean.getXlbh());
                total_price.setText("￥" + travelLineBean.getXlpj());
                // The notice shows only for commute lines whose fcsj is null or starts with an
                // hour of 12 or less: fcsj 14:30 parses 14 and hides it, 08:00 parses 8 and shows
                // it. The first two characters must be digits and getType must not be null.
                if (travelLineBean.getType().equals("CommuteLine")) {
                    if (travelLineBean.getFcsj() != null) {
                        if (Integer.valueOf(travelLineBean.getFcsj().substring(0, 2)) > 12) {
                            info_message.setVisibility(View.GONE);
                        } else {
                            info_message.setVisibility(View.VISIBLE);
                        }
                    } else {
                        info_message.setVisibility(View.VISIBLE);
                    }
                } else {
                    info_message.setVisibility(View.GONE);
                }
            }
        }

        // Asks for a single fix whose listener recentres the camera; the my-location style set
        // below shows the position itself, with an interval of 5000.
        startGetLocation();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_lo));
        myLocationStyle.myLocationType(5);
        // Transparent fill and stroke leave only the icon, with no accuracy circle around it.
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.interval(5000);
        map.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        map.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
    }

    /**
     * Turns on the custom map style from style.data in an app folder on external storage, copying
     * it there from the raw style resource only when the file is not there yet. Any IOException is
     * only printed, and the map keeps its default style.
     */
    private void copyFile(){
        try {
            //如果sd卡没有，在sd卡创建一个缓存路径

            File extraFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),"com.rensavex.buscustomerapp");
            if (!extraFile.exists()){
                extraFile.mkdir();
            }

            //输出流 定义到sd卡
            File file = new File(extraFile.getAbsoluteFile(), "style.data");
            // A file left by an earlier run is reused as is, so a changed raw resource takes
            // effect only once this file is removed.
            if (file.exists()){
                map.setCustomMapStylePath(extraFile.getAbsolutePath()+"/style.data");
                map.setMapCustomEnable(true);
                return;
            }
            //输入流
            InputStream inputStream = getResources().openRawResource(R.raw.style);
            //如果输出文件不存在
            file.createNewFile();

            FileOutputStream fileOutputStream = null;
            fileOutputStream = new FileOutputStream(file);
            byte[] bs = new byte[1024];
            int count = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the resource.
            while ((count = inputStream.read(bs)) != -1){
                fileOutputStream.write(bs,0,count);
            }
            map.setCustomMapStylePath(file.getAbsolutePath());
            map.setMapCustomEnable(true);
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }
    }


    /**
     * Adds a marker for each intermediate station, then starts an async driving search from
     * upStations index 0 to index 1 through those stations in order. Must run only after
     * loadedData has filled stations and upStations.
     */
    private void startRouteSearch() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // 1000 表示成功
                if (errorCode == 1000) {
                    // Only the first returned path is drawn; the overlay also gets the first and
                    // last stations of the full list, not of upStations.
                    if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                        DrivePath drivePath = result.getPaths().get(0);
                        if (drivePath == null) {
                            return;
                        }
                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                mContext, map, drivePath,
                                result.getStartPos(),
                                result.getTargetPos(),
                                null,
                                stations.get(0),
                                stations.get(stations.size() - 1));
                        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                    }
                } else {
                    ToastJoe.getmToastJoe().ToastShow(MapActivity.this, null, "路径获取失败");
                }
                // Reached after either branch, so the loading dialog closes on failure too; the
                // early return for a null path skips it.
                closeLoading();
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });

        // Origin and destination are the first and last stations as set by loadedData; a later row
        // tap changes index 1 but does not search again.
        LatLonPoint latLonPointStart = new LatLonPoint(upStations.get(0).getLat(), upStations.get(0).getLng());
        LatLonPoint latLonPointEend = new LatLonPoint(upStations.get(1).getLat(), upStations.get(1).getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointStart, latLonPointEend);

        List<LatLonPoint> middles = new ArrayList<>();
        // One options object is reused, with title, snippet and position overwritten on each pass
        // before addMarker.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.jing))) ;

        markerOptions.setFlat(true);

        // Only indices 1 to size-2 become waypoints and markers: with 5 stations that is 1, 2 and
        // 3, and with 1 or 2 stations the loop adds none.
        for (int i = 1; i < stations.size() - 1; i++) {    //保证添加顺序
            middles.add(new LatLonPoint(stations.get(i).getLat(), stations.get(i).getLng()));
            LatLng latLng = new LatLng(stations.get(i).getLat(), stations.get(i).getLng());
            markerOptions.title(stations.get(i).getName());
            // Time, image and info are joined with a full-width question mark; render and the
            // photo click split on it and read parts 0, 1 and 2.
            markerOptions.snippet("预计到达：" + stations.get(i).getTime() + "？" +
                    stations.get(i).getImg() + "？" + stations.get(i).getInfo());
            map.addMarker(markerOptions.position(latLng));     //按站点填充marker
        }

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 20, middles, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void initData() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's station, from the list the rows show (collapsed or full).
                StationBean station = adapter.getData().get(position);

                // Only one station is flagged isEnd at a time: every flag is cleared before the
                // tapped station is set, and it replaces index 1 of upStations.
                for (int i = 0; i < stations.size(); i++) {
                    stations.get(i).isEnd = false;
                }
                station.isEnd = true;
                upStations.set(1, station);
                // Collapses the list if it is expanded; the camera then moves to the tapped
                // station at zoom 18.
                onShrink();

                CameraUpdate cameraUpdate;
                cameraUpdate = CameraUpdateFactory.changeLatLng(
                        new LatLng(station.getLat(), station.getLng()));
                cameraUpdate.getCameraUpdateFactoryDelegate().zoom = 18;
                map.animateCamera(cameraUpdate);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));



        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // One inflated view is reused for every marker; render rebinds its text and click
            // listeners each time a window is shown.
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

            /**
             * 自定义infowinfow窗口
             */
            public void render(final Marker marker, View view) {
                TextView time = view.findViewById(R.id.time);
                TextView name = view.findViewById(R.id.name);
                TextView photo = view.findViewById(R.id.photo);
                TextView daohang = view.findViewById(R.id.daohang);

                // Text before the first separator is the arrival-time part of the snippet built in
                // startRouteSearch.
                time.setText(marker.getSnippet().split("？")[0]);
                name.setText(marker.getTitle());

                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Markers without a title do nothing on a photo tap.
                        if (marker.getTitle() != null&&!marker.getTitle().equals("")) {  //station
                            String url=marker.getSnippet().split("？")[1];
                            String info=marker.getSnippet().split("？")[2];
                            Log.i("station_img" , url);
                            // url is compared with the text null because startRouteSearch
                            // concatenated a possibly null image into the snippet, which turns
                            // null into that text.
                            if (url!=null&&!url.equals("")&&!url.equals("null")&&url.length()>0){
                                new TaylorImagWindow(mContext,url,info).show();
                            }else{
                                ToastUtils.show("暂无站点图片");
                            }
                        }
                    }
                });

                daohang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TaylorPopupWindowD(MapActivity.this,marker.getPosition()).showAtDropDownCenter(v);
                    }
                });

            }

            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow always returns a view, so this content hook returns null.
                return null;
            }


        });

        map.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {
            }
        });

        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
               if (marker.getTitle() != null&&!marker.getTitle().equals("")) {  //station
                    clickMarker = marker;
                    clickMarker.showInfoWindow();
                }
                // Returning true consumes every marker tap, so the map's own tap handling is
                // skipped; only titled markers open their window.
                return true;
            }
        });

        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap closes the window opened by the last marker tap and forgets that
                // marker.
                if (clickMarker != null && clickMarker.isInfoWindowShown()) {
                    clickMarker.hideInfoWindow();
                    clickMarker = null;
                }
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.map_up:
                // isUp true means the two-row list is shown, so the button expands; otherwise it
                // collapses.
                if (isUp) {
                    onExpansion();
                } else {
                    onShrink();
                }
                break;
            case R.id.show_road:

                // The icon is chosen for the state being switched to: turning traffic on shows
                // icon_traffic_pre.
                if (isShowTraffic) {
                    show_road.setImageResource(R.mipmap.icon_traffic);
                } else {
                    show_road.setImageResource(R.mipmap.icon_traffic_pre);
                }
                map.setTrafficEnabled(!isShowTraffic);
                isShowTraffic = !isShowTraffic;

                break;
            case R.id.start_location:

                // The client is set for a single fix, so each tap asks for a new one, which
                // recentres the camera.
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }

                break;
            case R.id.submit:

                // A non-empty stored phone number counts as logged in; the line bean is then
                // passed on under bus, otherwise the rider is sent to login.
                String tel =SPUtils.getUserPhone(getApplicationContext());  //用户登录检测，检测是否是登录用户
                if (tel != null && !tel.equals("")) {
                    Intent intent = new Intent(this, newBuyTicketActivity.class);
                    intent.putExtra("bus", travelLineBean);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;

        }
    }

    @Override
    public void showMsg(String error) {
        // Prefixing an empty string turns a null error into the text null rather than passing null
        // on.
        ToastJoe.getmToastJoe().ToastShow(this, null, "" + error);
    }

    @Override
    public void showLoading() {
        // The dialog is made once and reused; the isShowing check keeps repeated calls from
        // showing it twice.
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

    @Override
    public void loadedData(List<StationBean> result) {
        // A null or empty result only shows a toast; stations, upStations and the route stay as
        // they were.
        if (result != null && result.size() > 0) {
            this.stations = result;
            // Only the last station starts flagged isEnd. With a single station, both upStations
            // entries are that station and the route search gets no waypoints.
            stations.get(stations.size() - 1).isEnd = true;
            upStations.add(stations.get(0));
            upStations.add(stations.get(stations.size() - 1));
            // The adapter switches from the full list to the two-row list.
            adapter.setData(upStations);
            adapter.notifyDataSetChanged();
            startRouteSearch();
        } else {
            ToastJoe.getmToastJoe().ToastShow(this, null,"网络错误请重试");
        }
    }

    private void onExpansion() {
        // The current, collapsed height is kept as height1 for the later collapse; 0 means the
        // list is not laid out yet, and then nothing happens.
        height1 = recyclerView.getLayoutManager().getHeight();
        if (stations.size() <= 0 || height1 == 0) {
            return;
        }
        // Half the collapsed height per station, dividing first: with 201 px for two rows and 6
        // stations, 201/2 = 100, times 6 gives 600.
        int expandedHeight = height1 / 2 * stations.size();
        AniStart(height1, expandedHeight, isUp);
        // The full list is set at once so its rows fill in while the height grows; a collapse
        // swaps back only after its animation ends.
        adapter.setData(stations);
        adapter.notifyDataSetChanged();
        isUp = false;
        up.setImageResource(R.mipmap.icon_up);
    }

    private void onShrink() {
        // Runs after an expansion and also on every row tap; without a prior expansion height1 is
        // 0 and it returns early.
        height2 = recyclerView.getLayoutManager().getHeight();
        if (upStations.size() != 2 || height2 == 0 || height1 == 0) {
            return;
        }
        // isUp is passed before being reset: after an expansion it is false, so the animation end
        // swaps the rows back to upStations; when already collapsed it is true, so the rows stay.
        AniStart(height2, height1, isUp);
        isUp = true;
        up.setImageResource(R.mipmap.icon_down);
    }

    /**
     * Animates the list height from fromHeight to toHeight over 300 ms. When upState is false,
     * meaning a collapse, the rows switch back to upStations only after the animation ends.
     */
    private void AniStart(int fromHeight, int toHeight, final boolean upState) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        valueAnimator.setDuration(300);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height into the layout params and requests a new layout so
                // it takes effect.
                int value = (int) animation.getAnimatedValue();
                recyclerView.getLayoutParams().height = value;
                recyclerView.requestLayout();
            }
        });
        valueAnimator.start();
        // The end listener is added after start but still fires, since the 300 ms run ends on a
        // later frame.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!upState) {
                    adapter.setData(upStations);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Centres the camera on each fix at zoom 18; a failed fix (error code not 0) leaves it.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation.getErrorCode() != 0) {
                return;
            }
            CameraUpdate cameraUpdate;
            cameraUpdate = CameraUpdateFactory.changeLatLng(
                    new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
            cameraUpdate.getCameraUpdateFactoryDelegate().zoom = 18;
            map.animateCamera(cameraUpdate);
        }
    };

    /**
     * Creates a new client on each call; its listener moves the camera when the single fix
     * arrives.
     */
    public void startGetLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置只定位一次
        mLocationOption.setOnceLocation(true);

        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * The map view and analytics each need their resume and pause calls paired with the activity's
     * own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        MobclickAgent.onPageStart("线路详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPageEnd("线路详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state along with the activity's.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain every view that MapActivity_ViewBinding looks up.
        return R.layout.activity_map;
    }
}

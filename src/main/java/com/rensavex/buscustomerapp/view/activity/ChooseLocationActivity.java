/*
 * Lets the user pick a place, either by panning a map or by keyword search, and hands it back to
 * the caller as a PoiItem under "poi" with result code 1001. initWidget reads the "type" extra to
 * set the title and restores the saved city. initData sets up the map, applies a style file copied
 * to external storage and starts a one-shot location fix that recentres the camera. Whenever
 * panning stops, it reverse-geocodes the camera target and keeps the first nearby POI in local.
 * initClick wires the search box, which fills pois and the list from a POI search in the current
 * city, plus the two ways to finish: tapping a list row or the chooseLo label. A new city comes
 * back from ChooseCityActivity through onActivityResult with code 1002.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.CityBean;
import com.rensavex.buscustomerapp.utils.RecyclerItemClickListener;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.POIItem;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseLocationActivity extends BaseActivity {
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.choose_clear)
    ImageView clear;
    @BindView(R.id.choose_edit)
    EditText editText;

    @BindView(R.id.choose_city)
    TextView chooseCity;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.poi_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.hind)
    ImageView hind;
 @BindView(R.id.chooseLo)
    TextView chooseLo;

    private AMap map;
    private CommonRcvAdapter<PoiItem> adapter;
    /**
     * Backing list for the result rows. searchPOI swaps this reference for each non-empty result
     * list and gives the same list to the adapter, so a tapped row position indexes the list that
     * is on screen.
     */
    private List<PoiItem> pois = new ArrayList<>();
    //当前城市
    private CityBean city;

    /**
     * Place picked by reverse geocoding the map centre. It is null until the first lookup returns
     * POIs, and it is what the chooseLo click returns.
     */
    private PoiItem local;
    //选择类型
    private int type = 0;


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Builds a fresh client with high-accuracy, single-shot and no-cache options, so startLocation
     * delivers one new fix to mLocationListener rather than a stream. It is called from initData
     * after map is assigned, which the listener relies on.
     */
    public void startGetLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        //不要缓存，每次都重新获取
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    //声明AMapLocationListener 接口对象
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A failed fix (error code not 0, e.g. no permission) has no position: the camera stays.
            if (amapLocation.getErrorCode() != 0) {
                return;
            }
            CameraUpdate update =
                    CameraUpdateFactory.changeLatLng
                            (new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
            // Setting zoom on the same update makes a single animation both recentre and zoom in
            // to level 18.
            update.getCameraUpdateFactoryDelegate().zoom = 18;
            map.animateCamera(update);
        }
    };

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The MapView needs the activity lifecycle forwarded to it; onResume, onPause and
        // onDestroy below continue the sequence.
        mMapView.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
        }
        // Values 0 to 3 select one of four title strings, and any other value leaves the title as
        // laid out. The title text is later embedded in the chooseLo label.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0)
            title.setText(R.string.nav_title1);
        else if (type == 1)
            title.setText(R.string.nav_title2);
        else if (type == 2)
            title.setText(R.string.nav_title3);
        else if (type == 3)
            title.setText(R.string.nav_title4);

        // The saved city's name is shown only when it has a non-empty id. Its name is also the
        // city passed to keyword searches.
        city = SPUtils.getCity(getApplicationContext());
        if (city != null && city.getCityId() != null && !city.getCityId().equals(""))
            chooseCity.setText(city.getCityName());
        // Every row uses the same POIItem view, whatever the type argument.
        adapter = new CommonRcvAdapter<PoiItem>(pois) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new POIItem();
            }
        };
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        map = mMapView.getMap();
        if (map.getUiSettings() != null)
            map.getUiSettings().setZoomControlsEnabled(false);
        // Must run after map is assigned, because copyFile applies the style path to it.
        copyFile();
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_lo));
        myLocationStyle.myLocationType(5);
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        //连续定位间隔，单位为毫秒
        myLocationStyle.interval(5000);
        map.setMyLocationStyle(myLocationStyle);
        // Turns on the map's own location layer with the style above. This is separate from
        // startGetLocation, whose single fix only moves the camera.
        map.setMyLocationEnabled(true);
        startGetLocation();
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                double lat = cameraPosition.target.latitude;
                double lon = cameraPosition.target.longitude;
                LatLonPoint point = new LatLonPoint(lat, lon);
                RegeocodeQuery query = new RegeocodeQuery(point, 200f, "autonavi");
                // A new search is created for every camera stop and answers asynchronously. When
                // the user pans several times quickly, whichever reply arrives last sets local.
                GeocodeSearch search = new GeocodeSearch(ChooseLocationActivity.this);
                search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // A reply with no POIs returns early, so the previous local and label stay
                        // selected.
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null
                                || regeocodeResult.getRegeocodeAddress().getPois() == null
                                || regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                            return;
                        }
                        local = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                        // The label pairs the POI title with the page title, so the button shows
                        // what the pick will be used for.
                        chooseLo.setText("选择("+local.getTitle()+")为"+title.getText());
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
                search.getFromLocationAsyn(query);

            }
        });
    }


    /**
     * 将raw文件夹下的.data文件复制到本地目录
     */
    private void copyFile() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File directory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
                    "com.rensavex.buscustomerapp");
            // The folder is named after the package and sits under external storage.
            if (!directory.exists()) {// 判断文件是否存在，不存在就创建
                directory.mkdir();
            }
            File file = new File(directory.getAbsoluteFile(), "style.data");

            // A file that already exists is reused as is, so the raw resource is copied only the
            // first time. Its contents are not compared with the resource.
            if (file.exists()) {
                map.setCustomMapStylePath(file.getAbsolutePath());
                map.setMapCustomEnable(true);
                return;
            }
            inputStream = this.getResources().openRawResource(R.raw.style);
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file); // 输出流用FileOutputStream

            byte[] bytes = new byte[1024];
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, len); // 写入数据
            }
            // The style is applied only after the whole resource has been written, so the map
            // reads a complete file.
            map.setCustomMapStylePath(file.getAbsolutePath());
            map.setMapCustomEnable(true);
            fileOutputStream.flush();
            fileOutputStream.close();


        } catch (IOException e) {
            // On an IOException, no style path is set and the map keeps its default look.
            e.printStackTrace();

        } finally {
            // The finally block closes whichever streams were opened, on both the success path and
            // the error path.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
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

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // A tapped row returns that POI with result code 1001, the same code the chooseLo
                // path uses, so the caller handles both in one way.
                intent.putExtra("poi", pois.get(position));
                setResult(1001, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves non-empty text starts a new search. Emptying the box
                // starts none, so the old rows stay until hind hides them.
                String content = editText.getText().toString();
                if (content.length() > 0)
                    searchPOI(content, city.getCityName());
            }
        });

        chooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseLocationActivity.this, ChooseCityActivity.class);
                // Sent with request code 1, but onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
            }
        });

        hind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hind.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // Emptying the box fires afterTextChanged, but with length 0 no search starts.
                editText.setText("");
            }
        });

        chooseLo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen will not finish until a geocoded POI with a non-empty title exists.
                // Until then it shows a toast asking the user to move the map.
                if (local == null||local.getTitle().equals("")) {
                    ToastJoe.getmToastJoe().ToastLongShow(ChooseLocationActivity.this, null, "请移动地图选择地点");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("poi", local);
                setResult(1001, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 carries a CityBean under "city". The new city is shown, saved through
        // SPUtils and, if the box holds text, the search is rerun in that city.
        if (resultCode == 1002) {
            CityBean bean = (CityBean) data.getSerializableExtra("city");
            if (bean != null && !bean.equals("")) {
                city = bean;
                chooseCity.setText(bean.getCityName());
                SPUtils.rememberCity(getApplicationContext(), bean);
                if (editText.getText().toString().length() > 0)
                    searchPOI(editText.getText().toString(), bean.getCityName());
            }
        }
    }

    /**
     * 搜索POI点
     *
     * @param keycontent 搜索关键字
     * @param city       城市名
     */
    private void searchPOI(String keycontent, String city) {
        // Query with the keyword, an empty category and the city name. Only page 0 is fetched,
        // with up to 10 results.
        PoiSearch.Query query = new PoiSearch.Query(keycontent, "", city);
        query.setPageSize(10);
        query.setPageNum(0);
        PoiSearch search = new PoiSearch(getApplicationContext(), query);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A failed or empty search returns early, so the list keeps showing the previous
                // matches.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() <= 0) {
                    return;
                }
                pois.clear();
                pois = poiResult.getPois();

                if (pois.size() > 0) {
                    // Both the list and its hind control become visible together; the hind click
                    // hides them together.
                    hind.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(pois);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        search.searchPOIAsyn();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_choose_location;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The analytics page name opened here is closed with the same name in onPause.
        MobclickAgent.onPageStart("位置搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPageEnd("位置搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destroy to the map view so it releases its resources; this is skipped when the
        // field is null.
        if (mMapView != null)
            mMapView.onDestroy();
    }

}

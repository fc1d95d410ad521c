/*
 * Finds bus lines that connect a start point to an end point and hands them to the view sorted by
 * distance. On an io thread it asks the model for station pairs, keeps only pairs in the travel
 * direction, fetches line details for the kept lines in one request, and attaches the end station
 * and line details to each start bean. Every stage that leaves nothing calls onError, which the
 * main-thread observer turns into a single "no route" message. The view is cleared in onDestroy,
 * and each callback checks it for null.
 */
package com.rensavex.buscustomerapp.presenter;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.SearchModel;
import com.rensavex.buscustomerapp.model.bean.SearchUtilsBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.presenter.contract.SearchContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter implements SearchContract.SearchPersenter {
    private SearchContract.SearchView view;

    private SearchContract.SearchModel model;


    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        model = new SearchModel();
    }

    @Override
    public void onDestroy() {
        view = null;
        System.gc();
    }

    @Override
    public void startGetStation(final String cityId, final LatLng start, final LatLng end) {

        Observable.create(new ObservableOnSubscribe<List<SearchUtilsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchUtilsBean>> e) throws Exception {

                // Each key is a start-side station bean, and its value is the matching end-side
                // station bean.
                Map<SearchUtilsBean, SearchUtilsBean> map = model.getStations(cityId, start, end);

                Map<SearchUtilsBean, SearchUtilsBean> temp = new HashMap<>();

                List<SearchUtilsBean> mapBeans = new ArrayList<>();

                String line = "";


                if (map.size() > 0) {
                    /**
                     *将map进行先行筛选，去除方向错误的线路
                     */
                    for (SearchUtilsBean b : map.keySet()) {
                        // Keeps only pairs whose start station id does not exceed the end id; for
                        // example, ids 3 to 7 are kept, while 7 to 3 are dropped as the wrong
                        // direction.
                        if (b.getStationId() <= map.get(b).getStationId()) {
                            temp.put(b, map.get(b));
                        }
                    }
                    /**
                     *如果按方向筛选后的集合的size>0
                     */
                    if (temp.size() > 0) {
                        for (SearchUtilsBean b : temp.keySet()) {
                            // Builds a comma-separated list with a trailing comma, such as "12,5,"
                            // for two lines, in HashMap iteration order.
                            line += b.getLinNumber() + ",";
                        }
                        //                    请求线路

                        List<TravelLineBean> list = model.getLineById(line);
                        if (list != null && list.size() > 0) {

                            for (SearchUtilsBean b : temp.keySet()) {
                                /**
                                 *如果手机定位点两点一致则不做距离要求(不做筛选)
                                 */
                                if (start.latitude == end.latitude && start.longitude == end.longitude) {
                                    b.setEndBean(temp.get(b));
                                    for (int i = 0; i < list.size(); i++) {
                                        // The whole list is scanned without stopping, so if
                                        // several entries share a number the last match is
                                        // attached.
                                        if (b.getLinNumber().equals(list.get(i).getNumber())) {
                                            b.setTravelLineBean(list.get(i));
                                        }
                                    }
                                    mapBeans.add(b);
                                    /**
                                     * 否则要求起点站与终点站名称不同
                                     */
                                } else {
                                    // Drops pairs whose start and end station share a name, since
                                    // such a pair does not move the rider anywhere.
                                    if (!b.getStationName().equals(temp.get(b).getStationName())) {

                                        b.setEndBean(temp.get(b));

                                        for (int i = 0; i < list.size(); i++) {
                                            if (b.getLinNumber().equals(list.get(i).getNumber())) {
                                                b.setTravelLineBean(list.get(i));
                                            }
                                        }
                                        mapBeans.add(b);
                                    }
                                }
                            }

                            /**
                             *如果筛选后有符合要求的集合
                             */
                            if (mapBeans.size() > 0) {
                                //进行集合排序
                                Collections.sort(mapBeans, new Comparator<SearchUtilsBean>() {
                                    @Override
                                    public int compare(SearchUtilsBean searchUtilsBean, SearchUtilsBean t1) {
                                        // Orders by ascending distance; for distances 300 and 120
                                        // this returns 1, so the 120 bean comes first.
                                        if (searchUtilsBean.getDistance() > t1.getDistance()) {
                                            return 1;
                                        } else if (searchUtilsBean.getDistance() == t1.getDistance()) {
                                            return 0;
                                        } else {
                                            return -1;
                                        }
                                    }
                                });
                                e.onNext(mapBeans);
                            } else {
                                // Every onError(null) in this method reaches the observer's
                                // onError, which closes loading and shows the no-route message.
                                e.onError(null);
                            }
                        } else {
                            e.onError(null);
                        }
                    } else {
                        e.onError(null);
                    }

                } else {
                    e.onError(null);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SearchUtilsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (view != null) {
                    view.startLoading();
                }
            }

            @Override
            public void onNext(List<SearchUtilsBean> searchUtilsBeans) {
                if (view != null) {
                    // The emitter never calls onComplete after onNext, so loading is closed here
                    // rather than in onComplete.
                    view.showSearchResoult(searchUtilsBeans);
                    view.closeLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.closeLoading();
                    view.showError("暂无线路");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}

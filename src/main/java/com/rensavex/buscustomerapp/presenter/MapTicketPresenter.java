/*
 * Loads the stations of a bus line and polls a bus's map position, running the model calls on the
 * RxJava io scheduler and delivering results to the view on the Android main thread.
 * startLoadStations is a one-shot load. getBusLocation runs a long-lived polling loop whose
 * Disposable is kept in busPolling, so a later call or onDestroy can stop it. The view is shared
 * state that onDestroy sets to null, and every observer callback checks it before touching the UI.
 */
package com.rensavex.buscustomerapp.presenter;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.MapTicketModel;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.presenter.contract.MapTicketContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MapTicketPresenter implements MapTicketContract.MapTicketPresenter {

    private MapTicketContract.MapTicketView view;
    private MapTicketContract.MapTicketModel model;
    /**
     * Handle of the current polling subscription, set in onSubscribe; null until getBusLocation
     * has been called once.
     */
    private Disposable busPolling;

    public MapTicketPresenter(MapTicketContract.MapTicketView view) {
        this.view = view;
        model = new MapTicketModel();
    }

    @Override
    public void startLoadStations(final String lineId) {
        Observable.create(new ObservableOnSubscribe<List<StationBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<StationBean>> e) throws Exception {
                // Runs on an io thread, so a blocking model call here does not stall the UI.
                List<StationBean> list=   model.loadStation(lineId);
                if(list.size()>0){
                    e.onNext(list);
                    e.onComplete();
                }else{
                    // An empty list is treated as a failure, so the observer's onError shows the
                    // load-failure message instead of an empty station list.
                    e.onError(null);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<StationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs before the io work starts, so the loading indicator is shown
                // first.
                if(view!=null)view.showLoading();
            }

            @Override
            public void onNext(List<StationBean> list) {
                if(view!=null){
                    view.loadedStation(list);
                    view.closeLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(view!=null){
                    view.showMsg("线路加载失败");
                    view.closeLoading();
                }

            }

            @Override
            public void onComplete() {
                if(view!=null)view.closeLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the view turns every pending callback into a no-op, which is why each callback
        // checks view for null. The bus polling is stopped.
        view=null;
        if (busPolling != null) busPolling.dispose();
        System.gc();
    }

    @Override
    public void getBusLocation(final String lineNumber, final String city) {
        
        // Polls the bus location every 10 seconds until the model reports (0, 0), or until a new
        // call or onDestroy stops it
        if (busPolling != null) busPolling.dispose();
        Observable.create(new ObservableOnSubscribe<LatLng>() {
            @Override
            public void subscribe(ObservableEmitter<LatLng> e) throws Exception {
                while (!e.isDisposed()) {
                    try {
                        // The sleep comes before the first request, so the first position reaches
                        // the view about 10 seconds after the call.
                        Thread.sleep(10000);
                    } catch (InterruptedException e1) {
                        return;
                    }
                    LatLng latLng = model.getBusLocation(lineNumber, city);
                    // A null result skips only this round and the loop keeps polling.
                    if (latLng == null) continue;
                    // A position of exactly (0, 0) leaves the loop, and nothing more is emitted.
                    if (latLng.latitude == 0&&latLng.longitude==0) {
                        break;
                    }
                    e.onNext(latLng);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LatLng>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that the dispose calls in getBusLocation and onDestroy can end this
                // loop.
                busPolling = d;
            }

            @Override
            public void onNext(LatLng latLng) {

                if (view != null) {
                    view.getedLocation(latLng);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.closeLoading();
                }
            }
        });
    }
}

/*
 * Loads a line's stations for the map view. The model call runs on the IO scheduler, results go to
 * the view on the Android main thread, and onDestroy clears the view so later callbacks skip it.
 */
package com.rensavex.buscustomerapp.presenter;

import com.rensavex.buscustomerapp.model.MapModel;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.presenter.contract.MapContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MapPresenter implements MapContract.MapPresenter {

    private MapContract.MapView view;
    private MapContract.MapModel model;

    public MapPresenter(MapContract.MapView view){
        this.view=view;
        model=new MapModel();
    }
    @Override
    public void onDestroy() {
        view=null;
        System.gc();
    }

    @Override
    public void startLoadStations(final String lineId) {
        Observable.create(new ObservableOnSubscribe<List<StationBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<StationBean>> emitter){
                // A null or empty list becomes an error, so the view gets showMsg with the error
                // text instead of an empty list. The onComplete after onError is dropped, because
                // a stream ends at its first terminal event.
                List<StationBean> items = model.loadData(lineId);
                if(items!=null && items.size()>0){
                    emitter.onNext(items);
                }else{
                    emitter.onError(null);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<StationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.showLoading();
            }

            @Override
            public void onNext(List<StationBean> value) {
                // Loading is closed only on failure; a successful list goes to loadedData with
                // loading left as it is.
                if(view!=null && value!=null)
                    view.loadedData(value);
            }

            @Override
            public void onError(Throwable e) {
                if(view!=null){
                    view.closeLoading();
                    view.showMsg("线路加载失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

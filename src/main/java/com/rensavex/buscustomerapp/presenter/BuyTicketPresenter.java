/*
 * Drives the ticket-buying screen. Each start or get method wraps one blocking model call in an
 * RxJava Observable that runs on the IO scheduler and delivers to the Android main thread. There
 * the observer shows and closes loading and passes results or error text to the view. All
 * callbacks share the view reference, which onDestroy sets to null; the null checks before view
 * calls keep late results off a closed screen. startCheckTicket calls startGetCont on a "true"
 * answer. The two buy methods skip RxJava and hand the view straight to the model.
 */
package com.rensavex.buscustomerapp.presenter;

import android.content.Context;
import android.util.Log;

import com.rensavex.buscustomerapp.model.BuyTicketModel;
import com.rensavex.buscustomerapp.model.bean.BuyedBean;
import com.rensavex.buscustomerapp.model.bean.DateJoe;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.YuPiaoBean;
import com.rensavex.buscustomerapp.presenter.contract.BuyTicketContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BuyTicketPresenter implements BuyTicketContract.BuyTicketPresenter {

    /**
     * Set in the constructor and cleared only by onDestroy.
     */
    private BuyTicketContract.BuyTicketView view;
    private BuyTicketContract.BuyTicketModel model;

    public BuyTicketPresenter(BuyTicketContract.BuyTicketView view){
        this.view=view;
        // Each presenter builds its own BuyTicketModel; there is no way to pass one in.
        model=new BuyTicketModel();
    }
    @Override
    public void startLoadStations(final String lineId) {
        Observable.create(new ObservableOnSubscribe<List<StationBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<StationBean>> emitter) {
                // Runs on an IO thread. A null list makes RxJava 2 end the stream in onError,
                // which closes loading and shows the error text. A non-null list reaches
                // loadedData without loading being closed here.
                emitter.onNext(model.loadStations(lineId));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<StationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if(view!=null)
                view.showLoading();
            }

            @Override
            public void onNext(List<StationBean> datas) {
                if(view!=null)
                view.loadedData(datas);
            }

            @Override
            public void onError(Throwable e) {
                if(view!=null) {
                    view.closeLoading();
                    view.loadError("线路加载失败");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void startGetPrice(final String lineId,
                              final String start,
                              final String end) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Loading is closed only on failure, through loadFailed; on success the view just
                // gets the price string and onComplete does nothing.
                emitter.onNext(model.getPiaoJia(lineId,start,end));
                emitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if(view!=null)
                    view.showLoading();
            }

            @Override
            public void onNext(String s) {
                // A null price from the model ends the stream in onError instead.
                if (view != null && s != null) {
                    view.loadeBuyPrice(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void startCheckTicket(final int pos,
                                 final DateJoe time,
                                 final String lineId,
                                 final String start,
                                 final String end) {
        // Logs the requested date object, the line and both stops under the devtag tag before the
        // request starts.
        Log.i("devtag",time+","+lineId+","+start+","+end);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Uses time.getTotalDate(), so time must be non-null or the stream errors. The
                // DateJoe and pos are kept only to echo back to the view.
                emitter.onNext(model.checkIsCanBuyTicket(time.getTotalDate(),lineId,start,end));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.showLoading();
            }

            @Override
            public void onNext(String isSellOut) {

                // Only the exact string "true" goes on to the count request. "false", "TRUE" or
                // any other text takes the sold-out branch, which reports "false" with the same
                // time and pos and closes loading.
                if(isSellOut!=null&&isSellOut.equals("true")){
                    // Loading stays on across both requests: this observer's onComplete does
                    // nothing, and startGetCont shows loading again and closes it when its own
                    // stream completes.
                    startGetCont(pos,time,lineId,start,end);
                }else {
                    if(view!=null){
                        view.loadeIsCanBuyTicket("false",time,pos);
                        view.loadError("该车票已售罄");
                        view.closeLoading();
                    }
                }
            }

            // Unlike loadFailed, a failed check only closes loading and shows no error text.
            @Override
            public void onError(Throwable e) {
                if(view!=null) {
                    view.closeLoading();
                }
            }

            @Override
            public void onComplete() { }
        });
    }

    @Override
    public void startGetCont(final int pos,
                             final DateJoe time,
                             final String lineId,
                             final String start,
                             final String end) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitter.onNext(model.getCont(time.getTotalDate(),lineId,start,end));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if(view!=null)
                    view.showLoading();
            }

            @Override
            public void onNext(String s) {
                if(view!=null) {
                    // Parses the model's answer as a decimal int. For example "3" gives 3, and
                    // loadeIsCanBuyTicket1 then receives 3, time, pos and the original "3".
                    final int count = Integer.valueOf(s);
                    // A count of 0 or below reports "false" plus the error text. Loading is closed
                    // here and again in onComplete.
                    if (count > 0) {
                        view.loadeIsCanBuyTicket1(count, time, pos, s);
                    } else {
                        view.loadeIsCanBuyTicket("false", time, pos);
                        view.loadError("该车票已售罄");
                        view.closeLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }

            @Override
            public void onComplete() {
                if(view!=null)
                    view.closeLoading();
            }
        });
    }


    // 购买单次票
    @Override
    public void doBuyTicketOnOnce(final Context context,
                                  final String phone,
                                  final String lineId,
                                  final String startId,
                                  final String endId,
                                  final List<String> dates,
                                  final String startTime,
                                  final String endTime,
                                  final int count) {
           // Shows loading and passes the view itself to doBuyOnceTicket, with no thread switch in
           // this method; when view is already null nothing is sent.
           if(view!=null) {
               view.showLoading();
                model.doBuyOnceTicket(view,context,phone,lineId,startId,
                        endId,dates,startTime,endTime,count);
            }
    }

    @Override
    public void doBuyTicketOnMonth(Context context,
                                   String lineId,
                                   String start,
                                   String end,
                                   String startDate,
                                   String endDate,
                                   String phone,
                                   String price,
                                   String guid){
        // Unlike doBuyTicketOnOnce, shows no loading and forwards the view first, then every
        // argument in its declared order, to the model.
        model.doBuyMonthTicket(view,context,lineId,start,end,startDate,endDate,phone,price,guid);
    }

    @Override
    public void getDays(final String lineNum) {
        Observable.create(new ObservableOnSubscribe<List<YuPiaoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<YuPiaoBean>> emitter){
                List<YuPiaoBean> days = model.getDays(lineNum);
                // A null or empty list counts as a failure. loadFailed then closes loading with
                // the same text as a failed request, so an empty result reads like a network
                // error.
                if(days!=null && days.size()>0){
                    emitter.onNext(days);
                    emitter.onComplete();
                }else{
                    // RxJava 2 replaces a null passed to onError with a NullPointerException, so
                    // the observer still gets a non-null Throwable, which is never inspected.
                    emitter.onError(null);
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<YuPiaoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if(view!=null){
                    view.showLoading();
                }
            }

            @Override
            public void onNext(List<YuPiaoBean> days) {
                if(view!=null){
                    view.loadDays(days);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getBuyeds(final String lineNum, final String phone) {
        Observable.create(new ObservableOnSubscribe<List<BuyedBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BuyedBean>> emitter){
                List<BuyedBean> days = model.getBuyeds(lineNum,phone);
                // Same rule as getDays, but here an empty or null list calls view.getBuyeds(null),
                // so the view must accept null as the empty case.
                if(days!=null && days.size()>0){
                    emitter.onNext(days);
                    emitter.onComplete();
                }else{
                    emitter.onError(null);
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<BuyedBean>>() {
            // This request never shows loading itself, since onSubscribe is empty; both of its
            // ending paths only close it.
            @Override
            public void onNext(List<BuyedBean> days) {
                if(view!=null){
                    view.getBuyeds(days);
                }
            }
            @Override
            public void onError(Throwable e) {
                if(view!=null){
                    view.getBuyeds(null);
                    view.closeLoading();
                }
            }

            @Override
            public void onComplete() {
                if(view!=null){
                    view.closeLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /** A failed request closes the loading and says so, while the screen is still there. */
    private void loadFailed() {
        if(view!=null) {
            view.closeLoading();
            view.loadError("连接失败");
        }
    }

    @Override
    public void onDestroy() {
        // Later callbacks find view null and skip their view calls, while requests already running
        // still finish. System.gc() is only a hint to the JVM.
        view=null;
        System.gc();
    }
}

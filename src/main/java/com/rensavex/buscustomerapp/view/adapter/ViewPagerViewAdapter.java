/*
 * A swipeable pager shows one ticket card per MyTicketBean and reuses card views that scroll off
 * screen. A single-trip ticket gets a hold-to-check-in fingerprint image. Its touch handler runs
 * one shared Timer that fills a progress bar, and a full bar sends the ticket id to the web
 * service on an IO thread. The result is handled on the main thread, where a success marks the
 * bean as boarded. Month tickets only show their month and a success image. Popup and
 * window-dimming helpers read the activity passed to the constructor.
 */
package com.rensavex.buscustomerapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.MyTicketBean;
import com.rensavex.buscustomerapp.utils.ScreenUtils;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.activity.MapTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

public class ViewPagerViewAdapter extends PagerAdapter implements View.OnTouchListener {
    private Context mContext;
    /**
     * Holds the caller's own list after construction, not a copy, so getCount and every page read
     * that list directly.
     */
    private List<MyTicketBean> mList = new ArrayList<>();
    /**
     * One timer serves all pages. A new press cancels the one left by the last press before it
     * starts its own.
     */
    private Timer timer = null;
    /**
     * Card views removed by destroyItem wait here until instantiateItem takes them again, so only
     * a few layouts are ever inflated.
     */
    private Queue<View> viewPool = new LinkedList<>();
    /**
     * The point where the current press began, read by ACTION_MOVE to tell a hold from a drag.
     */
    private float ax = 0;
    private float ay = 0;
    private MyTicketActivity activity = null;


    /**
     * The cast throws ClassCastException unless the activity passed in is a MyTicketActivity.
     */
    public ViewPagerViewAdapter(Context mContext, List<MyTicketBean> mList, Activity activity) {
        this.mContext = mContext;
        this.mList = mList;
        this.activity = ((MyTicketActivity) activity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so identity is the whole test.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Takes a pooled view if there is one, else inflates a new card. In both cases it then
        // fills every text field for this position, so no text is left over from the page the view
        // last showed.
        final View view;
        ViewHolder Myholdview;
        // A queue, so the view freed longest ago is reused first.
        if (viewPool.size() > 0) {
            view = viewPool.poll();
            Myholdview = (ViewHolder) view.getTag();
            // A pooled view showed another ticket: its map button, touch listener and ticket id go
            // back to how a new view has them, so a month ticket gets none of them.
            Myholdview.findBus.setVisibility(View.GONE);
            Myholdview.imageView.setOnTouchListener(null);
            Myholdview.ticketid.setText("");

        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.ticket_layout, container, false);
            Myholdview = new ViewHolder();
            Myholdview.textView = view.findViewById(R.id.ticket_date);
            Myholdview.imageView = view.findViewById(R.id.ticket_touch);
            Myholdview.name = view.findViewById(R.id.ticket_name);
            Myholdview.start = view.findViewById(R.id.start);
            Myholdview.startTIme = view.findViewById(R.id.start_time);
            Myholdview.end = view.findViewById(R.id.end);
            Myholdview.endTime = view.findViewById(R.id.end_time);
            Myholdview.number = view.findViewById(R.id.bus_number);
            Myholdview.checked = view.findViewById(R.id.checked);
            Myholdview.ticketid = view.findViewById(R.id.ticket_id);
            Myholdview.progressBar = view.findViewById(R.id.number_progress_bar);
            Myholdview.isMonthTicket = view.findViewById(R.id.ismonth);
            Myholdview.findBus = view.findViewById(R.id.bus_location);
            Myholdview.findBus.setVisibility(View.GONE);
            Myholdview.errorMessage = view.findViewById(R.id.error_info);
            // The holder rides on the view's tag, so a pooled view gets its lookups back without
            // calling findViewById again.
            view.setTag(Myholdview);

        }
        // Single-trip and month tickets take different branches. The start and end times, stops
        // and bus number after the branch are set the same way for both.
        if (!mList.get(position).isMonth) {
            Myholdview.isMonthTicket.setText("单次行程");
            Myholdview.textView.setText(mList.get(position).getBusTime());
            if (mList.get(position).getTravelName() == null || mList.get(position).getTravelName().equals("")) {
                Myholdview.name.setText(mList.get(position).getMyStart() + "-" + mList.get(position).getMyEnd());
            } else {
                Myholdview.name.setText(mList.get(position).getTravelName());
                // The ticket id is shown only when the trip has a name. For an unnamed trip the
                // field keeps the empty text set for pooled views.
                Myholdview.ticketid.setText(mList.get(position).getId());
            }
            // onTouch and doG0Bus get the bean, progress bar and bus-number view back from these
            // tags, since they receive only the image view.
            Myholdview.imageView.setTag(R.id.image_view, mList.get(position));
            Myholdview.imageView.setTag(R.id.bar, Myholdview.progressBar);
            Myholdview.imageView.setTag(R.id.bus_number, Myholdview.number);
            Myholdview.imageView.setOnTouchListener(this);
            // The warning shows when the start time is null, two characters or shorter, or its
            // first two digits are 12 or less. "08:30" gives 8 and shows it, while "14:00" gives
            // 14 and hides it.
            if (mList.get(position).getMyStartTime() == null || mList.get(position).getMyStartTime().length() <= 2 || Integer.valueOf(mList.get(position).getMyStartTime().substring(0, 2)) <= 12) {
                Myholdview.errorMessage.setVisibility(View.VISIBLE);
            } else {
                Myholdview.errorMessage.setVisibility(View.GONE);
            }
            Log.i("VIEWPAGER", String.valueOf(mList.get(position).getMyStartTime()));
            // A boarded ticket shows the success image with no padding and a large, coloured bus
            // number. A waiting ticket shows the padded fingerprint image.
            if (mList.get(position).getState().equals("已乘车")) {
                Myholdview.imageView.setPadding(0, 0, 0, 0);
                Glide.with(view.getContext()).load(R.drawable.success).into(Myholdview.imageView);
                Myholdview.checked.setText("验行程单成功！");
                Myholdview.number.setTextSize(30);
                Myholdview.number.setTextColor(view.getResources().getColor(R.color.appColor));
            } else if (mList.get(position).getState().equals("待乘车")) {
                Myholdview.imageView.setPadding(30, 30, 30, 30);
                Glide.with(view.getContext()).load(R.mipmap.fingerprint).into(Myholdview.imageView);
                Myholdview.checked.setText("发车当日才可验行程单~");
            }
            // The map button appears for both known states. Its listener reads mList at click time
            // using the position captured here.
            if (mList.get(position).getState().equals("待乘车") || mList.get(position).getState().equals("已乘车")) {
                Myholdview.findBus.setVisibility(View.VISIBLE);
                Myholdview.findBus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), MapTicketActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ticket", mList.get(position));
                        intent.putExtras(bundle);
                        v.getContext().startActivity(intent);
                    }
                });
            }
        } else {
            Myholdview.isMonthTicket.setText("月行程单");
            Myholdview.textView.setText(mList.get(position).getYear() + "年" + mList.get(position).getMonth() + "月");
            if (mList.get(position).getTravelName() == null || mList.get(position).getTravelName().equals("")) {
                Myholdview.name.setText(mList.get(position).getMyStart() + "-" + mList.get(position).getMyEnd());
            } else {
                Myholdview.name.setText(mList.get(position).getTravelName());
            }

            Myholdview.imageView.setPadding(0, 0, 0, 0);
            Glide.with(Myholdview.imageView.getContext()).load(R.drawable.success).into(Myholdview.imageView);
            Myholdview.checked.setText("展示行程单上车");

        }
        Myholdview.startTIme.setText(mList.get(position).getMyStartTime());
        Myholdview.endTime.setText(mList.get(position).getMyEndTime());
        Myholdview.start.setText(mList.get(position).getMyStart());
        Myholdview.end.setText(mList.get(position).getMyEnd());
        Myholdview.number.setText(mList.get(position).getBusNumber());
        // The pager does not add the view itself, so it has to be attached here before it is
        // returned as the page key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page and queues it for reuse. Its tags and listeners stay on it until
        // instantiateItem resets or overwrites them.
        View v = (View) object;
        container.removeView(v);
        viewPool.offer(v);

    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Returns true for every event it gets, so the image keeps receiving the MOVE and UP
        // events of a press.
        MyTicketBean bean = (MyTicketBean) v.getTag(R.id.image_view);
        String nowTime = TimeRender.getFullDateStr1();
        final NumberProgressBar bar = (NumberProgressBar) v.getTag(R.id.bar);
        // Check-in goes ahead only when today's date string equals the bean's bus time exactly and
        // the state is still 待乘车. Otherwise a single ticket gets a toast saying it is too early or
        // already checked, and the event is consumed with no effect.
        if (!nowTime.equals(bean.getBusTime()) || !bean.getState().equals("待乘车")) {
            if (!bean.isMonth && bean.getState().equals("待乘车"))
                ToastJoe.getmToastJoe().ToastLongShow(v.getContext(), null, "发车当日才可验行程单");
            else if (!bean.isMonth && bean.getState().equals("已乘车"))
                ToastJoe.getmToastJoe().ToastLongShow(v.getContext(), null, "您已验行程单");
            return true;
        }
        switch (event.getAction()) {
            // A press shows the orange print and resets the bar. It then schedules a tick every 10
            // ms with no delay. A tick adds 1 to the bar, so it reaches 100 after about one second
            // of holding, and the next tick starts the check-in.
            case MotionEvent.ACTION_DOWN:
                ((ImageView) v).setImageResource(R.mipmap.fingerprint_orange);
                if (bar != null) {
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(0);
                }
                ax = event.getX();
                ay = event.getY();
                if (timer != null)
                    timer.cancel();
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) bar.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bar.getProgress() == 100) {
                                    timer.cancel();
                                    Log.i("taylor", "this" + bar.getProgress());
                                    // Ticks already posted before the cancel must not check in again.
                                    bar.setProgress(0);
                                    doG0Bus(v, true);
                                } else if (bar.getProgress() < 100) {
                                    bar.setProgress(bar.getProgress() + 1);
                                }
                            }
                        });

                    }
                };
                // Scheduling needs the fresh timer, since a cancelled Timer refuses new tasks.
                timer.schedule(timerTask, 0, 10);
                break;

            // Letting go before the bar is full cancels the hold. The bar goes back to 0 and the
            // plain fingerprint returns.
            case MotionEvent.ACTION_UP:
                if (bar != null)
                    bar.setProgress(0);
                if (timer != null)
                    timer.cancel();
                ((ImageView) v).setImageResource(R.mipmap.fingerprint);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving more than 10 pixels along either axis cancels the hold as if the finger
                // had lifted. A press at (100,200) that moves to (105,212) is cancelled, because
                // the Y change of 12 is over 10.
                if (Math.abs(event.getX() - ax) > 10 || Math.abs(event.getY() - ay) > 10) {
                    if (bar != null)
                        bar.setProgress(0);
                    if (timer != null)
                        timer.cancel();
                    ((ImageView) v).setImageResource(R.mipmap.fingerprint);
                }
                break;

        }
        return true;
    }

    /**
     * Shows the loading dialog, sends the ticket id to the server off the main thread, then
     * updates the card and bean on the main thread. A false flag does nothing.
     */
    private void doG0Bus(final View view, boolean ok) {
        if (ok) {
            //to server
            ((ImageView) view).setImageResource(R.mipmap.fingerprint);
            final LoadingDialog dialog = new LoadingDialog(view.getContext());
            Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> e) {
                    try {
                        // Only the exact reply "ok" counts as success. Any other reply, and any
                        // exception, goes to onError.
                        String reply = WebServicrUtils.getInstance().doGoBus(((MyTicketBean) view.getTag(R.id.image_view)).getId());
                        if (reply.equals("ok")) {
                            e.onNext(reply);
                            e.onComplete();
                        } else e.onError(null);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        e.onError(e1);
                    } catch (XmlPullParserException e1) {
                        e1.printStackTrace();
                        e.onError(e1);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        e.onError(e1);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs on the thread that subscribes. Here that is the UI
                            // thread from the timer tick, so the dialog can be shown directly.
                            if (dialog != null && !dialog.isShowing())
                                dialog.show();
                        }

                        @Override
                        public void onNext(String s) {
                            if (view == null || view.getContext() == null) {

                            } else {
                                try {
                                    ToastJoe.getmToastJoe().ToastShowRight(view.getContext(), null, "检行程单成功");
                                    view.setPadding(0, 0, 0, 0);
                                    Glide.with(view.getContext()).load(R.drawable.success).into((ImageView) view);
                                    ((MyTicketBean) view.getTag(R.id.image_view)).setState("已乘车");
                                    ((TextView) view.getTag(R.id.bus_number)).setTextColor(view.getResources().getColor(R.color.appColor));
                                    ((TextView) view.getTag(R.id.bus_number)).setTextSize(30);
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                } catch (IllegalStateException v) {
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure, a non-"ok" reply or an exception, gets the same retry
                            // toast. The card and bean stay unchanged, so the user can hold again.
                            ToastJoe.getmToastJoe().ToastShow(view.getContext(), null, "检行程单失败，请重试");
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }
    }

    private void showPop(Context context, ImageView imageView) {

        // Builds a focusable popup from pop_layout and dims the activity to half opacity. The
        // dismiss listener sets the opacity back to 1. The image's screen position and the screen
        // size are only logged.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        darkenBackground(0.5f, activity);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f, activity);
            }
        });
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        int[] screensSize = ScreenUtils.getScreenSize(activity);
        Log.i("taylor", screensSize[0] + ":" + screensSize[1]);
        Log.i("taylor", (screensSize[0] - location[0]) + ":" + location[1]);


    }

    /*** 控制窗口背景的透明度*/
    private void darkenBackground(Float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore at 1f. Only the alpha
        // value changes the effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Returns the popup's top-left corner: above the anchor when the space below it is smaller
     * than the popup, else right under it. The horizontal value is the same in both cases.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // measure(0,0) passes UNSPECIFIED specs, so the content is measured at its wanted size.
        // The values read before it are whatever size the view had already been measured at.
        contentView.measure(0, 0);
        final int windowHeight1 = contentView.getMeasuredHeight();
        final int windowWidth1 = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (windowHeight - anchorLoc[1] - anchorHeight < windowHeight1);
        if (isNeedShowUp) {
            windowPos[0] = windowWidth - windowWidth1;
            windowPos[1] = anchorLoc[1] - windowHeight1;
        } else {
            windowPos[0] = windowWidth - windowWidth1;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Caches the card's child views once per inflated layout and is kept in the card's tag.
     */
    class ViewHolder {
        TextView textView;
        ImageView imageView;
        View parView;
        TextView name;
        TextView start;
        TextView startTIme;
        TextView end;
        TextView endTime;
        TextView number;
        TextView checked;
        TextView errorMessage;
        TextView ticketid;
        TextView isMonthTicket;
        NumberProgressBar progressBar;
        TextView findBus;
    }
}

/*
 * Lets a rider buy single-ride tickets on one bus line. The line arrives in the intent extra
 * "lineNum" and its stations load through the presenter. The rider then picks a boarding and an
 * alighting station, one or more dates in a seven-column calendar, and a head count from one to
 * ten. Each callback triggers the next request: loadedData sets default stations and asks for a
 * price, loadeBuyPrice asks for the days, loadDays asks for the user's past purchases, and
 * getBuyeds finally hands the calendar list to the adapter. Tapped dates are checked with the
 * presenter before joining checkTickets, and the shown total is ticket count times price.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.model.bean.BuyedBean;
import com.rensavex.buscustomerapp.model.bean.DateJoe;
import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.model.bean.RequestBean;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.model.bean.YuPiaoBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;
import com.rensavex.buscustomerapp.presenter.BuyTicketPresenter;
import com.rensavex.buscustomerapp.presenter.contract.BuyTicketContract;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.TaylorClickLinstener;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.DateItem1;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 购买车票的Activity，有两种购票方式
 */
public class BuyTicketsActivity extends BaseActivityMvp implements BuyTicketContract.BuyTicketView {
    /**
     * Set to this in initView; loadeIsBuySuccess calls finish on it when a purchase needs no
     * payment.
     */
    public static BuyTicketsActivity activity;
    //返回按钮
    @BindView(R.id.head_left)
    ImageView back;
    //头部title
    @BindView(R.id.head_title)
    TextView title;
    //购买人数的增加按钮
    @BindView(R.id.low)
    ImageView plus;
    //购买人数的减少按钮
    @BindView(R.id.add)
    ImageView minus;
    //购买人数的显示区域
    @BindView(R.id.per_number)
    TextView perNumber;
    //购买的总价
    @BindView(R.id.total_price)
    TextView total_price;
    //日历显示区域
    @BindView(R.id.dateRecycler)
    RecyclerView dateRecycler;
    /**
     * Shows the chosen boarding station name.
     */
    @BindView(R.id.start)
    TextView start;
    /**
     * Shows the chosen alighting station, or the ticket_end text after a reset.
     */
    @BindView(R.id.end)
    TextView end;
    /**
     * Tapping opens the start picker.
     */
    @BindView(R.id.location_start)
    LinearLayout locationStart;
    /**
     * Tapping opens the end picker, but only once a start is set.
     */
    @BindView(R.id.location_end)
    LinearLayout locationEnd;
    @BindView(R.id.buyticket_checkline1)
    LinearLayout checkLine1;
    @BindView(R.id.line_gry)
    View lineGry;
    //月票时间
    @BindView(R.id.month_ticket_time)
    TextView month_time;
    //提交购票的Linear
    @BindView(R.id.ticket_once)
    LinearLayout onceTicketLayout;
    //点击弹出其他有关于购买单次车票的一个弹窗
    @BindView(R.id.ticket_once_about)
    TextView onceTicketAbout;
    //选择总票数量
    @BindView(R.id.check_ticktes)
    TextView checkTicketNumber;
    //提交购买
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Created lazily by showLoading and dismissed in closeLoading and onDestroy.
     */
    private LoadingDialog waitDialog;
    /*仓库管理员*/
    private BuyTicketContract.BuyTicketPresenter presenter = new BuyTicketPresenter(this);

    /**
     * Holds the most recently created calendar item; createItem replaces it each time.
     */
    private DateItem1 item;//日历的item
    private CommonRcvAdapter<DateJoe> adapter;//日历的适配器
    /**
     * Week of dates from TimeRender; it is reassigned after the adapter is built, so the adapter
     * sees the filled list only when getBuyeds calls setData.
     */
    private List<DateJoe> dateJoes = new ArrayList<>();//日历的数据集
    /**
     * Dates the presenter accepted as buyable; their count times number gives the ticket count.
     */
    private List<DateJoe> checkTickets = new ArrayList<>();//选择购票的数据集合
    private TravelLineBean travelLineBean;//线路数据
    /**
     * Stations in line order as passed to loadedData; both pickers take entries from it by offset.
     */
    private List<StationBean> stations = new ArrayList<>();//站点集合
    /**
     * Every station but the last, so its indexes match those of stations.
     */
    private List<String> startStations = new ArrayList<>();//开始站点的数据集合
    private List<String> startStationsId = new ArrayList<>();//开始站点的数据集合
    /**
     * Stations after the chosen start, rebuilt by ClearEndStation from postition + 1.
     */
    private List<String> endStations = new ArrayList<>();//结束站点的数据集合
    private List<String> endStationsId = new ArrayList<>();//结束站点的数据集合
    /**
     * An empty string means no start is chosen; the calendar and the end picker check for it.
     */
    private String chooseStart = "";//选择的始发站点
    private String chooseStartId = "";//选择的始发站点
    private String chooseEnd = "";//选择的终点站点
    private String chooseEndId = "";//选择的终点站点
    /**
     * Index of the chosen start in startStations, which equals its index in stations.
     */
    private int postition = 0;//始发站点的选择位置
    private OptionsPickerView tvStart;//选择始发站点的dialog
    private OptionsPickerView tvEnd;//选择终点站点的dialog
    /**
     * Per-ticket price as text; "0" makes submit request the price again instead of buying.
     */
    private String price = "0";//线路的价格
    /**
     * Passenger count, kept between 1 and 10 by onClick.
     */
    private int number = 1;//购买人数
    /**
     * The confirm dialog built by showDialog.
     */
    private AlertDialog build;//弹窗

    /**
     * 画Start弹窗dialog，并实施点击事件
     */
    private void drewDialog() {
        //自定义样式
        tvStart = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // An empty start list ignores the pick.
                if (startStations.size() > 0) {
                    chooseStart = startStations.get(options1);
                    chooseStartId = startStationsId.get(options1);
                    postition = options1;
                    start.setText(chooseStart);
                    // With no end chosen, only the start changes. Otherwise, take stations A,B,C,D
                    // with start A and end C, so the end list is B,C,D. Picking start C finds it
                    // at index 1, not before C's index 1, so the end is reset. Picking B finds
                    // index 0, so C stays and a new price is fetched.
                    if (chooseEnd == null || chooseEnd.equals("")) {

                    } else {
                        //说明当前的站点的集合是包含之前的endStation
                        if (endStationsId.contains(chooseStartId) && (endStationsId.indexOf(chooseStartId) >= endStationsId.indexOf(chooseEndId))) {
                            // The old end no longer lies after the start, so the end, its list,
                            // the price and every ticked date are reset.
                            chooseEnd = "";
                            chooseEndId = "";
                            end.setText(R.string.ticket_end);
                            ClearEndStation();
                            //将之前查票的数据全部清空，重新载入
                            price = "0";
                            // Each selected date is unticked before the list is cleared, so the
                            // calendar redraws without ticks.
                            for (int i = 0; i < checkTickets.size(); i++) {
                                checkTickets.get(i).isCheck = false;
                            }
                            adapter.notifyDataSetChanged();
                            checkTickets.clear();
                            ChangeToatalMoney();
                            // A fresh week list replaces dateJoes; the adapter keeps its current
                            // list until getBuyeds passes a new one.
                            dateJoes = TimeRender.getThisWeekDate1(new Date());
                            return;
                        } else {
                            if (travelLineBean == null) {

                            } else {
                                // CommuteLine lines skip the price request here; other types are
                                // priced per station pair.
                                if (travelLineBean.getType().equals("CommuteLine")) {
                                } else {
                                    presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);

                                }
                            }
                        }
                    }
                }

            }
        }).setSubCalSize(15)//此处是控制取消确定大小与屏幕两端的数据
                .isDialog(true)
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.gray1))
                .build();
        tvEnd = new OptionsPickerBuilder(this, new OnOptionsSelectListener()

        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A valid index takes that end station. Any other index falls back to the last
                // entry of endStations, which is the line's last station once ClearEndStation has
                // built the list.
                if (options1 < endStations.size() && endStations.get(options1) != null) {
                    chooseEnd = endStations.get(options1);
                    chooseEndId = endStationsId.get(options1);
                    end.setText(chooseEnd);
                    if (travelLineBean == null) {

                    } else {
                        if (travelLineBean.getType().equals("CommuteLine")) {
                        } else {
                            presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);

                        }
                    }
                } else {
                    //选择无效时默认选择最后一个结束站点
                    chooseEnd = endStations.get(endStations.size() - 1);
                    chooseEndId = endStationsId.get(endStationsId.size() - 1);
                    end.setText(chooseEnd);
                    if (travelLineBean == null) {

                    } else {
                        if (travelLineBean.getType().equals("CommuteLine")) {
                        } else {
                            presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);

                        }
                    }
                }
            }
        }).

                setSubCalSize(15).

                isDialog(true)
                .setSubmitColor(getResources().

                        getColor(R.color.appColor))
                .setCancelColor(getResources().

                        getColor(R.color.gray1))
                .build();

        // Both dialogs are restyled only when the picker built both. Each then fills the screen
        // width at the bottom, with no padding and a slide animation.
        Dialog mDialog1 = tvStart.getDialog();
        Dialog mDialog2 = tvEnd.getDialog();

        if (mDialog1 != null && mDialog2 != null) {

            // One layout params object is shared by both containers: full width, wrap height,
            // bottom gravity.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            tvStart.getDialogContainerLayout().setLayoutParams(params);
            tvEnd.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow1 = mDialog1.getWindow();
            if (dialogWindow1 != null) {
                dialogWindow1.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow1.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度
                dialogWindow1.setAttributes(lp);
                dialogWindow1.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow1.setGravity(Gravity.BOTTOM);
            }
            Window dialogWindow2 = mDialog2.getWindow();
            if (dialogWindow2 != null) {

                dialogWindow2.getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = dialogWindow2.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度

                dialogWindow2.setAttributes(lp);
                dialogWindow2.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow2.setGravity(Gravity.BOTTOM);

            }

        }
        // Both pickers get the list objects themselves; ClearEndStation and onClick change their
        // contents in place and never reassign them.
        tvStart.setPicker(startStations, null, null);
        tvEnd.setPicker(endStations, null, null);
    }

    /**
     * 装载日历数据
     */
    private void drewDatePicket() {
        // Each created item gets a listener that checks or removes dates against this activity's
        // state.
        adapter = new CommonRcvAdapter<DateJoe>(dateJoes) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                item = new DateItem1();
                item.setListener(new DateItem1.OnCheckListener() {
                    @Override
                    public void onChecked(final DateJoe bean, final int pos, View view) {
                        // A date can only be ticked once both stations are set; otherwise the tick
                        // is undone at pos. With both set, the presenter is asked whether the date
                        // is buyable. loadeIsCanBuyTicket or loadeIsCanBuyTicket1 then revert or
                        // accept the tick using the same bean and position.
                        if (chooseStartId.equals("")) {
                            ToastJoe.getmToastJoe().ToastShow(BuyTicketsActivity.this, null, "请选择上车站点");
                            bean.isCheck = false;
                            adapter.notifyItemChanged(pos, bean);
                        } else {
                            if (chooseEndId.equals("")) {
                                ToastJoe.getmToastJoe().ToastShow(BuyTicketsActivity.this, null, "请选择下车站点");
                                bean.isCheck = false;
                                adapter.notifyItemChanged(pos, bean);
                            } else {
                                //查询该日期是否可以购票
                                presenter.startCheckTicket(pos, bean, travelLineBean.getNumber(), chooseStartId, chooseEndId);

                            }
                        }
                    }

                    @Override
                    public void onDeleted(DateJoe joe) {
                        // Removing an unticked date from checkTickets lowers the total.
                        checkTickets.remove(joe);
                        ChangeToatalMoney();
                    }
                });
                return item;
            }
        };
        // Seven columns lay the dates out in rows of a week.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        dateRecycler.setLayoutManager(manager);
        dateRecycler.setAdapter(adapter);

        //加载日历中好用数据
        dateJoes = TimeRender.getThisWeekDate1(new Date());

    }

    /**
     * Wires the clicks, reads the line from the intent, starts the station load, and builds the
     * calendar and the pickers.
     */
    @Override
    public void initView() {
        title.setText("购买行程");
        activity = this;
        back.setOnClickListener(this);
        locationStart.setOnClickListener(this);
        locationEnd.setOnClickListener(this);
        checkLine1.setOnClickListener(this);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        onceTicketAbout.setOnClickListener(this);
        // The count is shown before the watcher is attached, so this first setText computes no
        // total.
        perNumber.setText(number + "");
        if (getIntent() != null) {
            // The line chosen on the previous screen; its number keys every presenter request
            // here.
            travelLineBean = (TravelLineBean) getIntent().getSerializableExtra("lineNum");
            presenter.startLoadStations(travelLineBean.getNumber());
            drewDatePicket();
            drewDialog();
        }
        // The first two parts from getFullDateStr9 are shown as year and month.
        String[] datas = TimeRender.getFullDateStr9();
        month_time.setText(datas[0] + "年" + datas[1] + "月");
        // Every setText on perNumber recomputes the total, including the ones made by the count
        // buttons.
        perNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ChangeToatalMoney();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        submit.setOnClickListener(new TaylorClickLinstener() {
            @Override
            public void onMultiClick(View v) {
                //提交购买的线路，所以将时间段，站点的地址，数量进行传递
                if (checkTickets.size() < 1) {
                    ToastJoe.getmToastJoe().ToastLongShow(BuyTicketsActivity.this, null, "请选择乘车日期");
                } else {
                    // Price "0" means no price is loaded, so this tap only requests it and the
                    // user must submit again.
                    if (price.equals("0")) {
                        presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);
                    } else {
                        //将始发站点的时间点获取出来
                        String startTime = "";
                        String endTime = "";
                        // The start and end times are found by station id; an id not in stations
                        // leaves its time empty.
                        for (int i = 0; i < stations.size(); i++) {
                            if (chooseStartId.equals(stations.get(i).getStationId())) {
                                startTime = stations.get(i).getTime();
                            }
                            if (chooseEndId.equals(stations.get(i).getStationId())) {
                                endTime = stations.get(i).getTime();
                            }
                        }
                        // Each chosen date is sent as its full date text.
                        List<String> times = new ArrayList<>();
                        for (int i = 0; i < checkTickets.size(); i++) {
                            times.add(checkTickets.get(i).getTotalDate());
                        }
                        // Sends the line number, both station ids, the dates, both times and the
                        // passenger count for a single-ride purchase.
                        presenter.doBuyTicketOnOnce(BuyTicketsActivity.this, SPUtils.getUserPhone(getApplicationContext()), travelLineBean.getNumber(), chooseStartId, chooseEndId, times, startTime, endTime, number);
                    }
                }
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        return presenter;
    }

    /*清空结束站点数据，然后重新将合理的数据添加进来*/
    private void ClearEndStation() {
        // Only stations after the chosen start are kept: with four stations and postition 1,
        // indexes 2 and 3 remain.
        endStations.clear();
        endStationsId.clear();
        for (int a = postition + 1; a < stations.size(); a++) {

            endStations.add(stations.get(a).getName());
            endStationsId.add(stations.get(a).getStationId());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.location_start:
                // The start list is built on first use and leaves out the last station, which has
                // nothing after it to ride to.
                if (startStationsId.size() == 0) {
                    if (stations.size() > 0) {
                        for (int i = 0; i < stations.size() - 1; i++) {
                            startStations.add(stations.get(i).getName());
                            startStationsId.add(stations.get(i).getStationId());
                        }
                    }
                }
                tvStart.show(view);
                break;
            // The end list is rebuilt from the current start before each showing.
            case R.id.location_end:
                //此时说明起始点为空，还没有进行选择，所以不允许进行结束站点的选择
                if (chooseStartId.equals("")) {
                    ToastJoe.getmToastJoe().ToastLongShow(BuyTicketsActivity.this, null, "请先选择出发站");
                } else {
                    //在显示的时候设置为空
                    ClearEndStation();
                    tvEnd.show(view);
                }

                break;
            // The view with id low raises the count up to 10. Both count buttons need at least one
            // ticked date.
            case R.id.low:
                //首先判断是否选择日期，如果选择了再进行操作

                if (checkTickets.size() > 0) {
                    if (number < 10) {
                        number++;
                        perNumber.setText(number + "");
                    } else {

                        ToastJoe.getmToastJoe().ToastShow(this, null, "一次最多选择十人哦~");
                    }
                } else {
                    ToastJoe.getmToastJoe().ToastShow(this, null, "请先选择乘车时间");

                }

                break;
            // The view with id add lowers the count and stops silently at 1.
            case R.id.add:
                if (checkTickets.size() > 0) {
                    if (number > 1) {

                        number--;
                        perNumber.setText(number + "");

                    }
                } else {
                    ToastJoe.getmToastJoe().ToastShow(this, null, "请先选择乘车时间");
                }

                break;
            // Opens InfoActivity with type 1 for the single-ride ticket notes.
            case R.id.ticket_once_about:
                Intent intent = new Intent(BuyTicketsActivity.this, InfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
        }
    }

    /**
     * Reuses one dialog and never shows it twice.
     */
    @Override
    public void showLoading() {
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
    public void loadError(String e) {
        ToastJoe.getmToastJoe().ToastLongShow(this, null, e);
    }

    @Override
    public void loadedData(List<StationBean> beans) {

        stations = beans;
        // A line without stations (withdrawn, for example) has nothing to buy.
        if (stations.size() == 0) {
            closeLoading();
            loadError("线路加载失败");
            return;
        }
        // The lists are filled only once. Start takes every station but the last, and end takes
        // every station after postition, which is 0 unless the user picked a start.
        if (startStationsId.size() == 0) {
            if (stations.size() > 0) {
                for (int i = 0; i < stations.size() - 1; i++) {
                    startStations.add(stations.get(i).getName());
                    startStationsId.add(stations.get(i).getStationId());
                }
                for (int a = postition + 1; a < stations.size(); a++) {

                    endStations.add(stations.get(a).getName());
                    endStationsId.add(stations.get(a).getStationId());
                }
            }
        }

        //默认的选择的线路
        chooseStart = stations.get(0).getName();
        // Defaults to riding the whole line, from the first to the last station, and prices that
        // pair at once.
        chooseStartId = stations.get(0).getStationId();
        chooseEnd = stations.get(stations.size() - 1).getName();
        chooseEndId = stations.get(stations.size() - 1).getStationId();
        start.setText(chooseStart);
        end.setText(chooseEnd);
        presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);
    }

    /**
     * Only the answer "false" undoes the tick; any other answer leaves the date as it is, without
     * adding it to checkTickets.
     */
    @Override
    public void loadeIsCanBuyTicket(String res, DateJoe joe, int pos) {
        if (res.equals("false")) {

            //查询到无法购买该票
            joe.isCheck = false;
            adapter.notifyItemChanged(pos, joe);
        }
    }

    /**
     * Accepting a date stores maxTickets as its count and adds it to checkTickets. When
     * compareTime666 returns true for the date joined with the first station's time, the user must
     * confirm in showDialog first.
     */
    @Override
    public void loadeIsCanBuyTicket1(int leftTicket, DateJoe joe, int pos, String maxTickets) {

        //此处两个逻辑，一个选择的是当前的日期，一个选择的是之后的日期
        if (TimeRender.compareTime666(joe.getTotalDate() + " " + stations.get(0).getTime())) {//说明当前发车时间已过
            showDialog("温馨提示", "该班次已发车，发车后无法退票，请确认是否购买", joe, pos, maxTickets);
        } else {

            joe.setCount(maxTickets);
            adapter.notifyItemChanged(pos, joe);
            checkTickets.add(joe);
            ChangeToatalMoney();
        }


    }

    /**
     * Builds the confirm dialog for one date; touching outside does not close it, so the user
     * chooses yes or no.
     */
    private void showDialog(String title, String message, final DateJoe joe, final int pos, final String maxTickets) {
        build = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        final View view = getLayoutInflater().inflate(R.layout.dialog_nopay_layout, null);
        build.setView(view, 0, 0, 0, 0);
        build.show();

        int width = getWindowManager().getDefaultDisplay().getWidth();

        WindowManager.LayoutParams params = build.getWindow().getAttributes();
        // The dialog is two thirds of the screen width: 1080 pixels gives 1080 - 360 = 720.
        params.width = width - width / 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        build.getWindow().setAttributes(params);
        build.setCanceledOnTouchOutside(false);
        build.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        // The layout's message view shows the title and message1 shows the body.
        TextView titleView = view.findViewById(R.id.message);
        TextView messageView = view.findViewById(R.id.message1);
        titleView.setText(title);
        messageView.setText(message);
        Button yes = view.findViewById(R.id.yes);
        Button no = view.findViewById(R.id.no);
        // Yes accepts the date the same way loadeIsCanBuyTicket1 does without a dialog.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认购买，选中该日期
                joe.setCount(maxTickets);
                adapter.notifyItemChanged(pos, joe);
                checkTickets.add(joe);
                ChangeToatalMoney();
                build.dismiss();
            }
        });
        // No only undoes the tick; checkTickets is unchanged.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //取消选中该日期
                joe.isCheck = false;
                adapter.notifyItemChanged(pos, joe);
                build.dismiss();


            }
        });

    }

    /**
     * A missing price ends the screen. Otherwise 3 dates, 2 riders and price 5.5 give 6 tickets
     * and ￥33.0, the double printed as Java formats it.
     */
    private void ChangeToatalMoney() {
        if (price == null || price.equals("")) {
            ToastJoe.getmToastJoe().ToastLongShow(BuyTicketsActivity.this, null, "线路信息错误");
            finish();
        } else {
            int totalPer = checkTickets.size() * number;
            total_price.setText("￥" + totalPer * Double.valueOf(price));
            checkTicketNumber.setText("共选择" + totalPer + "张车票");
        }


    }

    /**
     * With isUserAllPrice null, nothing happens, so no days load. With "0", the server price is
     * used unless it is null or "0", in which case the earlier price stays. Any other value uses
     * the line's fixed price. Then each date shows the price, the days are requested and the total
     * is redrawn.
     */
    @Override
    public void loadeBuyPrice(String serverPrice) {
        if (travelLineBean.getIsUserAllPrice() == null) {

        } else {
            if (travelLineBean.getIsUserAllPrice().equals("0")) {
                if (serverPrice != null && !serverPrice.equals("0")) {
                    price = serverPrice;
                }
            } else {
                price = travelLineBean.getPrice();
            }
            for (int i = 0; i < dateJoes.size(); i++) {
                dateJoes.get(i).setPrice("￥" + price);
            }
            presenter.getDays(travelLineBean.getNumber());
            ChangeToatalMoney();
        }
    }

    /**
     * Reply code 201 opens PayActivity for a single-ride payment. Code 202 means the purchase is
     * done without payment, and any other code shows the reply text.
     */
    @Override
    public void loadeIsBuySuccess(RequestBean bean) {
        closeLoading();
        //跳转到选择支付类型的Activity
        if (bean.getReCode().equals("201")) {
            //需要支付
            Intent intent = new Intent(BuyTicketsActivity.this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            //PayActivity读的是ResultListBean和DaysNew.DataBean
            ArrayList<DaysNew.DataBean> days = new ArrayList<>();
            // Each ticked date becomes a DaysNew.DataBean holding only its date.
            for (DateJoe joe : checkTickets) {
                DaysNew.DataBean day = new DaysNew.DataBean();
                day.setRiqi(joe.getTotalDate());
                days.add(day);
            }
            bundle.putSerializable("bean", new BusTravelBean.DataBean.ResultListBean(travelLineBean.getName(),
                    travelLineBean.getStartLocation(), travelLineBean.getEndLocation()));
            bundle.putSerializable("list", days);
            // startStationsId lines up with stations from index 0, so its index finds the start
            // station's time.
            bundle.putString("start", chooseStart + "(" + stations.get(startStationsId.indexOf(chooseStartId)).getTime() + ")");
            //结束站点列表与站点集合的下标不一致，按站点id查找时间
            String endTime = "";
            for (StationBean station : stations) {
                if (chooseEndId.equals(station.getStationId())) {
                    endTime = station.getTime();
                }
            }
            bundle.putString("end", chooseEnd + "(" + endTime + ")");
            // Sends the per-ticket price; the count travels separately as number.
            bundle.putString("price", price);
            bundle.putSerializable("pay", bean);
            bundle.putInt("number", number);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (bean.getReCode().equals("202")) {
                //说明无需支付，直接购买成功
                ToastJoe.getmToastJoe().ToastShowRight(getApplicationContext(), null, "购买成功");
                Intent intent = new Intent(BuyTicketsActivity.this, MyTicketActivity.class);
                startActivity(intent);
                // Finishes the instance held in activity and then this one after MyTicketActivity
                // is started.
                activity.finish();
                finish();
            } else {
                //票买完啦
                ToastJoe.getmToastJoe().ToastLongShow(BuyTicketsActivity.this, null, bean.getCodeTxt());
            }

        }


    }

    /**
     * Month-ticket reply: code 201 opens PayActivity with position 1, the whole line, its first
     * and last stations and the total; other codes show the reply text.
     */
    @Override
    public void loadBuyMonthSuccess(RequestBean bean) {
        closeLoading();
        //跳转到选择支付类型的Activity
        if (bean.getReCode().equals("201")) {
            //需要支付
            Intent intent = new Intent(BuyTicketsActivity.this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            bundle.putSerializable("bean", travelLineBean);
            // checkTickets is an ArrayList, which is Serializable.
            bundle.putSerializable("list", (Serializable) checkTickets);
            bundle.putString("start", stations.get(0).getName() + "(" + stations.get(0).getTime() + ")");
            bundle.putString("end", stations.get(stations.size() - 1).getName() + "(" + stations.get(stations.size() - 1).getTime() + ")");
            // The total is taken from the shown label with the currency sign dropped: "￥33.0"
            // becomes "33.0".
            bundle.putString("price", total_price.getText().toString().replace("￥", ""));
            bundle.putSerializable("pay", bean);
            bundle.putInt("number", number);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //票买完啦
            ToastJoe.getmToastJoe().ToastLongShow(BuyTicketsActivity.this, null, bean.getCodeTxt());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_but_ticket;
    }

    @Override
    public void loadDays(List<YuPiaoBean> beans) {
        // Each date starts hidden, with the first entry's allSeat as its count; dates whose isWeek
        // is false are then shown.
        for (int i = 0; i < dateJoes.size(); i++) {
            dateJoes.get(i).isShow = false;
            dateJoes.get(i).setCount(beans.get(0).getAllSeat() + "");
            if (!dateJoes.get(i).isWeek()) {
                dateJoes.get(i).isShow = true;
            }
            // For lines other than CommuteLine, every date is first shown, then hidden and marked
            // week when compareTime3 returns false for it.
            if (travelLineBean != null && travelLineBean.getType() != null && !travelLineBean.getType().equals("CommuteLine")) {
                dateJoes.get(i).setCommuting(true);
                dateJoes.get(i).isShow = true;
                dateJoes.get(i).setWeek(false);
                if (TimeRender.compareTime3(dateJoes.get(i).getTotalDate())) {

                } else {
                    dateJoes.get(i).setWeek(true);
                    dateJoes.get(i).isShow = false;
                }
            }
            // Entries are matched on the third dot-separated part of busTime, read as an integer,
            // so "07" matches day "7"; the other parts are not compared.
            for (int j = 0; j < beans.size(); j++) {
                String[] day = beans.get(j).getBusTime().split("\\.");
                if (day.length > 2) {
                    if (Integer.valueOf(day[2]) == Integer.valueOf(dateJoes.get(i).getDay())) {

                        dateJoes.get(i).setCount(beans.get(j).getYuPiao() + "");

                        if (dateJoes.get(i).isWeek()) {
                            dateJoes.get(i).setWeek(false);
                            dateJoes.get(i).isShow = true;
                        }
                        // A match shows its remaining seats and hides the date when none are left.
                        // Last, it hides the date when compareTime666 is true for the date with
                        // the last station's time, overriding the seat check.
                        if (beans.get(j).getYuPiao() > 0) {
                            dateJoes.get(i).setSlodOut(false);
                            dateJoes.get(i).isShow = true;
                        } else {
                            dateJoes.get(i).setSlodOut(true);
                            dateJoes.get(i).isShow = false;
                        }
                        if (TimeRender.compareTime666(dateJoes.get(i).getTotalDate() + " " + stations.get(stations.size() - 1).getTime())) {
                            //说明该班次时间已过
                            dateJoes.get(i).isShow = false;
                            dateJoes.get(i).setWeek(true);
                        }
                    }
                }
            }
        }
        // Asks for this user's past purchases; getBuyeds finishes the calendar.
        presenter.getBuyeds(travelLineBean.getNumber(), SPUtils.getUserPhone(getApplicationContext()));

    }

    /**
     * Marks the dates the user bought, matching on day of month as loadDays does. A null list
     * skips the marking, but the calendar is still handed to the adapter.
     */
    @Override
    public void getBuyeds(List<BuyedBean> buyedBeans) {
        if (buyedBeans != null) {
            for (int i = 0; i < dateJoes.size(); i++) {
                for (int j = 0; j < buyedBeans.size(); j++) {
                    String[] day = buyedBeans.get(j).getDay().split("\\.");
                    if (day.length > 2) {
                        if (Integer.valueOf(day[2]) == Integer.valueOf(dateJoes.get(i).getDay())) {
                            dateJoes.get(i).setBuyed(true);
                        }
                    }
                }
            }
        }
        // Here the adapter receives the list built by TimeRender and filled by loadDays.
        adapter.setData(dateJoes);
        adapter.notifyDataSetChanged();


    }

    /**
     * The loading dialog is dismissed and released; the confirm dialog reference is only cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        if (build != null) {
            build = null;

        }
    }

    /**
     * Page statistics for "购票" start here and end in onPause, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("购票");//统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购票");
        MobclickAgent.onPause(this);
    }
}

/*
 * Runs the screen for buying single-ride tickets on one bus line, which arrives as a
 * TravelLineBean under the intent extra "lineNum". The presenter loads the line's stations into
 * loadedData. That method sets the trip to first-to-last station and asks for a price, and
 * loadDays fills a seven-column date grid with remaining seats. Each tapped date goes to the
 * presenter for checking, and accepted dates collect in checkTickets. The shown total is accepted
 * dates × passengers × price. Submitting sends the order, and loadeIsBuySuccess then opens
 * PayActivity or MyTicketActivity depending on the result code.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.rensavex.buscustomerapp.view.item.DateItem;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuyTicketActivity extends BaseActivityMvp implements BuyTicketContract.BuyTicketView {

    @BindView(R.id.dateRecycler)
    RecyclerView dateRecycler;
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.location_start)
    LinearLayout locationStart;
    @BindView(R.id.location_end)
    LinearLayout locationEnd;
    @BindView(R.id.buyticket_checkline1)
    LinearLayout checkLine1;
    @BindView(R.id.line_gry)
    View lineGry;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.month_ticket_time)
    TextView month_time;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.end)
    TextView end;
    /**
     * Bound to R.id.add, but onClick uses that id to decrease the passenger count. The field named
     * plus, bound to R.id.low, increases it.
     */
    @BindView(R.id.add)
    ImageView minus;
    @BindView(R.id.low)
    ImageView plus;
    @BindView(R.id.per_number)
    TextView perNumber;
    @BindView(R.id.ticket_once_about)
    TextView onceTicketAbout;
    @BindView(R.id.ticket_once)
    LinearLayout onceTicketLayout;
    @BindView(R.id.check_ticktes)
    TextView checkTicketNumber;


    /**
     * Built with this activity as its view, so presenter results come back through the contract
     * callbacks of this instance.
     */
    private BuyTicketContract.BuyTicketPresenter presenter = new BuyTicketPresenter(this);
    private LoadingDialog waitDialog;
    private CommonRcvAdapter<DateJoe> adapter;
    private DateItem item;
    private List<DateJoe> dateJoes = new ArrayList<>();
    /**
     * Dates the presenter has accepted for purchase. Its size times number gives the ticket count,
     * and submit refuses to send an order while it is empty.
     */
    private List<DateJoe> checkTickets = new ArrayList<>();
    private List<StationBean> stations = new ArrayList<>();
    /**
     * startStations/startStationsId and endStations/endStationsId are parallel name/id lists.
     * Start options are every station but the last, and end options are the stations after
     * postition. Both follow the order of stations.
     */
    private List<String> startStations = new ArrayList<>();
    private List<String> startStationsId = new ArrayList<>();
    private List<String> endStations = new ArrayList<>();
    private List<String> endStationsId = new ArrayList<>();
    private OptionsPickerView tvStart;//出发站多级选择器
    private OptionsPickerView tvEnd;//终点多级选择器
    /**
     * An empty chooseStartId or chooseEndId means that stop is not chosen yet. The date cells and
     * the end picker check for this before acting.
     */
    private String chooseStart = "";
    private String chooseStartId = "";
    private String chooseEnd = "";
    private String chooseEndId = "";
    private TravelLineBean travelLineBean;
    /**
     * Index of the chosen start in startStations, which is also its index in stations because that
     * list is built from index 0 in order. ClearEndStation starts the end list right after it.
     */
    private int postition = 0;
    /**
     * "0" marks a price not yet known. Submit then re-requests the price instead of buying, and
     * loadeBuyPrice never stores "0" for per-station pricing.
     */
    private String price = "0";
    private boolean isMonthTicket = false;
    /**
     * Static reference to the instance whose initView ran last. loadeIsBuySuccess finishes it on a
     * direct purchase.
     */
    public static BuyTicketActivity activity;
    /**
     * Passenger count per date, kept between 1 and 10 by the +/- handlers in onClick.
     */
    private int number=1;
    private int minNumber=1;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_but_ticket;
    }

    @Override
    public void initView() {
        // Wires the click views to this activity's onClick. It then reads the line from the intent
        // and starts the station load before the date grid and pickers are built.
        title.setText("购票");
        activity=this;
        back.setOnClickListener(this);
        locationStart.setOnClickListener(this);
        locationEnd.setOnClickListener(this);
        checkLine1.setOnClickListener(this);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        onceTicketAbout.setOnClickListener(this);
        perNumber.setText(""+number);
        if (getIntent() != null) {
            travelLineBean = (TravelLineBean) getIntent().getSerializableExtra("lineNum");
            // Pickers and the grid are created right after this request. loadedData later fills
            // the station lists that the pickers were given.
            presenter.startLoadStations(travelLineBean.getNumber());
            drewDatePicket();
            drewChceckBox();
            drewDialog();
        }
        // The first two entries of getFullDateStr9 are used as year and month for the label, e.g.
        // {"2024","5",…} shows 2024年5月.
        String[] str2 = TimeRender.getFullDateStr9();
        month_time.setText(str2[0] + "年" + str2[1] + "月");
        if (str2[1].equals("1") || str2[1].equals("3") || str2[1].equals("5") || str2[1].equals("7") || str2[1].equals("8") || str2[1].equals("10") || str2[1].equals("12")) {
        } else if (str2[1].equals("2")) {
            int year = Integer.valueOf(str2[0]);
            if (year % 4 == 0 && year % 100 != 0||year % 400 == 0) {
            } else {
            }
        } else {
        }
        // Every change to the passenger text recalculates the total. This is why the +/- handlers
        // only call setText and never recompute the price themselves.
        perNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChangeToatalMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void getBuyeds(List<BuyedBean> beans) {
    }

    @Override
    public void initData() {
        submit.setOnClickListener(new TaylorClickLinstener() {
            @Override
            public void onMultiClick(View view) {
                // Only the single-ticket branch has code, so with isMonthTicket true a tap does
                // nothing.
                if (!isMonthTicket) { //单票
                    if (checkTickets.size() < 1) {
                        ToastJoe.getmToastJoe().ToastLongShow(BuyTicketActivity.this, null, "请选择乘车日期");
                    } else if (price.equals("0")) {
                        presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);
                    } else {
                        String startTime = "";
                        String endTime = "";
                        // Finds the timetable times of the chosen stops by id. An id with no match
                        // leaves its time as "", and if an id repeats, the last match wins.
                        for (int i = 0; i < stations.size(); i++) {
                            if (chooseStartId.equals(stations.get(i).getStationId())) {
                                startTime = stations.get(i).getTime();
                            }
                            if (chooseEndId.equals(stations.get(i).getStationId())) {
                                endTime = stations.get(i).getTime();
                            }
                        }
                        // Sends the full date string of each accepted date, in the order they were
                        // accepted.
                        List<String> strList = new ArrayList<>();
                        for (int i = 0; i < checkTickets.size(); i++) {
                            strList.add(checkTickets.get(i).getTotalDate());
                        }
                        presenter.doBuyTicketOnOnce(BuyTicketActivity.this, SPUtils.getUserPhone(getApplicationContext()), travelLineBean.getNumber(), chooseStartId, chooseEndId, strList, startTime, endTime,number);
                    }
                }
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        return presenter;
    }

    private void drewChceckBox() {
    }


    private void drewDatePicket() {

        adapter = new CommonRcvAdapter<DateJoe>(dateJoes) {

            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // The item field is overwritten for every created cell, so it holds only the
                // latest one. Each cell gets its own listener.
                item = new DateItem();
                item.setListener(new DateItem.OnCheckListener() {
                    @Override
                    public void onChecked(final DateJoe type, final int postition, View view) {
                        // A date needs both stops chosen, because availability is checked per
                        // start/end pair. Otherwise the tick is undone and the cell is redrawn
                        // unchecked.
                        if (chooseStartId.equals("")) {
                            ToastJoe.getmToastJoe().ToastShow(BuyTicketActivity.this, null, "请选择上车站点");
                            type.isCheck = false;
                            adapter.notifyItemChanged(postition, type);
                        } else if (chooseEndId.equals("")) {
                            ToastJoe.getmToastJoe().ToastShow(BuyTicketActivity.this, null, "请选择下车站点");
                            type.isCheck = false;
                            adapter.notifyItemChanged(postition, type);
                        } else {
                            // The answer returns through loadeIsCanBuyTicket or
                            // loadeIsCanBuyTicket1 with the same cell and position. The date is
                            // added to checkTickets only in loadeIsCanBuyTicket1.
                            presenter.startCheckTicket(postition, type, travelLineBean.getNumber(), chooseStartId, chooseEndId);
                        }
                    }

                    @Override
                    public void onDeleted(DateJoe data) {
                        // Untick drops the date and recomputes the total right away, so the price
                        // and ticket count follow the selection.
                        checkTickets.remove(data);
                        ChangeToatalMoney();
                    }
                });
                return item;
            }
        };

        // Seven cells per row, one for each date returned by getThisWeekDate.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        dateRecycler.setLayoutManager(manager);
        dateRecycler.setAdapter(adapter);
        dateJoes = TimeRender.getThisWeekDate(new Date());
        presenter.getDays(travelLineBean.getNumber());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.location_start:

                // Fills the start lists lazily when loadedData has not already done so. The loop
                // stops before the last station because a trip must end at a later stop; e.g.
                // stations A,B,C,D offer A,B,C.
                if (startStationsId.size() == 0 && stations.size() > 0) {
                    for (int i = 0; i < stations.size() - 1; i++) {
                        startStations.add(stations.get(i).getName());
                        startStationsId.add(stations.get(i).getStationId());
                    }
                }
                tvStart.show(v);
                break;
            case R.id.location_end:
                // The end choices depend on the start, so the end picker opens only after a start
                // is set. Its list is rebuilt before every opening.
                if (chooseStartId.equals("")) {
                    ToastJoe.getmToastJoe().ToastLongShow(BuyTicketActivity.this, null, "请先选择出发站");
                } else {
                    ClearEndStation();
                    tvEnd.show(v);
                }
                break;
            case R.id.add:
                // Passenger changes need at least one date. The count never drops below 1, and the
                // TextWatcher updates the total after setText.
                if (checkTickets.size() > 0) {
                    if (number > 1) {

                        perNumber.setText("" + --number);
                    }
                } else {
                    ToastJoe.getmToastJoe().ToastShow(BuyTicketActivity.this, null, "请先选择乘车时间");
                }
                break;
            case R.id.low:
                if (checkTickets.size() > 0) {
                    // Caps the party at 10 and shows a toast at the cap instead of increasing.
                    if (number < 10) {
                        perNumber.setText("" + ++number);
                    } else {
                        ToastJoe.getmToastJoe().ToastShow(BuyTicketActivity.this, null, "一次最多选择十人哦~");
                    }
                } else {
                    ToastJoe.getmToastJoe().ToastShow(BuyTicketActivity.this, null, "请先选择乘车时间");
                }
                break;
            case R.id.ticket_once_about:
                intent = new Intent(BuyTicketActivity.this, InfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rebuilds the end choices as every station after the chosen start; e.g. stations A,B,C,D with
     * postition 1 (B) give C,D. The lists are cleared and refilled in place, so the end picker
     * keeps the same list objects.
     */
    private void ClearEndStation() {
        endStations.clear();
        endStationsId.clear();
        for (int i = postition + 1; i < stations.size(); i++) {
            endStations.add(stations.get(i).getName());
            endStationsId.add(stations.get(i).getStationId());
        }

    }

    @Override
    public void showLoading() {
        // Creates the dialog once and reuses it. The isShowing check keeps repeated calls from
        // stacking show requests.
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
    public void loadError(String message) {
        ToastJoe.getmToastJoe().ToastLongShow(this, null, message);
    }

    @Override
    public void loadedData(List<StationBean> stationBeen) {
        stations = stationBeen;
        // A line without stations (withdrawn, for example) has nothing to buy.
        if (stations.size() == 0) {
            closeLoading();
            loadError("线路加载失败");
            return;
        }
        // Filling only while the start list is empty keeps a repeated callback from adding
        // duplicate entries. The end list starts after index 0, so A,B,C,D give start A,B,C and
        // end B,C,D.
        if (startStationsId.size() == 0 && stations.size() > 0) {
            for (int i = 0; i < stations.size() - 1; i++) {
                startStations.add(stations.get(i).getName());
                startStationsId.add(stations.get(i).getStationId());
            }

            for (int i = postition + 1; i < stations.size(); i++) {
                endStations.add(stations.get(i).getName());
                endStationsId.add(stations.get(i).getStationId());
            }
        }
        // Defaults to the whole line, first to last station, and asks for its price right away.
        // This way dates can be picked without touching either picker.
        chooseStart = stations.get(0).getName();
        chooseStartId = stations.get(0).getStationId();
        chooseEnd = stations.get(stations.size() - 1).getName();
        chooseEndId = stations.get(stations.size() - 1).getStationId();
        start.setText(chooseStart);
        end.setText(chooseEnd);
        presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);
    }

    @Override
    public void loadeIsCanBuyTicket(String res, DateJoe dateJoe, int postition) {
        // Reads stations.get(0) for the log, so it expects the stations to be loaded already.
        Log.i("dev000", dateJoe.getTotalDate() + " " + stations.get(0).getTime());
        // Only a literal "false" undoes the tick. Any other answer leaves the cell as it is
        // without adding it to checkTickets.
        if (res.equals("false")) {
            dateJoe.isCheck = false;
            Log.i("dev99999", res);
            adapter.notifyItemChanged(postition, dateJoe);
        }
    }

    @Override
    public void loadeIsCanBuyTicket1(int response, DateJoe dateJoe, int postition, String yuPiao) {
        // The date is joined with the last station's timetable time and tested with
        // compareTime666. If that returns true, the tick is undone with a toast saying this run
        // has already ended.
        if (TimeRender.compareTime666(dateJoe.getTotalDate() + " " + stations.get(stations.size() - 1).getTime())) {
            dateJoe.isCheck = false;
            adapter.notifyItemChanged(postition, dateJoe);
            ToastJoe.getmToastJoe().ToastLongShow(BuyTicketActivity.this, null, "该班次已收车");
        } else {
            // Otherwise the cell shows the returned remaining seats and joins the purchase, and
            // the total is recomputed.
            dateJoe.setCount(yuPiao);
            adapter.notifyItemChanged(postition, dateJoe);
            checkTickets.add(dateJoe);
            ChangeToatalMoney();
        }
    }


    //改变总金额
    private void ChangeToatalMoney() {
        // A null or empty price is treated as bad line data, and the screen closes instead of
        // showing a total.
        if (price == null || price.equals("")) {
            ToastJoe.getmToastJoe().ToastLongShow(BuyTicketActivity.this, null, "线路信息错误");
            this.finish();
            return;
        }
        if (!isMonthTicket) {  //单票
            // Ticket count is dates × passengers; e.g. 2 dates, 3 passengers and price "4.5" give
            // 6 tickets and "￥27.0", since a double is concatenated.
            int num = checkTickets.size()*number;
            total_price.setText("￥" + num * Double.valueOf(price));
            checkTicketNumber.setText("共选择"+num+"张车票");
        }

    }

    @Override
    public void loadeBuyPrice(String price) {
        // Nothing changes while getIsUserAllPrice is null. "0" means the price depends on the
        // chosen stops, so the fetched value is used, and a null or "0" reply keeps the previous
        // one. Any other value uses the line's own price whatever stops are chosen.
        if (travelLineBean.getIsUserAllPrice() != null) {
            Log.i("sb", travelLineBean.getIsUserAllPrice());
            if (travelLineBean.getIsUserAllPrice().equals("0")) {
                if (price != null && !price.equals("0")) {
                    this.price = price;
                }
            } else {
                this.price = travelLineBean.getPrice();
            }
            // Stamps the price on every date cell and hands the list back to the adapter before
            // recomputing the total.
            for (int i = 0; i < dateJoes.size(); i++) {
                dateJoes.get(i).setPrice("￥"+this.price);
            }
            adapter.setData(dateJoes);
            adapter.notifyDataSetChanged();
            ChangeToatalMoney();
        }
    }

    @Override
    public void loadeIsBuySuccess(RequestBean bean) {
        closeLoading();
        String reCode = bean.getReCode();
        // "201" means payment is needed: go to PayActivity. "202" means the order is already
        // complete: go to My Tickets and close this screen. Any other code shows the server's
        // text.
        if (reCode.equals("201")) {
            Intent intent = new Intent(BuyTicketActivity.this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            //PayActivity读的是ResultListBean和DaysNew.DataBean
            ArrayList<DaysNew.DataBean> days = new ArrayList<>();
            for (DateJoe joe : checkTickets) {
                DaysNew.DataBean day = new DaysNew.DataBean();
                day.setRiqi(joe.getTotalDate());
                days.add(day);
            }
            bundle.putSerializable("bean", new BusTravelBean.DataBean.ResultListBean(travelLineBean.getName(),
                    travelLineBean.getStartLocation(), travelLineBean.getEndLocation()));
            bundle.putSerializable("list", days);
            // startStationsId follows stations from index 0, so its index of the chosen id is also
            // the station's index in stations.
            bundle.putString("start", chooseStart + "(" + stations.get(startStationsId.indexOf(chooseStartId)).getTime() + ")");
            // The end list is the tail of stations, so its index is shifted by stations.size() -
            // endStationsId.size(). E.g. 4 stations, end list [C,D], chosen D (index 1) gives 4 -
            // 2 + 1 = 3, station D.
            bundle.putString("end", chooseEnd + "(" + stations.get(stations.size() - endStationsId.size() + endStationsId.indexOf(chooseEndId)).getTime() + ")");
            bundle.putString("price", price);
            bundle.putSerializable("pay", bean);
            bundle.putInt("number",number);
            intent.putExtras(bundle);
            this.startActivity(intent);
        } else if (reCode.equals("202")) {
            ToastJoe.getmToastJoe().ToastShowRight(getApplicationContext(), null, "购买成功");
            Intent intent=new Intent(BuyTicketActivity.this,MyTicketActivity.class);
            this.startActivity(intent);
            // activity is the instance stored in initView, usually this one. Both calls close the
            // screen after the purchase.
            activity.finish();
            this.finish();
        } else {
            ToastJoe.getmToastJoe().ToastLongShow(BuyTicketActivity.this, null, bean.getCodeTxt());
        }
    }

    @Override
    public void loadBuyMonthSuccess(RequestBean bean) {
        closeLoading();
        String reCode = bean.getReCode();
        if (reCode.equals("201")) {
            Intent intent = new Intent(BuyTicketActivity.this, PayActivity.class);
            Bundle bundle = new Bundle();
            // Position 1 marks this order for PayActivity. It sends the whole line bean, the
            // selected DateJoe list and the whole-line first and last stations. checkTickets is an
            // ArrayList, so the Serializable cast holds.
            bundle.putInt("position", 1);
            bundle.putSerializable("bean", travelLineBean);
            bundle.putSerializable("list", (Serializable) checkTickets);
            bundle.putString("start", stations.get(0).getName() + "(" + stations.get(0).getTime() + ")");
            bundle.putString("end", stations.get(stations.size() - 1).getName() + "(" + stations.get(stations.size() - 1).getTime() + ")");
            // The amount comes from the shown total with the currency sign removed, so it is
            // whatever ChangeToatalMoney last displayed.
            bundle.putString("price", total_price.getText().toString().replace("￥", ""));
            bundle.putSerializable("pay", bean);
            bundle.putInt("number",number);
            intent.putExtras(bundle);
            this.startActivity(intent);
        } else {
            ToastJoe.getmToastJoe().ToastLongShow(BuyTicketActivity.this, null, bean.getCodeTxt());
        }
    }


    @Override
    public void loadDays(List<YuPiaoBean> beans) {
        // An empty or null reply, or an empty grid, leaves the cells untouched.
        if (beans != null && beans.size() > 0) {
            if (dateJoes.size() > 0) {
                for (int i = 0; i < dateJoes.size(); i++) {
                    for (int j = 0; j < 21 && j < beans.size(); j++) {
                        // The third dot-separated part of getBusTime is compared with the cell's
                        // day, so "a.b.07" matches day 7. Only the day of month is compared. At
                        // most the first 21 entries (fewer if the list is shorter) are scanned,
                        // and the first match ends the search.
                        if (beans.get(j).getBusTime() != null && !beans.get(j).getBusTime().equals("") && Integer.valueOf(beans.get(j).getBusTime().split("\\.")[2]).intValue() == Integer.valueOf(dateJoes.get(i).getDay()).intValue()) {
                            // A matched day with no seats left is marked sold out, shows 0 and is
                            // hidden. Otherwise it shows the remaining count.
                            if (beans.get(j).getYuPiao() <= 0) {
                                dateJoes.get(i).setSlodOut(true);
                                dateJoes.get(i).setCount("0");
                                dateJoes.get(i).isShow = false;
                            } else {
                                dateJoes.get(i).isShow = true;
                                dateJoes.get(i).setSlodOut(false);
                                dateJoes.get(i).setCount("" + beans.get(j).getYuPiao());
                            }
                            break;
                        }
                    }
                    // On a "CommuteLine" every cell is flagged as commuting. Cells whose getWeek
                    // is 0 or 6 are hidden even when seats remain.
                    if (travelLineBean.getType() != null) {
                        if (travelLineBean.getType().equals("CommuteLine")) {
                            dateJoes.get(i).setCommuting(true);
                            if (dateJoes.get(i).getWeek() == 0 || dateJoes.get(i).getWeek() == 6) {
                                dateJoes.get(i).isShow = false;
                            }
                        }
                    }
                    // A cell with no matching entry and no earlier count shows the seat total of
                    // the first entry.
                    if (dateJoes.get(i).getCount() == null || dateJoes.get(i).getCount().equals("")) {
                        dateJoes.get(i).setCount("" + beans.get(0).getAllSeat());
                    }
                }

                adapter.setData(dateJoes);
                adapter.notifyDataSetChanged();

            }
        }
    }

    //底部选择器对话框
    private void drewDialog() {

        // The start picker's callback stores the chosen start and its index, then checks it
        // against any chosen end.
        tvStart = new OptionsPickerBuilder(BuyTicketActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (startStations.size() > 0 ) {
                    chooseStart = startStations.get(options1);
                    chooseStartId = startStationsId.get(options1);
                    postition = options1;
                        start.setText(chooseStart);
                        if (chooseEnd == null || chooseEnd.equals("")) {

                        } else {
                            // The start is still valid if it is not among the end choices, or if
                            // it comes before the chosen end in that list. E.g. end list [B,C,D]
                            // with end C: start B (0 < 1) or A (absent) fetches a new price, but
                            // start C resets.
                            if (!endStationsId.contains(chooseStartId) || endStationsId.indexOf(chooseStartId) < endStationsId.indexOf(chooseEndId)) {
                                presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);
                            } else {
                                // Resetting clears the end, price and accepted dates and rebuilds
                                // the end choices from the new start. It also redraws a fresh set
                                // of dates, so counts and prices must be reloaded.
                                chooseEnd = "";
                                chooseEndId = "";
                                end.setText(R.string.ticket_end);
                                ClearEndStation();
                                price = "0";
                                checkTickets.clear();
                                ChangeToatalMoney();
                                dateJoes = TimeRender.getThisWeekDate(new Date());
                                adapter.setData(dateJoes);
                                adapter.notifyDataSetChanged();
                            }
                        }
                }
            }
        })
                .setSubCalSize(15)
                .isDialog(true)
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.gray1))
                .build();
        tvEnd = new OptionsPickerBuilder(BuyTicketActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // An index in range takes that end station. Otherwise the last end station is
                // used. Either way the price for the new pair is requested.
                if (options1<endStations.size()&&endStations.get(options1) != null) {
                    chooseEnd = endStations.get(options1);
                    chooseEndId = endStationsId.get(options1);
                    end.setText(chooseEnd);
                    presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);
                } else {
                    chooseEnd = endStations.get(endStations.size() - 1);
                    chooseEndId = endStationsId.get(endStationsId.size() - 1);
                    end.setText(chooseEnd);
                    presenter.startGetPrice(travelLineBean.getNumber(), chooseStartId, chooseEndId);
                }
            }
        })
                .setSubCalSize(15)
                .isDialog(true)
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.gray1))
                .build();

        Dialog mDialog1 = tvStart.getDialog();
        Dialog mDialog2 = tvEnd.getDialog();
        // Styles both pickers as full-width sheets that slide in at the bottom of the screen, but
        // only when both have dialogs. The same LayoutParams object is given to both containers.
        if (mDialog1 != null&&mDialog2!=null) {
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
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow1.setAttributes(lp);
                dialogWindow1.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow1.setGravity(Gravity.BOTTOM);
            }
            Window dialogWindow2 = mDialog2.getWindow();
            if (dialogWindow2 != null) {
                dialogWindow2.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow2.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow2.setAttributes(lp);
                dialogWindow2.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow2.setGravity(Gravity.BOTTOM);
            }
        }
        // Each picker is given the list fields themselves. Those lists are only cleared and
        // refilled elsewhere, never reassigned, so these remain the objects the code edits.
        tvStart.setPicker(startStations, null, null);
        tvEnd.setPicker(endStations, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still open when the activity is destroyed.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page start/end calls with the same page name pair up with onPause for Umeng
        // analytics.
        MobclickAgent.onPageStart("购票");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购票");
        MobclickAgent.onPause(this);
    }
}

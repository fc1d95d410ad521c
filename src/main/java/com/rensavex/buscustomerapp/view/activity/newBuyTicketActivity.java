/*
 * Runs the ticket-buying screen for one bus line. The user picks a boarding and an alighting
 * station, ticks travel dates in a seven-column grid or switches to a month card, and sees a
 * running total before submitting through the presenter. The line arrives either as the serialized
 * "bus" extra in initData or, when that is absent, through presenter.getLineMessage, which answers
 * in loadeLineMessage. Both paths fill the station lists, default the choice to the first and last
 * station, build the two pickers, request the days and set up the month card. The chosen station
 * ids, checkTickets, price and isCheck are shared by every handler, and isCheck true means
 * month-card mode. loadeIsBuySuccess routes the purchase reply by its reCode.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.model.bean.RequestBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;
import com.rensavex.buscustomerapp.presenter.contract.newBuyTicketContract;
import com.rensavex.buscustomerapp.presenter.newBuyTicketPresenter;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.TaylorClickLinstener;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.DaysItem;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 购票页面
 */
public class newBuyTicketActivity extends BaseActivityMvp
        implements newBuyTicketContract.newBuyTicketView {
    private String Tag = "newBuyTicketActivity";

    /**
     * Set to the instance in initView and cleared in onDestroy only if it still points to that
     * instance; loadeIsBuySuccess finishes it after a successful purchase.
     */
    public static  newBuyTicketActivity activity;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.head_left)
    ImageView back;

    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.location_start)
    LinearLayout locationStart;
    @BindView(R.id.location_end)
    LinearLayout locationEnd;

    @BindView(R.id.buyticket_checkline1)
    LinearLayout checkLine1;
    @BindView(R.id.buyticket_checkline2)
    LinearLayout checkLine2;
    @BindView(R.id.ticket_once)
    LinearLayout onceTicketLayout;
    @BindView(R.id.line_gry)
    View lineGry;
    @BindView(R.id.ticket_once_about)
    TextView onceTicketAbout;
    @BindView(R.id.month_par)
    ConstraintLayout month_par;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.check_ticktes)
    TextView checkTicketNumber;
    @BindView(R.id.submit)
    TextView submit;


    @BindView(R.id.dateRecycler)
    RecyclerView dateRecycler;

    /**
     * Grid of selectable dates; its data is replaced by loadDays, and CheckMonth unticks every
     * entry when the month card is chosen.
     */
    private CommonRcvAdapter<DaysNew.DataBean> adapter;
    private DaysItem item;

    private newBuyTicketContract.newBuyTicketPresenter presenter = new newBuyTicketPresenter(this);
    private LoadingDialog waitDialog;

    private BusTravelBean.DataBean.ResultListBean busLineBean;
    @BindView(R.id.month_ticket_time)
    TextView month_time;
    @BindView(R.id.textView12)
    TextView old_price;
    @BindView(R.id.textView13)
    TextView month_price;
    @BindView(R.id.textView11)
    TextView mont_cont_day;
    @BindView(R.id.textView9)
    TextView month_name;
    @BindView(R.id.textView10)
    TextView oldPriceLabel;

    /**
     * True while the month card is selected. CheckMonth sets it to the opposite of its argument,
     * and both the submit handler and ChangeToatalMoney branch on it.
     */
    public boolean isCheck = false;

    private List<DaysNew.DataBean> dates = new ArrayList<>();

    /**
     * Parallel lists: startStations holds every station but the last, and endStations holds every
     * station after index postition, each with the matching id kept as a string at the same index.
     */
    private List<String> startStations = new ArrayList<>();
    private List<String> startStationsId = new ArrayList<>();
    private List<String> endStations = new ArrayList<>();
    private List<String> endStationsId = new ArrayList<>();

    /**
     * An empty id means no choice has been made; the date ticks, the end picker and isStartEnd all
     * test for "".
     */
    private String chooseStart = "";
    private String chooseStartId = "";
    private String chooseEnd = "";
    private String chooseEndId = "";
    private OptionsPickerView tvStart;
    private OptionsPickerView tvEnd;

    /**
     * Index of the chosen start in startStations. Because that list begins at station 0, this is
     * also the station's index in getStations(), which ClearEndStation relies on to build the end
     * list.
     */
    private int postition = 0;
    /**
     * Per-ticket fare as text, or the month card's displayed text after CheckMonth(false). "0"
     * marks a start change that reset the end station.
     */
    private String price = "0";
    /**
     * Dates ticked in day mode, kept in the order they were ticked; doBuying sends their getRiqi()
     * values and PayActivity receives the list itself.
     */
    private List<DaysNew.DataBean> checkTickets = new ArrayList<>();

    /**
     * Tickets per date. Only the initializer assigns it in this class, so each ticked date counts
     * as one ticket in the total.
     */
    private int number = 1;

    @Override
    public void initView() {
        // Published before any listener can fire so that loadeIsBuySuccess can finish this screen
        // through the static reference.
        activity = this;
        back.setOnClickListener(this);
        locationStart.setOnClickListener(this);
        locationEnd.setOnClickListener(this);
        checkLine1.setOnClickListener(this);
        month_par.setOnClickListener(this);

        onceTicketAbout.setOnClickListener(this);
        // Draws the full fare struck through, so the month card's price reads as a discount.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // Each created DaysItem shares one listener. A tick is rejected unless both stations are
        // chosen, and an untick just drops the date and recomputes the total.
        adapter = new CommonRcvAdapter<DaysNew.DataBean>(dates) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {

                item = new DaysItem();
                item.setListener(new DaysItem.OnCheckListener() {
                    @Override
                    public void onChecked(DaysNew.DataBean dataJoe, int position, View checkFrame) {
                        // Any date tick forces day mode first: CheckMonth(true) resets price to
                        // getXlpj() and clears isCheck, so month and day tickets are never mixed.
                        CheckMonth(true);
                        // The rejected date is unticked and its cell is redrawn through
                        // notifyItemChanged with the bean as payload.
                        if (chooseStartId.equals("")) {
                            ToastJoe.getmToastJoe().ToastShow(newBuyTicketActivity.this, null, "请选择上车站点");
                            dataJoe.setCheck(false);
                            adapter.notifyItemChanged(position, dataJoe);
                        } else if (chooseEndId.equals("")) {
                            ToastJoe.getmToastJoe().ToastShow(newBuyTicketActivity.this, null, "请选择下车站点");
                            dataJoe.setCheck(false);
                            adapter.notifyItemChanged(position, dataJoe);
                        } else {
                            // When TimeRender.compareTime666 is true for the date joined with the
                            // line's getFcsj() time, the date is added only after the user
                            // confirms in showDialog.
                            if (TimeRender.compareTime666(dataJoe.getRiqi() + " " + busLineBean.getFcsj())) {
                                showDialog("温馨提示", "该班次已发车，发车后无法退款，请确认是否购买", dataJoe, position);
                            } else {
                                // Adding directly and recomputing keeps the total in step with
                                // checkTickets.
                                checkTickets.add(dataJoe);
                                ChangeToatalMoney();
                            }
                        }
                    }

                    @Override
                    public void onDeleted(DaysNew.DataBean dataJoe) {
                        checkTickets.remove(dataJoe);
                        ChangeToatalMoney();
                    }
                });
                return item;
            }
        };
        // Seven cells per row in the date grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        dateRecycler.setLayoutManager(layoutManager);
        dateRecycler.setAdapter(adapter);
        // getFullDateStr9 supplies the year in result[0] and the month in result[1] for the
        // heading.
        String[] result = TimeRender.getFullDateStr9();
        month_time.setText(result[0]+"年"+result[1]+"月");

        // TaylorClickLinstener's onMultiClick receives the taps. In month mode only the station
        // order is checked. Day mode first requires at least one ticked date.
        submit.setOnClickListener(new TaylorClickLinstener() {
            @Override
            public void onMultiClick(View v) {
                if (isCheck) {
                    if (isStartEnd()) {
                        ToastJoe.getmToastJoe().ToastLongShow(newBuyTicketActivity.this, null, "终点站必须在起始站之后");
                    } else {
                        doBuying();
                    }
                } else {
                    if (checkTickets.size() < 1) {
                        ToastJoe.getmToastJoe().ToastLongShow(newBuyTicketActivity.this, null, "请选择乘车日期");
                    } else if (price.equals("0")) {
                        // A price of "0" is restored from the line fare and goes straight to
                        // doBuying, without the isStartEnd order check used in the other branches.
                        price = busLineBean.getXlpj();
                        doBuying();
                    } else {
                        // isStartEnd returns true for a bad order, so the purchase proceeds only
                        // when it is false.
                        if (isStartEnd()) {
                            ToastJoe.getmToastJoe().ToastLongShow(newBuyTicketActivity.this, null, "终点站必须在起始站之后");
                        } else {
                            doBuying();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The stored phone number is read once and sent with the days request.
        String phone = SPUtils.getUserPhone(getApplicationContext());
        if (getIntent() != null) {
            showLoading();
            // The bean comes from the launching screen; without it the screen falls back to the
            // "lineNum" extra and waits for loadeLineMessage.
            busLineBean = (BusTravelBean.DataBean.ResultListBean) getIntent().getSerializableExtra("bus");
            if (busLineBean != null) {
                price = busLineBean.getXlpj();
                drewDialog();
                title.setText(busLineBean.getXlmc());
                // Filled only while still empty, so a repeat call does not duplicate entries. The
                // last station is left out of the start list because nothing can follow it.
                if (startStationsId.size() == 0 && busLineBean.getStations().size() > 0) {
                    for (int i = 0; i < busLineBean.getStations().size() - 1; i++) {
                        startStations.add(busLineBean.getStations().get(i).getZmc());
                        startStationsId.add(busLineBean.getStations().get(i).getId() + "");
                    }
                    // postition is still 0 here, so the end list starts at station 1.
                    for (int i = postition + 1; i < busLineBean.getStations().size(); i++) {
                        endStations.add(busLineBean.getStations().get(i).getZmc());
                        endStationsId.add(busLineBean.getStations().get(i).getId() + "");
                    }
                }
                // Defaults to the whole line, first station to last. This indexes the list
                // directly, so an empty station list cannot reach this point safely.
                chooseStart = busLineBean.getStations().get(0).getZmc();
                chooseStartId = busLineBean.getStations().get(0).getId() +"";
                chooseEnd = busLineBean.getStations().get(busLineBean.getStations().size() - 1).getZmc();
                chooseEndId = busLineBean.getStations().get(busLineBean.getStations().size() - 1).getId() +"";
                start.setText(chooseStart);
                end.setText(chooseEnd);

                // The loading dialog opened above is closed by loadDays or loadError.
                presenter.getDays(busLineBean.getXlbh(), phone);
                setMontView();
            } else {
                String lineNum = getIntent().getStringExtra("lineNum");
                presenter.getLineMessage(lineNum);
            }
        }
    }

    //设置月行程
    private void setMontView() {
        // The month card is shown only when getSfyp() is "1" and getYpOpenTime() is "true"; any
        // null or other value hides both the card and checkLine2.
        if (busLineBean != null && busLineBean.getSfyp() != null && busLineBean.getYpOpenTime() != null) {

            if (busLineBean.getSfyp().equals("1") && busLineBean.getYpOpenTime().equals("true")) {
                month_par.setVisibility(View.VISIBLE);
                checkLine2.setVisibility(View.VISIBLE);
                // The fare may have cents. For example, ypDays "22" and xlpj "5" show a
                // struck-through "￥110", and xlpj "7.5" shows "￥165.0".
                old_price.setText("￥" + new BigDecimal(busLineBean.getXlpj()).multiply(new BigDecimal(busLineBean.getYpDays())));
                mont_cont_day.setText("共计" + busLineBean.getYpDays() + "天");
                month_name.setText(TimeRender.getMonth() + "月月行程单");
                // Parsed as a double and an integer. For example, ypjg "4.5" with ypDays "22"
                // gives 99.0.
                double monthPrice = Double.valueOf(busLineBean.getYpjg()) * Integer.valueOf(busLineBean.getYpDays());//月行程单价格
                BigDecimal b = new BigDecimal(monthPrice);
                // Rounded half-up to two places, then printed as a double, so 99.0 shows as
                // "￥99.0" and 12.345 shows as "￥12.35".
                month_price.setText("￥" + b.setScale(2, RoundingMode.HALF_UP).doubleValue());
            } else {
                month_par.setVisibility(View.GONE);
                checkLine2.setVisibility(View.GONE);
            }
        } else {
            month_par.setVisibility(View.GONE);
            checkLine2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the order is invalid, that is when the end's zbh is not greater than the
     * start's. An id that is not found leaves its zbh at 0, and an empty station list or an end
     * not chosen also counts as invalid.
     */
    private boolean isStartEnd() {
        // Both ids are matched against each station's numeric getId(), and the matched getZbh()
        // values are compared. For example, a start zbh "2" and an end zbh "5" return false, which
        // means the order is valid.
        List<BusTravelBean.DataBean.ResultListBean.StationsBean> stationsBeans = busLineBean.getStations();
        int start = 0;
        int end = 0;
        if (stationsBeans != null && stationsBeans.size() > 0 && chooseStartId != null && chooseEndId != null && !chooseEndId.equals("")) {
            for (int i = 0; i < stationsBeans.size(); i++) {
                if (stationsBeans.get(i).getId() == Integer.valueOf(chooseStartId)) {
                    start = Integer.valueOf(stationsBeans.get(i).getZbh());
                }
                if (stationsBeans.get(i).getId() == Integer.valueOf(chooseEndId)) {
                    end = Integer.valueOf(stationsBeans.get(i).getZbh());
                }
            }

            if (end > start) {
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    //购票
    private void doBuying() {
        // Month mode sends only the line and the two station ids; day mode also sends the dates,
        // the stop times and the ticket count.
        if (isCheck) {
            presenter.doBuyTicketMonth(this, SPUtils.getUserPhone(getApplicationContext()), busLineBean.getXlbh(),
                    chooseStartId, chooseEndId
            );
        } else {
            // getDzsj() of the chosen start and end stations. Each stays "" if its id matches no
            // station.
            String startTime = "";
            String endTime = "";
            for (int i = 0; i < busLineBean.getStations().size(); i++) {
                if (chooseStartId.equals(busLineBean.getStations().get(i).getId()+ "")) {
                    startTime = busLineBean.getStations().get(i).getDzsj();
                }
                if (chooseEndId.equals(busLineBean.getStations().get(i).getId()+ "")) {
                    endTime = busLineBean.getStations().get(i).getDzsj();
                }
            }

            // The dates are sent in tick order as their getRiqi() strings.
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < checkTickets.size(); i++) {
                strings.add(checkTickets.get(i).getRiqi());
            }
            presenter.doBuyTicketOnOnce(this, SPUtils.getUserPhone(getApplicationContext()), busLineBean.getXlbh(),
                    chooseStartId, chooseEndId, strings,
                    startTime, endTime, number);
        }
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

            case R.id.month_par:
                // Passing the current mode toggles it: in day mode CheckMonth(false) selects the
                // card, and in month mode CheckMonth(true) returns to day mode.
                CheckMonth(isCheck);
                break;

            case R.id.location_start:
                // Builds the start list on first use if the line loaded with it still empty.
                if (startStationsId.size() == 0 && busLineBean.getStations().size() > 0) {
                    for (int i = 0; i < busLineBean.getStations().size() - 1; i++) {
                        startStations.add(busLineBean.getStations().get(i).getZmc());
                        startStationsId.add(busLineBean.getStations().get(i).getId() + "");
                    }
                }
                tvStart.show(v);
                break;

            case R.id.location_end:
                // The end list depends on the start, so it is rebuilt from postition just before
                // the picker opens.
                if (chooseStartId.equals("")) {
                    ToastJoe.getmToastJoe().ToastLongShow(this, null, "请先选择出发站");
                } else {
                    ClearEndStation();
                    tvEnd.show(v);
                }
                break;

            case R.id.ticket_once_about:
                Intent intent = new Intent(this, InfoActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    /**
     * The argument is the mode being left. true restyles the card as unselected, restores the day
     * fare and clears isCheck. false highlights the card, unticks all dates, takes the card's
     * displayed price and sets isCheck.
     */
    private void CheckMonth(boolean isCheck1) {
        if (isCheck1) {
            month_par.setBackgroundResource(R.drawable.bg_white_shape1_1);
            mont_cont_day.setTextColor(getResources().getColor(R.color.text));
            month_name.setTextColor(getResources().getColor(R.color.text));
            old_price.setTextColor(getResources().getColor(R.color.text_help));
            oldPriceLabel.setTextColor(getResources().getColor(R.color.text_help));
            // ChangeToatalMoney then recomputes from the ticked dates with this per-ticket fare.
            price = busLineBean.getXlpj();
            isCheck = !isCheck1;
            ChangeToatalMoney();
        } else {
            month_par.setBackgroundResource(R.drawable.bg_ori_shape1);
            mont_cont_day.setTextColor(getResources().getColor(R.color.white));
            month_name.setTextColor(getResources().getColor(R.color.white));
            old_price.setTextColor(getResources().getColor(R.color.white));
            oldPriceLabel.setTextColor(getResources().getColor(R.color.white));

            // Choosing the card discards ticked dates both in checkTickets and in the grid's
            // beans, so no stale ticks remain visible.
            checkTickets.clear();
            List<DaysNew.DataBean> dateJoes = adapter.getData();
            for (int i = 0; i < dateJoes.size(); i++) {
                dateJoes.get(i).setCheck(false);
            }
            adapter.setData(dateJoes);
            adapter.notifyDataSetChanged();
            // price now holds the displayed text, including its "￥" sign, and the total shows one
            // month itinerary.
            price = month_price.getText().toString();
            total_price.setText(month_price.getText().toString());
            checkTicketNumber.setText("共选择1张月行程单");
            isCheck = !isCheck1;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily once and reused; show and dismiss are both guarded by
        // isShowing.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (null != waitDialog) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

    @Override
    public void loadError(String errer) {
        closeLoading();
        ToastJoe.getmToastJoe().ToastLongShow(this, null, errer);
    }

    @Override
    public void loadDays(List<DaysNew.DataBean> days) {
        closeLoading();
        // Each day is stamped with the line fare before the list is handed to the adapter; an
        // empty list leaves an empty grid.
        int size = days.size();
        for (int i = 0; i < size; i++) {
            days.get(i).setPrice(busLineBean.getXlpj());
        }
        adapter.setData(days);
        adapter.notifyDataSetChanged();
    }


    //是否可以购票
    @Override
    public void loadeIsBuySuccess(RequestBean bean) {
        closeLoading();
        // "201" opens PayActivity with the line, the ticked dates, station labels, price, the
        // reply and the count. "202" means the purchase is complete. Any other code shows
        // getCodeTxt().
        if (bean.getReCode().equals("201")) {
            Intent intent = new Intent(this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putSerializable("bean", busLineBean);
            bundle.putSerializable("list", (Serializable) checkTickets);
            // indexOf in startStationsId equals the station index because that list mirrors
            // stations 0 to n-2 in order, so the start's getDzsj() is read directly.
            bundle.putString("start", (chooseStart + "(" + busLineBean.getStations().get(startStationsId.indexOf(chooseStartId)).getDzsj() + ")"));
            // Scans for the end id. The last match wins, and index 0 is used if none is found.
            int endposition = 0;
            for (int i = 0; i < busLineBean.getStations().size(); i++) {
                if (busLineBean.getStations().get(i).getId() == Integer.valueOf(chooseEndId)) {
                    endposition = i;
                }
            }
            bundle.putString("end", (chooseEnd + "(" + busLineBean.getStations().get(endposition).getDzsj() + ")"));
            bundle.putString("price", price);
            bundle.putSerializable("pay", bean);
            bundle.putInt("number", number);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (bean.getReCode().equals("202")) {
            // Finishes both the static instance and this one, so the screen does not remain under
            // MyTicketActivity.
            ToastJoe.getmToastJoe().ToastShowRight(getApplicationContext(), null, "购买成功");
            startActivity(new Intent(this, MyTicketActivity.class));
            activity.finish();
            finish();
        } else {
            // Any other reCode shows the server's message and keeps the user's choices.
            ToastJoe.getmToastJoe().ToastLongShow(this, null, bean.getCodeTxt());
        }
    }

    @Override
    public void loadeLineMessage(BusTravelBean.DataBean.ResultListBean busLineBean) {
        // Same setup as the extra-based path in initData, done once the presenter has fetched the
        // line by number.
        this.busLineBean = busLineBean;
        if (this.busLineBean != null) {
            price = this.busLineBean.getXlpj();
            drewDialog();
            title.setText(this.busLineBean.getXlmc());
            // The station lists are filled only if still empty, and the end list starts after
            // postition, which is 0 before any pick.
            if (startStationsId.size() == 0 && this.busLineBean.getStations().size() > 0) {
                for (int i = 0; i < this.busLineBean.getStations().size() - 1; i++) {
                    startStations.add(this.busLineBean.getStations().get(i).getZmc());
                    startStationsId.add(this.busLineBean.getStations().get(i).getId() + "");
                }
                for (int i = postition + 1; i < this.busLineBean.getStations().size(); i++) {
                    endStations.add(this.busLineBean.getStations().get(i).getZmc());
                    endStationsId.add(this.busLineBean.getStations().get(i).getId() + "");
                }
            }
            chooseStart = this.busLineBean.getStations().get(0).getZmc();
            chooseStartId = this.busLineBean.getStations().get(0).getId() + "";
            chooseEnd = this.busLineBean.getStations().get(this.busLineBean.getStations().size() - 1).getZmc();
            chooseEndId = this.busLineBean.getStations().get(this.busLineBean.getStations().size() - 1).getId() + "";
            start.setText(chooseStart);
            end.setText(chooseEnd);

            presenter.getDays(this.busLineBean.getXlbh(), SPUtils.getUserPhone(getApplicationContext()));
            setMontView();
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    /**
     * Builds both station pickers as dialogs anchored to the bottom at full width with no padding,
     * then binds them to the start and end lists.
     */
    private void drewDialog() {

        //选择起始地点
        tvStart = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (startStations.size() > 0) {
                    // options1 indexes startStations, which is aligned with the station list, so
                    // it becomes the new postition.
                    chooseStart = startStations.get(options1);
                    chooseStartId = startStationsId.get(options1);
                    postition = options1;
                    start.setText(chooseStart);

                    // The end station is reset only when the new start sits at or after the chosen
                    // end in endStationsId order. price becomes "0" here, which the submit handler
                    // treats as a cue to reload it from getXlpj(), and the ticked dates are unticked.
                    if (chooseEnd != null && !chooseEnd.equals("") &&
                            endStationsId.contains(chooseStartId)
                            && endStationsId.indexOf(chooseStartId) >= endStationsId.indexOf(chooseEndId)) {
                        chooseEnd = "";
                        chooseEndId = "";
                        end.setText(R.string.ticket_end);

                        ClearEndStation();
                        price = "0";

                        // Each bean's tick flag is cleared before the list is emptied, so the grid
                        // redraws all dates unticked.
                        for (int i = 0; i < checkTickets.size(); i++) {
                            checkTickets.get(i).setCheck(false);
                        }
                        adapter.notifyDataSetChanged();
                        checkTickets.clear();
                        ChangeToatalMoney();
                    }
                }
            }
        }).setSubCalSize(15).isDialog(true)
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.gray1))
                .build();

        //选择到达地点
        tvEnd = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < endStations.size() && endStations.get(options1) != null) {
                    // An out-of-range or null choice falls back to the last station in the end
                    // list.
                    chooseEnd = endStations.get(options1);
                    chooseEndId = endStationsId.get(options1);
                    end.setText(chooseEnd);

                    // Choosing an end station restores the current mode's price (the per-day fare,
                    // or the month card's) after a start change has set it to "0".
                    CheckMonth(!isCheck);
                } else {
                    chooseEnd = endStations.get(endStations.size() - 1);
                    chooseEndId = endStationsId.get(endStationsId.size() - 1);
                    end.setText(chooseEnd);

                    CheckMonth(!isCheck);
                }
            }
        }).setSubCalSize(15).isDialog(true)
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setCancelColor(getResources().getColor(R.color.gray1))
                .build();

        // The dialog layout is adjusted only when both pickers produced a dialog.
        Dialog startDialog = tvStart.getDialog();
        Dialog endDialog = tvEnd.getDialog();
        if (startDialog != null && endDialog != null) {
            // One layout params object is shared by both container layouts: full width and bottom
            // gravity.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            tvStart.getDialogContainerLayout().setLayoutParams(params);
            tvEnd.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = startDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

            Window dialogWindow1 = endDialog.getWindow();
            if (dialogWindow1 != null) {
                dialogWindow1.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow1.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow1.setAttributes(lp);
                dialogWindow1.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow1.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // The pickers receive the list objects. In initData this runs before the lists are filled.
        tvStart.setPicker(startStations, null, null);
        tvEnd.setPicker(endStations, null, null);
    }

    //清空到达站点
    private void ClearEndStation() {
        endStations.clear();
        endStationsId.clear();
        // Rebuilds from the station after postition. For stations A, B, C, D with start B
        // (postition 1), the end list becomes C, D.
        for (int i = postition + 1; i < busLineBean.getStations().size(); i++) {
            endStations.add(busLineBean.getStations().get(i).getZmc());
            endStationsId.add(busLineBean.getStations().get(i).getId() + "");
        }
    }

    //计算总价格
    private void ChangeToatalMoney() {
        // A null or empty price is treated as broken line data: the user is warned and the screen
        // closes.
        if (price != null && !price.equals("")) {
            // Dates times tickets per date. For example, 3 dates with number 1 give 3.
            int checkNumber = checkTickets.size() * number;//选中的日子数量
            if (isCheck) {
                total_price.setText("￥" + price);
            } else {
                // Day mode multiplies by the parsed fare, so 3 tickets at "5" show "￥15.0".
                total_price.setText("￥" + checkNumber * Double.valueOf(price));
            }
            checkTicketNumber.setText("共选择" + checkNumber + "张行程单");
        } else {
            ToastJoe.getmToastJoe().ToastLongShow(this, null, "线路信息错误");
            finish();
        }
    }

    //班次已发车时的购买确认弹窗
    private AlertDialog build;

    /**
     * build holds the currently shown dialog so its buttons can dismiss it; each call replaces it.
     * The dialog cannot be dismissed by an outside touch, so one of the two buttons decides the
     * date.
     */
    private void showDialog(String title, String message, DaysNew.DataBean dateJoe, int position) {
        build = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        View inflate = getLayoutInflater().inflate(R.layout.dialog_nopay_layout, null);
        build.setView(inflate, 0, 0, 0, 0);
        build.show();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = build.getWindow().getAttributes();
        // Two thirds of the screen width; for example, 1080 px gives 720.
        params.width = width - width / 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        build.getWindow().setAttributes(params);
        build.setCanceledOnTouchOutside(false);

        TextView titleView = inflate.findViewById(R.id.message);
        TextView messageView = inflate.findViewById(R.id.message1);
        titleView.setText(title);
        messageView.setText(message);

        Button yes = inflate.findViewById(R.id.yes);
        Button no = inflate.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming adds the departed-bus date exactly as a normal tick would.
                checkTickets.add(dateJoe);
                ChangeToatalMoney();
                build.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining unticks the cell, because DaysItem had already shown it as ticked.
                dateJoe.setCheck(false);
                adapter.notifyItemChanged(position, dateJoe);
                build.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance's
        // reference survives.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources for its side effect of resetting the font scale before the superclass
        // applies the change.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default font scale is replaced with default settings, so the layout ignores the
        // system text size. For example, a fontScale of 1.3 is reset to the default.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy_ticket;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}

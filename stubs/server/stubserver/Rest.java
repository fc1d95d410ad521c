// Part of the stand-in for the app's servers, which cannot be had here (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The IpandaApi calls of the stand-in server: JSON bodies in, maps out (Gson writes them), in the shapes of
 * the app's beans (DaysNew, LineSearchBean, BusTravelBean, AdBean, RequestBean, RequesrDaysTicketBean,
 * PayResuolt, WPayRequest, BaseReqeust, MonthTBean, TravelBean).
 */
class Rest {
    static Map<String, Object> code(String reCode, String codeTxt) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reCode", reCode);
        m.put("codeTxt", codeTxt);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = code("201", "成功");
        m.put("data", data);
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A line as BusTravelBean.DataBean.ResultListBean. */
    private static Map<String, Object> line(Store.Line l) {
        List<Object> st = new ArrayList<>();
        for (int i = 0; i < l.stations.size(); i++) {
            Store.Station s = l.stations.get(i);
            st.add(map("id", s.id, "zmc", s.name, "zbh", String.valueOf(i + 1), "dzsj", s.time));
        }
        List<Store.Station> s = l.stations;
        return map("xlbh", l.no, "xlmc", l.name, "xlqsz", s.get(0).name, "xlzdz", s.get(s.size() - 1).name,
                "fcsj", s.get(0).time, "ddsj", s.get(s.size() - 1).time, "xlpj", l.price, "type", l.type,
                "sfyp", l.ypDays > 0 ? "1" : "0", "ypOpenTime", String.valueOf(l.ypDays > 0),
                "ypDays", String.valueOf(l.ypDays), "ypjg", l.ypjg, "stations", st);
    }

    /** An order as RequestBean.DataBean / RequesrDaysTicketBean.DataBean. */
    private static Map<String, Object> order(Store.Order o, String body) {
        return map("id", o.id, "totalFee", o.fee, "body", body, "createDate", o.created, "serialnumber", "PD" + o.id,
                "ticketType", o.kind, "pay", false, "overdue", false);
    }

    static Object answer(Store s, String path, JsonObject in) {
        String user = str(in, "yhm");
        switch (path) {
            case "line/listPage": {
                List<Object> all = new ArrayList<>();
                for (Store.Line l : s.lines.values()) if (l.city.equals(str(in, "cs"))) all.add(line(l));
                int page = Math.max(in.has("page") ? in.get("page").getAsInt() : 1, 1);
                int size = Math.max(in.has("size") ? in.get("size").getAsInt() : 10, 1);
                List<Object> part = all.subList(Math.min((page - 1) * size, all.size()), Math.min(page * size, all.size()));
                return ok(map("resultList", new ArrayList<>(part)));
            }
            case "line/getStation": {
                Store.Line l = s.lines.get(str(in, "xlbh"));
                return l == null ? code("301", "线路不存在") : ok(line(l));
            }
            case "banner/getBannerByType": {
                List<Object> list = new ArrayList<>();
                for (String[] b : s.banners) {
                    if (b[0].equals(str(in, "type"))) list.add(map("url", "http://127.0.0.1:8085/manage/img/" + b[1], "path", b[2]));
                }
                return ok(list);
            }
            case "calender/list": {
                Store.Line l = s.lines.get(str(in, "xlbh"));
                if (l == null) return code("301", "线路不存在");
                List<Object> days = new ArrayList<>();
                for (int i = 0; i < 21; i++) {
                    LocalDate d = LocalDate.now().plusDays(i);
                    String day = d.format(Store.DAY);
                    boolean runs = !l.type.equals("CommuteLine") || d.getDayOfWeek().getValue() < DayOfWeek.SATURDAY.getValue();
                    boolean bought = false;
                    for (Store.Ticket t : s.tickets) {
                        bought |= t.month == 0 && t.user.equals(user) && t.line.equals(l.no) && day.equals(t.date) && Store.live(t.state);
                    }
                    int left = s.seatsLeft(l, day);
                    days.add(map("riqi", day, "ticketNum", Math.max(left, 0), "status", runs, "buy", bought,
                            "sellOut", left <= 0, "price", l.price));
                }
                return ok(days);
            }
            case "order/chepiaoinsert": {
                // A line order is priced at the line's fare (as the buying screen shows it) times the tickets.
                Store.Line l = s.lines.get(str(in, "ch"));
                int from = Soap.num(str(in, "gmqszId")), to = Soap.num(str(in, "gmzdzId"));
                if (l == null || l.station(from) == null || l.station(to) == null) return code("301", "线路或站点不存在");
                if (l.stations.indexOf(l.station(from)) >= l.stations.indexOf(l.station(to))) return code("301", "终点站必须在起始站之后");
                JsonArray days = in.has("ccsjs") ? in.getAsJsonArray("ccsjs") : new JsonArray();
                JsonArray nums = in.has("nums") ? in.getAsJsonArray("nums") : new JsonArray();
                if (days.size() == 0) return code("301", "请选择乘车日期");
                for (int i = 0; i < days.size(); i++) {
                    String day = Store.day(days.get(i).getAsString());
                    int n = i < nums.size() ? nums.get(i).getAsInt() : 1;
                    if (day == null || s.seatsLeft(l, day) < n) return code("301", days.get(i).getAsString() + " 余票不足");
                }
                BigDecimal fare = new BigDecimal(l.price), fee = BigDecimal.ZERO;
                for (int i = 0; i < days.size(); i++) {
                    int n = i < nums.size() ? nums.get(i).getAsInt() : 1;
                    fee = fee.add(fare.multiply(BigDecimal.valueOf(n)));
                }
                boolean free = fee.signum() == 0;
                Store.Order o = s.addOrder(user, "0", Store.money(fee));
                for (int i = 0; i < days.size(); i++) {
                    int n = i < nums.size() ? nums.get(i).getAsInt() : 1;
                    for (int k = 0; k < n; k++) {
                        Store.Ticket t = s.addTicket(user, l, from, to, Store.day(days.get(i).getAsString()), free ? "待乘车" : "待支付", o.id);
                        t.price = Store.money(fare);
                        o.items.add(t);
                    }
                }
                Map<String, Object> r = ok(order(o, l.name));
                if (free) r.putAll(code("202", "购买成功"));
                return r;
            }
            case "order/addMonthTicket": {
                Store.Line l = s.lines.get(str(in, "ch"));
                int from = Soap.num(str(in, "gmqszId")), to = Soap.num(str(in, "gmzdzId"));
                if (l == null || l.ypDays == 0 || l.station(from) == null || l.station(to) == null) return code("301", "该线路没有月行程单");
                LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(1);
                for (Store.Ticket t : s.tickets) {
                    if (t.month == next.getMonthValue() && t.year == next.getYear() && t.user.equals(user) && t.line.equals(l.no) && Store.live(t.state)) {
                        return code("301", "您已购买该线路" + next.getMonthValue() + "月的月行程单");
                    }
                }
                if (s.seatsLeft(l, next.format(Store.DAY)) <= 0) return code("301", "月行程单已售罄");
                Store.Order o = s.addOrder(user, "1", "0");
                Store.Ticket t = s.addMonth(user, l, from, to, next.getYear(), next.getMonthValue(), "待支付", o.id);
                o.fee = t.price;
                o.items.add(t);
                if (new BigDecimal(o.fee).signum() == 0) {
                    t.state = "待乘车";
                    Map<String, Object> r = ok(order(o, l.name + "月行程单"));
                    r.putAll(code("202", "购买成功"));
                    return r;
                }
                return ok(order(o, l.name + "月行程单"));
            }
            case "order/addCycleOrder": {
                String[] c = s.card(str(in, "cplx"));
                if (c == null) return code("301", "卡类型不存在");
                Store.Order o = s.addOrder(user, "2", c[3]);
                LocalDate start = LocalDate.now();
                o.items.add(s.addCard(user, c[0], str(in, "cs").isEmpty() ? c[1] : str(in, "cs"), c[3], start.format(Store.DAY),
                        start.plusDays(Integer.parseInt(c[4]) - 1).format(Store.DAY), "待支付", o.id));
                return ok(order(o, c[2]));
            }
            case "order/toPay": {
                Store.Order o = s.orders.get(Soap.num(str(in, "id")));
                if (o == null) return code("301", "订单不存在");
                boolean open = false;
                for (Object item : o.items) {
                    open |= item instanceof Store.Ticket ? ((Store.Ticket) item).state.equals("待支付")
                            : ((Store.Card) item).state.equals("待支付");
                }
                if (!open) return code("301", "订单已取消或已完成");
                if (new BigDecimal(o.fee).signum() == 0) {
                    for (Object item : o.items) {
                        if (item instanceof Store.Ticket && ((Store.Ticket) item).state.equals("待支付")) ((Store.Ticket) item).state = "待乘车";
                        if (item instanceof Store.Card && ((Store.Card) item).state.equals("待支付")) ((Store.Card) item).state = "已支付";
                    }
                    return code("202", "无需支付");
                }
                String nonce = UUID.randomUUID().toString().replace("-", "");
                if (str(in, "orderType").equals("weixin")) {
                    // For a WeChat Pay order the payment fields are made up here: partnerId is a
                    // fixed value, the prepayid joins "wx", the order id and the nonce's first
                    // eight characters, and the sign is the upper-case hex of the Java hashCode of
                    // the order id plus the nonce. A real app payment instead gets its prepay id
                    // from WeChat Pay's unified order and a sign computed with the merchant key,
                    // so these values would not be accepted by WeChat Pay.
                    return ok(map("partnerId", "1900000109", "prepayid", "wx" + o.id + nonce.substring(0, 8), "noncestr", nonce,
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                            "sign", Integer.toHexString((o.id + nonce).hashCode()).toUpperCase()));
                }
                // Any other orderType gets an Alipay app-pay order string built by hand: a fixed
                // app_id, with out_trade_no, total_amount and subject as top-level parameters, the
                // subject not URL-encoded, and no sign or sign_type. The string a real server
                // hands the Alipay SDK is signed and carries those order fields inside
                // biz_content.
                return ok(map("url", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=PD" + o.id
                        + "&total_amount=" + o.fee + "&subject=" + "胖哒巴士行程单" + "&nonce=" + nonce));
            }
            case "order/cancelOrder": {
                String why = s.cancel(s.ticket(str(in, "id"), str(in, "type").equals("1")));
                return why == null ? code("201", "退票成功") : code("301", why);
            }
            case "order/cancelNopayOrder": {
                Store.Order o = s.orders.get(Soap.num(str(in, "orderId")));
                if (o == null) return code("301", "订单不存在");
                for (Object item : o.items) {
                    if (item instanceof Store.Ticket && ((Store.Ticket) item).state.equals("待支付")) ((Store.Ticket) item).state = "已取消";
                    if (item instanceof Store.Card && ((Store.Card) item).state.equals("待支付")) ((Store.Card) item).state = "已取消";
                }
                return code("201", "订单已取消");
            }
            case "order/getMyMonthTicket": {
                List<Object> list = new ArrayList<>();
                for (Store.Ticket t : s.tickets) {
                    if (t.month == 0 || !t.user.equals(user) || !t.state.equals("待乘车")) continue;
                    Store.Line l = s.lines.get(t.line);
                    Store.Station a = l.station(t.from), b = l.station(t.to);
                    list.add(map("yhm", t.user, "orderId", t.id, "yf", t.month, "num", 1, "ch", l.no, "xlmc", l.name,
                            "scsj", a.time, "xcsj", b.time, "gmqsz", a.name, "gmzdz", b.name, "cph", l.plate, "cs", l.city));
                }
                return ok(list);
            }
            case "order/getMyTravel": {
                List<Object> rows = new ArrayList<>();
                String today = LocalDate.now().format(Store.DAY);
                for (int i = s.tickets.size() - 1; i >= 0; i--) {
                    Store.Ticket t = s.tickets.get(i);
                    if (t.month != 0 || !t.user.equals(user)) continue;
                    Store.Line l = s.lines.get(t.line);
                    Store.Station a = l.station(t.from), b = l.station(t.to);
                    rows.add(map("ch", l.no, "qsz", l.stations.get(0).name, "zdz", l.stations.get(l.stations.size() - 1).name,
                            "gmqsz", a.name, "gmzdz", b.name, "ccsj", t.date + " " + a.time, "gmsj", t.bought, "pj", t.price,
                            "ddzt", t.state, "cph", l.plate, "orderId", t.order, "id", t.id, "sfgq", t.date.compareTo(today) < 0,
                            "scsj", a.time, "xcsj", b.time, "lineType", l.type, "xlmc", l.name, "ticketType", 0));
                }
                int page = Math.max(in.has("page") ? in.get("page").getAsInt() : 1, 1);
                int size = Math.max(in.has("size") ? in.get("size").getAsInt() : 10, 1);
                return ok(map("totalPage", (rows.size() + size - 1) / size, "totalCount", rows.size(), "pageNo", page, "pageSize", size,
                        "resultList", new ArrayList<>(rows.subList(Math.min((page - 1) * size, rows.size()), Math.min(page * size, rows.size())))));
            }
            default:
                return null;
        }
    }
}

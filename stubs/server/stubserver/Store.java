// Part of the stand-in for the app's servers, which cannot be had here (see StubServer).
package stubserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's data: seeded from stubs/server-data.txt (stations placed by stubs/places.txt)
 * and changed by the calls. Seats left on a line and day are its seats less the live tickets of that
 * day and the live month tickets of that month.
 */
class Store {
    static final String[] DEAD = {"已退款", "已取消"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter NOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Station {
        int id;
        String name, time, img, info;
        double lat, lng;
    }

    static class Line {
        String no, name, category, city, price, allPrice, plate, type, ypjg;
        int seats, ypDays;
        List<Station> stations = new ArrayList<>();

        Station station(int id) {
            for (Station s : stations) if (s.id == id) return s;
            return null;
        }

        Station station(String name) {
            for (Station s : stations) if (s.name.equals(name)) return s;
            return null;
        }
    }

    /** A single ticket (month == 0) or a month ticket (year/month set, date null). */
    static class Ticket {
        int id, order, from, to, year, month;
        String user, line, date, state, price, bought;
    }

    static class Card {
        int id, order;
        String user, product, city, price, start, end, bought, state;
    }

    static class Order {
        int id;
        String user, kind, fee, created;
        List<Object> items = new ArrayList<>();
    }

    final Map<String, String> cities = new LinkedHashMap<>();
    final Map<String, Line> lines = new LinkedHashMap<>();
    final List<String[]> cards = new ArrayList<>(), activities = new ArrayList<>(), faq = new ArrayList<>(),
            banners = new ArrayList<>();
    final Map<String, String> users = new HashMap<>(), devices = new HashMap<>();
    final List<Ticket> tickets = new ArrayList<>();
    final List<Card> periodCards = new ArrayList<>();
    final Map<Integer, Order> orders = new HashMap<>();
    final List<String[]> applications = new ArrayList<>(), feedback = new ArrayList<>(), ratings = new ArrayList<>(),
            complaints = new ArrayList<>(), charters = new ArrayList<>(), sms = new ArrayList<>();
    String version = "";
    /** Set by tests (StubServer.time); null = the real time. */
    LocalDateTime time;
    private int nextId = 1001;
    /** Per line: when its simulated trip started (getweizhi). */
    final Map<String, Long> trips = new HashMap<>();

    Store(Path data, Path places) throws IOException {
        Map<String, double[]> where = new HashMap<>();
        for (String l : Files.readAllLines(places, StandardCharsets.UTF_8)) {
            String[] f = l.split(",");
            if (!l.startsWith("#") && f.length >= 4) where.put(f[0], new double[]{Double.parseDouble(f[2]), Double.parseDouble(f[3])});
        }
        String section = "";
        Line line = null;
        for (String l : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            l = l.trim();
            if (l.isEmpty() || l.startsWith("#")) continue;
            if (l.startsWith("[")) {
                section = l.substring(1, l.length() - 1);
                continue;
            }
            String[] f = section.equals("faq") ? l.split("\\|") : l.split(",");
            switch (section) {
                case "version": version = l; break;
                case "city": cities.put(f[0], f[1]); break;
                case "line":
                    if (l.startsWith("-")) {
                        Station s = new Station();
                        s.id = id();
                        s.name = f[0].substring(1).trim();
                        double[] p = where.get(s.name);
                        if (p == null) throw new IOException("not in places.txt: " + s.name);
                        s.lat = p[0];
                        s.lng = p[1];
                        s.time = f[1];
                        s.img = f[2];
                        s.info = f[3];
                        line.stations.add(s);
                    } else {
                        line = new Line();
                        line.no = f[0]; line.name = f[1]; line.category = f[2]; line.city = f[3]; line.price = f[4];
                        line.allPrice = f[5]; line.plate = f[6]; line.seats = Integer.parseInt(f[7]); line.type = f[8];
                        line.ypDays = Integer.parseInt(f[9]); line.ypjg = f[10];
                        lines.put(line.no, line);
                    }
                    break;
                case "card": cards.add(f); break;
                case "activity": activities.add(f); break;
                case "faq": faq.add(f); break;
                case "banner": banners.add(f); break;
                case "user": users.put(f[0], f[1]); break;
                case "ticket": {
                    Line tl = lines.get(f[1]);
                    addTicket(f[0], tl, tl.station(f[2]).id, tl.station(f[3]).id,
                            LocalDate.now().plusDays(Integer.parseInt(f[4])).format(DAY), f[5], 0);
                    break;
                }
                case "month": {
                    Line tl = lines.get(f[1]);
                    LocalDate m = LocalDate.now().plusMonths(Integer.parseInt(f[4]));
                    addMonth(f[0], tl, tl.station(f[2]).id, tl.station(f[3]).id, m.getYear(), m.getMonthValue(), f[5], 0);
                    break;
                }
                case "periodcard": {
                    String[] c = card(f[1]);
                    LocalDate start = LocalDate.now().plusDays(Integer.parseInt(f[2]));
                    addCard(f[0], c[0], c[1], c[3], start.format(DAY), start.plusDays(Integer.parseInt(c[4]) - 1).format(DAY), f[3], 0);
                    break;
                }
                default: throw new IOException("unknown section " + section);
            }
        }
    }

    int id() {
        return nextId++;
    }

    static String now() {
        return LocalDateTime.now().format(NOW);
    }

    String[] card(String id) {
        for (String[] c : cards) if (c[0].equals(id)) return c;
        return null;
    }

    Ticket addTicket(String user, Line l, int from, int to, String date, String state, int order) {
        Ticket t = new Ticket();
        t.id = id(); t.user = user; t.line = l.no; t.from = from; t.to = to; t.date = date; t.state = state;
        t.price = price(l, from, to); t.bought = now(); t.order = order;
        tickets.add(t);
        return t;
    }

    Ticket addMonth(String user, Line l, int from, int to, int year, int month, String state, int order) {
        Ticket t = addTicket(user, l, from, to, null, state, order);
        t.year = year;
        t.month = month;
        t.price = money(new BigDecimal(l.ypjg).multiply(BigDecimal.valueOf(l.ypDays)));
        return t;
    }

    Card addCard(String user, String product, String city, String price, String start, String end, String state, int order) {
        Card c = new Card();
        c.id = id(); c.user = user; c.product = product; c.city = city; c.price = price; c.start = start; c.end = end;
        c.state = state; c.bought = now(); c.order = order;
        periodCards.add(c);
        return c;
    }

    Order addOrder(String user, String kind, String fee) {
        Order o = new Order();
        o.id = id(); o.user = user; o.kind = kind; o.fee = fee; o.created = now();
        orders.put(o.id, o);
        return o;
    }

    /** A new ticket or card waits for payment ("待支付"), whatever state its caller sends, unless it costs nothing. */
    static String unpaid(String price, String paid) {
        return new BigDecimal(price).signum() == 0 ? paid : "待支付";
    }

    static boolean live(String state) {
        return !state.equals(DEAD[0]) && !state.equals(DEAD[1]);
    }

    /** Seats left on the line's bus of that day (yyyy-MM-dd). */
    int seatsLeft(Line l, String date) {
        LocalDate d = LocalDate.parse(date, DAY);
        int used = 0;
        for (Ticket t : tickets) {
            if (!t.line.equals(l.no) || !live(t.state)) continue;
            if (t.month == 0 ? date.equals(t.date) : t.year == d.getYear() && t.month == d.getMonthValue()) used++;
        }
        return l.seats - used;
    }

    /** The fare between two stations: the line's fare, or its share by stops passed when isUserAllPrice is 0. */
    static String price(Line l, int from, int to) {
        BigDecimal full = new BigDecimal(l.price);
        if ("1".equals(l.allPrice) || l.stations.size() < 2) return money(full);
        int i = l.stations.indexOf(l.station(from)), j = l.stations.indexOf(l.station(to));
        BigDecimal part = full.multiply(BigDecimal.valueOf(Math.max(j - i, 1)))
                .divide(BigDecimal.valueOf(l.stations.size() - 1), 0, RoundingMode.CEILING);
        return money(part);
    }

    static String money(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    /** Any day written with digits (2026-03-05, 2026.3.5, 2026/03/05 ...) as yyyy-MM-dd, or null. */
    static String day(String text) {
        Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(text == null ? "" : text);
        return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3))).format(DAY) : null;
    }

    Ticket ticket(String id, boolean month) {
        for (Ticket t : tickets) if (String.valueOf(t.id).equals(id) && (t.month != 0) == month) return t;
        return null;
    }

    /** The time the trip rules go by: the real time, unless a test set one (StubServer.time). */
    LocalDateTime clock() {
        return time != null ? time : LocalDateTime.now();
    }

    /** Whether the ticket's day at a station time (HH:mm) has passed. */
    boolean passed(Ticket t, Station at) {
        return clock().isAfter(LocalDateTime.parse(t.date + " " + at.time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
    }

    /** Ends: the bus of that day has left its first station. */
    boolean departed(Ticket t) {
        return passed(t, lines.get(t.line).stations.get(0));
    }

    /** A boarded single ticket (已乘车) is done (已完成) once its day's time at its alighting station has passed. */
    void endTrips() {
        for (Ticket t : tickets) {
            if (t.month == 0 && t.state.equals("已乘车") && passed(t, lines.get(t.line).station(t.to))) {
                t.state = "已完成";
            }
        }
    }

    /**
     * Refund rules (cancelOrder): a single ticket only while waiting for its bus (待乘车 / 待支付) and before
     * the bus leaves; a month ticket only before its month begins. Returns null when done, else the refusal text.
     */
    String cancel(Ticket t) {
        if (t == null) return "行程单不存在";
        if (!t.state.equals("待乘车") && !t.state.equals("待支付")) return "该行程单" + t.state + "，无法退票";
        if (t.month == 0 && departed(t)) return "班车已发车，无法退票";
        LocalDate today = LocalDate.now();
        if (t.month != 0 && t.year * 12 + t.month <= today.getYear() * 12 + today.getMonthValue()) {
            return "月行程单已生效，无法退票";
        }
        t.state = t.state.equals("待支付") ? "已取消" : "已退款";
        return null;
    }

    /** Where the line's bus is: a trip starts on the first ask and passes one station every LEG_MS; null after the last. */
    double[] busAt(Line l, long now, long legMs) {
        Long start = trips.get(l.no);
        long legs = l.stations.size() - 1L;
        if (start == null || now - start > (legs + 2) * legMs) {
            start = now;
            trips.put(l.no, start);
        }
        double at = (now - start) / (double) legMs;
        if (at > legs) return null;
        int i = (int) Math.min(Math.floor(at), legs - 1);
        Station a = l.stations.get(i), b = l.stations.get(i + 1);
        double f = at - i;
        return new double[]{a.lng + (b.lng - a.lng) * f, a.lat + (b.lat - a.lat) * f};
    }
}

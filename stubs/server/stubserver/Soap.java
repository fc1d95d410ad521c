// Part of the stand-in for the app's servers, which cannot be had here (see StubServer).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SOAP methods of the stand-in server (see StubServer's header): each answers a plain text or an XML
 * list "<root><item>f0,f1,...</item>...</root>" in the shapes WebServicrUtils' parsers read.
 */
class Soap {
    private static String list(String root, String item, List<String> rows) {
        StringBuilder b = new StringBuilder("<").append(root).append(">");
        for (String r : rows) {
            b.append(r.startsWith("<") ? r : "<" + item + ">" + x(r) + "</" + item + ">");
        }
        return b.append("</").append(root).append(">").toString();
    }

    private static String x(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String join(Object... f) {
        StringBuilder b = new StringBuilder();
        for (Object o : f) b.append(b.length() == 0 ? "" : ",").append(o == null ? "" : String.valueOf(o).replace(",", "，"));
        return b.toString();
    }

    /** A line as xianlubiao / getduotiaoxianlu list it: [0] no .. [12] type. */
    private static String line(Store.Line l) {
        List<Store.Station> st = l.stations;
        return join(l.no, l.name, st.get(0).name, st.get(st.size() - 1).name, l.city, st.get(0).time,
                st.get(st.size() - 1).time, l.price, l.allPrice, l.plate, "运营中", l.category, l.type);
    }

    static String answer(Store s, String m, Map<String, String> p) {
        List<String> rows = new ArrayList<>();
        String user = p.get("yhm");
        switch (m) {
            case "chengshi":
                s.cities.forEach((id, name) -> rows.add(join(id, name)));
                return list("chengshiList", "chengshi", rows);
            case "xianlubiao":
                for (Store.Line l : s.lines.values()) {
                    if (l.city.equals(p.get("csbh")) && l.category.equals(p.get("leibie"))) rows.add(line(l));
                }
                return list("xianlubiaoList", "xianlubiao", rows);
            case "getduotiaoxianlu":
                for (String no : p.getOrDefault("xlbh", "").split(",")) {
                    if (s.lines.containsKey(no)) rows.add(line(s.lines.get(no)));
                }
                return list("xianluList", "xlbh", rows);
            case "xianlubiaozibiao": {
                Store.Line l = s.lines.get(p.get("xlbh"));
                if (l != null) {
                    for (Store.Station st : l.stations) rows.add(join(st.id, st.name, st.lng, st.lat, st.time, st.id, l.no, st.img,
                            "http://127.0.0.1:8085/manage/info/" + l.no + "-" + st.id + ".html"));
                }
                return list("xianlubiaozibiaoList", "xianlubiaozibiao", rows);
            }
            case "getchezhan":
                for (Store.Line l : s.lines.values()) {
                    if (!l.city.equals(p.get("csbh"))) continue;
                    for (Store.Station st : l.stations) rows.add(join(l.no, st.id, st.name, st.lng, st.lat, st.time));
                }
                return list("chezhanList", "weizhi", rows);
            case "kaleixing":
                for (String[] c : s.cards) if (c[1].equals(p.get("cs"))) rows.add(join(c[1], c[2], c[3], c[0], c[4]));
                return list("kaleixingList", "kaleixing", rows);
            case "huodongzhongxin":
                for (String[] a : s.activities) {
                    rows.add("<huodongzhongxin hdmc=\"" + x(a[0]) + "\">" + x(join(rows.size() + 1, a[1], a[2], a[3], a[4])) + "</huodongzhongxin>");
                }
                return list("huodongzhongxinList", "huodongzhongxin", rows);
            case "changjianwenti":
                for (String[] q : s.faq) rows.add("<changjianwenti wtmc=\"" + x(q[0]) + "\">" + x(q[1]) + "</changjianwenti>");
                return list("changjianwentiList", "changjianwenti", rows);
            case "getweizhi": {
                Store.Line l = s.lines.get(p.get("xl"));
                if (l != null) {
                    double[] at = s.busAt(l, System.currentTimeMillis(), StubServer.LEG_MS);
                    rows.add(at == null ? join(l.no, 0, 0) : join(l.no, at[0], at[1]));
                }
                return list("weizhiList", "weizhi", rows);
            }
            case "cheliang": {
                Store.Line l = s.lines.get(p.get("xlbh"));
                return l == null ? "error" : join(l.plate, l.seats);
            }
            case "getsql": {
                Store.Line l = s.lines.get(p.get("xl"));
                for (int i = 0; l != null && i < 28; i++) {
                    String day = LocalDate.now().plusDays(i).format(Store.DAY);
                    rows.add(join(day.replace('-', '.'), l.no, l.seats, s.seatsLeft(l, day)));
                }
                return list("getsql", "yupiao", rows);
            }
            case "getmaiguo":
                for (Store.Ticket t : s.tickets) {
                    if (t.month == 0 && t.user.equals(user) && t.line.equals(p.get("xl")) && Store.live(t.state)) {
                        rows.add(join(t.user, t.line, t.date.replace('-', '.')));
                    }
                }
                return list("getmaiguo", "maiguo", rows);
            case "piaojia": {
                Store.Line l = s.lines.get(p.get("xianlu"));
                return l == null ? "0" : Store.price(l, num(p.get("qsz")), num(p.get("zdz")));
            }
            case "getkucun":
            case "checkgoupiao": {
                Store.Line l = s.lines.get(p.get("xl"));
                String day = Store.day(p.get("ccrq"));
                int left = l == null || day == null ? 0 : s.seatsLeft(l, day);
                return m.equals("getkucun") ? String.valueOf(Math.max(left, 0)) : String.valueOf(left > 0);
            }
            case "checkyuepiaogoupiao": {
                Store.Line l = s.lines.get(p.get("xl"));
                int y = num(p.get("ccnf")), mo = num(p.get("ccyf"));
                return String.valueOf(l != null && mo > 0 && s.seatsLeft(l, LocalDate.of(y, mo, 1).format(Store.DAY)) > 0);
            }
            case "chepiaoinsert": {
                Store.Line l = s.lines.get(p.get("ch"));
                String day = Store.day(p.get("ccsj"));
                if (l == null || day == null || l.station(num(p.get("gmqszId"))) == null || l.station(num(p.get("gmzdzId"))) == null) {
                    return "error,线路或站点不存在";
                }
                if (s.seatsLeft(l, day) <= 0) return "error,余票不足";
                Store.Ticket t = s.addTicket(user, l, num(p.get("gmqszId")), num(p.get("gmzdzId")), day, "待支付", 0);
                t.state = Store.unpaid(t.price, "待乘车");
                return "ok," + t.id;
            }
            case "yuepiaoinsert": {
                Store.Line l = s.lines.get(p.get("gmxl"));
                Store.Station a = l == null ? null : l.station(p.get("gmqsz")), b = l == null ? null : l.station(p.get("gmzdz"));
                int y = num(p.get("gmnf")), mo = num(p.get("gmyf"));
                if (a == null || b == null || mo < 1) return "error,线路或站点不存在";
                if (s.seatsLeft(l, LocalDate.of(y, mo, 1).format(Store.DAY)) <= 0) return "error,余票不足";
                Store.Ticket t = s.addMonth(user, l, a.id, b.id, y, mo, "待支付", 0);
                t.state = Store.unpaid(t.price, "待乘车");
                return "ok," + t.id;
            }
            case "zqchepiaoinsert": {
                String[] c = s.card(p.get("cplx"));
                if (c == null) return "error,卡类型不存在";
                return "ok," + s.addCard(user, c[0], p.get("cs"), p.get("gmje"), Store.day(p.get("qsrq")),
                        Store.day(p.get("dqrq")), Store.unpaid(c[3], "已支付"), 0).id;
            }
            case "chepiao":
                for (Store.Ticket t : s.tickets) {
                    if (t.month != 0 || !t.user.equals(user)) continue;
                    Store.Line l = s.lines.get(t.line);
                    Store.Station a = l.station(t.from), b = l.station(t.to);
                    rows.add(join(t.user, l.no, l.stations.get(0).name, l.stations.get(l.stations.size() - 1).name, a.name, b.name,
                            t.date + " " + a.time, t.date, t.price, t.state, t.id, l.plate, a.time, b.time, l.city, l.name));
                }
                return list("chepiaoList", "chepiao", rows);
            case "yuepiao":
                for (Store.Ticket t : s.tickets) {
                    if (t.month == 0 || !t.user.equals(user)) continue;
                    Store.Line l = s.lines.get(t.line);
                    Store.Station a = l.station(t.from), b = l.station(t.to);
                    rows.add(join(t.user, l.no, t.month, t.year, a.name, b.name, l.plate, a.time, b.time, t.state, t.id));
                }
                return list("yuepiaoList", "yuepiao", rows);
            case "zqchepiao":
                for (Store.Card c : s.periodCards) {
                    if (c.user.equals(user)) {
                        rows.add(join(c.id, c.bought, c.price, c.end, c.state, c.product, c.user, c.city, s.cities.get(c.city), c.start));
                    }
                }
                return list("zqchepiaoList", "zqchepiao", rows);
            case "shangche": {
                Store.Ticket t = s.ticket(p.get("chepiaoid"), false);
                if (t == null || !t.state.equals("待乘车") || !LocalDate.now().format(Store.DAY).equals(t.date)) return "error";
                t.state = "已乘车";
                return "ok";
            }
            case "xianlushenqinginsert":
                s.applications.add(new String[]{String.valueOf(s.id()), user, p.get("jtzz"), p.get("gsdz"), p.get("sbsj"),
                        p.get("xbsj"), p.get("cs"), p.get("qjingdu"), p.get("qweidu"), p.get("zjingdu"), p.get("zweidu")});
                return "ok";
            case "xianlushenqing":
                for (String[] a : s.applications) if (a[1].equals(user)) rows.add(join(a[0], a[2], a[3], a[4], a[5]));
                return list("xianlushenqingList", "xianlushenqing", rows);
            case "insertbaoche":
                s.charters.add(new String[]{p.get("chufa"), p.get("mudi"), p.get("renshu"), p.get("cdate"), p.get("person"),
                        p.get("tel"), p.get("remark")});
                return "ok";
            case "zaixianfankuiinsert":
                s.feedback.add(new String[]{user, p.get("zxfk"), p.get("sj")});
                return "ok";
            case "fuwupingjia":
                s.ratings.add(new String[]{p.get("xl"), p.get("pj"), p.get("pjnr"), p.get("pjr")});
                return "ok";
            case "tousu":
                s.complaints.add(new String[]{p.get("xl"), p.get("tsnr"), p.get("pjr")});
                return "ok";
            case "checkuser":
                return String.valueOf(!s.users.containsKey(p.get("tel")));
            case "ck_userinsert":
                if (user == null || user.isEmpty() || s.users.containsKey(user)) return "error";
                s.users.put(user, p.get("ma"));
                s.devices.put(user, p.get("uid"));
                return "ok";
            case "ck_user":
                return p.get("yhmm") != null && p.get("yhmm").equals(s.users.get(user)) ? "ok" : "error";
            case "updateuser":
                if (!s.users.containsKey(user)) return "error";
                s.devices.put(user, p.get("uid"));
                return "ok";
            case "ck_updatepsd":
                if (!s.users.containsKey(user) || p.get("yhmm") == null || p.get("yhmm").isEmpty()) return "error";
                s.users.put(user, p.get("yhmm"));
                return "ok";
            case "version_Android_ck":
                return s.version;
            default:
                throw new IllegalArgumentException("unknown SOAP method " + m);
        }
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}

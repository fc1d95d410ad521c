/*
 * Calls WebServicrUtils' SOAP methods directly, without any activity, and feeds their string
 * replies back into its parsers through in(), which wraps a string as UTF-8 bytes. The tests check
 * list parsing into TravelLineBean and StationBean, empty replies, plain string answers for
 * register, login and seat counts, and that concurrent calls of the four line-fetching methods
 * each get their own category's lines. The server is reset before every test because the register
 * test expects the phone to be unregistered at first, and buying changes seat counts.
 */
package com.rensavex.buscustomerapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import stubserver.StubServer;

/** WebServicrUtils over SOAP against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebServicrUtilsTest {
    /**
     * One shared instance: every test and every pool thread calls the same object.
     */
    private final WebServicrUtils ws = WebServicrUtils.getInstance();

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    private static InputStream in(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void listRepliesParseIntoBeans() throws Exception {
        List<TravelLineBean> lines = ws.getLines(in(ws.getTravelLine("001", "飞机场")));
        assertEquals(1, lines.size());
        assertEquals("31", lines.get(0).getNumber());
        assertEquals("天府广场", lines.get(0).getStartLocation());
        assertEquals("15", lines.get(0).getPrice());

        List<StationBean> stations = ws.getStations(in(ws.getTravelLineInfo("31")));
        assertEquals("双流国际机场", stations.get(2).getName());
        assertEquals(103.9471, stations.get(2).getLng(), 1e-6);
        // The parsed image comes back as a full address under Servers.MANAGE.
        assertEquals(Servers.MANAGE + "img/shuangliu.png", stations.get(2).getImg());
    }

    @Test
    public void emptyListReplyGivesAnEmptyList() throws Exception {
        assertTrue(ws.getLines(in(ws.getTravelLine("002", "通勤"))).isEmpty());
        assertTrue(ws.getApplcationLine(in(ws.getMyApplicationLine("13900000000"))).isEmpty());
    }

    @Test
    public void plainRepliesOfRegisterLoginAndSeats() throws Exception {
        // doCheckRegister answers "true" while the phone is free and "false" once it is
        // registered, as the calls below show.
        assertEquals("true", ws.doCheckRegister("13900000000"));
        assertEquals("ok", ws.doRegister("13900000000", "pw1", "device", "channel"));
        assertEquals("false", ws.doCheckRegister("13900000000"));
        assertEquals("ok", ws.doLogin("13900000000", "pw1"));
        assertEquals("error", ws.doLogin("13900000000", "wrong"));

        List<StationBean> st = ws.getStations(in(ws.getTravelLineInfo("42")));
        String from = st.get(0).getStationId(), to = st.get(1).getStationId(), day = LocalDate.now().toString();
        // Today's seat count is read before buying, so that a drop of exactly one can be checked
        // afterwards.
        int before = Integer.parseInt(ws.getCount(day, "42", from, to));
        assertEquals("3", ws.getTicketPrice("42", from, to));
        // A successful purchase reply begins with "ok," followed by more text.
        assertTrue(ws.doBuyTicketOnce("13900000000", "42", "成都站", "宽窄巷子", from, to, day, day, "3", "待支付", "001",
                "川A44002", "10:00", "10:25").startsWith("ok,"));
        assertEquals(before - 1, Integer.parseInt(ws.getCount(day, "42", from, to)));
    }

    @Test
    public void tabsLoadingTogetherEachGetTheirOwnLines() throws Exception {
        String[] categories = {"通勤", "校园", "飞机场", "火车站"};
        // Eight calls on eight threads, two per category, so each method runs at the same time as
        // the others and as itself.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<String>> replies = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            String c = categories[i % 4];
            replies.add(pool.submit(() -> c.equals("通勤") ? ws.getTravelLine("001", c) : c.equals("校园")
                    ? ws.getTravelLine2("001", c) : c.equals("飞机场") ? ws.getTravelLine3("001", c) : ws.getTravelLine4("001", c)));
        }
        for (int i = 0; i < 8; i++) {
            // get() blocks on each reply in submission order, so index i still matches
            // categories[i % 4].
            List<TravelLineBean> lines = ws.getLines(in(replies.get(i).get()));
            assertTrue(lines.size() > 0);
            for (TravelLineBean line : lines) {
                // the seeded line numbers start with the category's place in the tab order
                assertTrue(line.getNumber().startsWith(String.valueOf(i % 4 + 1)));
            }
        }
        pool.shutdown();
    }
}

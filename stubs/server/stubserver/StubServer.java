// Stand-in for the app's servers (SOAP service, IpandaApi REST, SMS gateway, image host), which cannot be had here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's servers (they cannot be had here); answers every call of
 * shared/server-contract.md from stubs/server-data.txt, holding and changing its state in memory (Store).
 *
 * Start alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 * In tests: StubServer.start() (idempotent) / StubServer.reset() (fresh seed) / StubServer.stop().
 *
 * - SOAP 1.1 on http://127.0.0.1:8888/soap/ITYWJAPP: the body element names the method, its children the
 *   parameters; the reply is <methodResponse><return>TEXT</return></methodResponse>, TEXT plain or an XML list.
 *   Plain replies defined here (their readers are the app's to write):
 *     ck_user (yhm, yhmm)        "ok" when phone and password match, else "error"
 *     version_Android_ck         "versionCode,versionName,apkUrl", e.g. "2,1.1.0,http://127.0.0.1:8085/manage/app/x.apk"
 *     chepiaoinsert / yuepiaoinsert / zqchepiaoinsert   "ok,<id>", or "error,<reason>" (no seats, unknown line)
 *     checkyuepiaogoupiao        "true" while month seats are left, else "false"
 *     cheliang (xlbh)            "plate,seats"
 *     insertbaoche               "ok" once the charter is kept
 *     checkuser / shangche / ck_userinsert / updateuser / ck_updatepsd   as the contract ("true"/"ok", else "false"/"error")
 * - REST on http://127.0.0.1:8085/IpandaApi/... (JSON in, JSON out, reCode "201" = done). Added here for the trips
 *   list (MyTravelItem): order/getMyTravel {yhm, page (1-based), size} -> TravelBean
 *   {reCode, codeTxt, data:{totalPage, totalCount, pageNo, pageSize, resultList:[ticket rows]}}, newest first.
 * - SMS gateway http://127.0.0.1:8085/api/SmsService/SendSms {tel, content}: kept and printed.
 * - Images: http://127.0.0.1:8085/manage/... (huodong/, img/): a small generated PNG for any file name; a station's
 *   details page at manage/info/<line>-<station>.html (the [8] field of xianlubiaozibiao) from its seeded info.
 * Payment never completes here: toPay hands back an order string / prepay fields and the order stays unpaid;
 * only an order with nothing to pay (a free period card) gets "202" from toPay and is done at once. The SOAP
 * inserts store an unpaid ticket or card whatever state is sent, unless it costs nothing. A line order
 * (order/chepiaoinsert) costs the line's fare per ticket. A boarded ticket is done (已完成) once its day's time
 * at its alighting station has passed.
 */
public class StubServer {
    static final String NS = "http://schemas.xmlsoap.org/wsdl/";
    static final long LEG_MS = 15000;
    private static HttpServer soap, rest;
    static Store store;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server: SOAP http://127.0.0.1:8888/soap/ITYWJAPP, REST http://127.0.0.1:8085/IpandaApi/");
    }

    /**
     * Starts the server once per JVM. A test sandbox with its own class loader takes over the running server's
     * handlers (the servers are kept in a system property), so its own reset() is the one that counts.
     */
    public static synchronized void start() throws IOException {
        if (soap != null) return;
        reset();
        HttpServer[] running = (HttpServer[]) System.getProperties().get("stubserver.servers");
        if (running != null) {
            soap = running[0];
            rest = running[1];
            soap.removeContext("/soap/ITYWJAPP");
            for (String c : new String[]{"/IpandaApi/", "/api/SmsService/SendSms", "/manage/"}) rest.removeContext(c);
        } else {
            soap = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
            rest = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
            soap.setExecutor(Executors.newFixedThreadPool(4));
            rest.setExecutor(Executors.newFixedThreadPool(4));
            soap.start();
            rest.start();
            System.getProperties().put("stubserver.servers", new HttpServer[]{soap, rest});
        }
        soap.createContext("/soap/ITYWJAPP", StubServer::soap);
        rest.createContext("/IpandaApi/", StubServer::rest);
        rest.createContext("/api/SmsService/SendSms", StubServer::sms);
        rest.createContext("/manage/", ex -> send(ex, 200, ex.getRequestURI().getPath().matches("(?i).*\\.(png|jpg|jpeg|gif)$")
                ? "image/png" : "text/html;charset=utf-8", file(ex.getRequestURI().getPath())));
    }

    public static synchronized void stop() {
        if (soap == null) return;
        soap.stop(0);
        rest.stop(0);
        System.getProperties().remove("stubserver.servers");
        soap = rest = null;
    }

    /** The feedback kept so far: {phone, text, time}. */
    public static synchronized List<String[]> feedback() {
        return new ArrayList<>(store.feedback);
    }

    /** The charters kept so far: {from, to, riders, date, person, phone, remark}. */
    public static synchronized List<String[]> charters() {
        return new ArrayList<>(store.charters);
    }

    /** Back to the seeded data. */
    public static synchronized void reset() throws IOException {
        store = new Store(Paths.get(System.getProperty("stubserver.data", "stubs/server-data.txt")),
                Paths.get(System.getProperty("stubserver.places", "stubs/places.txt")));
    }

    /** The SMS messages sent so far: {tel, content}. */
    public static synchronized List<String[]> sms() {
        return new ArrayList<>(store.sms);
    }

    /** Replaces the version_Android_ck reply (tests of the update check). */
    public static synchronized void version(String reply) {
        store.version = reply;
    }

    /** Sets the time the trip rules go by (a bus's departure, a trip's end) until the next reset(). */
    public static synchronized void time(LocalDateTime at) {
        store.time = at;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void soap(HttpExchange ex) throws IOException {
        String method = "?", reply;
        int status = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element body = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(body(ex)))
                    .getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
            Element call = null;
            for (Node n = body.getFirstChild(); n != null && call == null; n = n.getNextSibling()) {
                if (n instanceof Element) call = (Element) n;
            }
            method = call.getLocalName();
            Map<String, String> p = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent().trim());
            }
            String text;
            synchronized (StubServer.class) {
                store.endTrips();
                text = Soap.answer(store, method, p);
            }
            reply = "<" + method + "Response xmlns=\"" + NS + "\"><return>" + esc(text) + "</return></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(method + ": " + e) + "</faultstring></soap:Fault>";
        }
        send(ex, status, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void rest(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/IpandaApi/".length());
        String query = ex.getRequestURI().getQuery();
        Object reply;
        int status = 200;
        try {
            String text = new String(body(ex), StandardCharsets.UTF_8).trim();
            JsonObject in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (query != null) {
                for (String kv : query.split("&")) in.addProperty(kv.split("=")[0], kv.contains("=") ? kv.split("=", 2)[1] : "");
            }
            synchronized (StubServer.class) {
                store.endTrips();
                reply = Rest.answer(store, path, in);
            }
        } catch (Exception e) {
            status = 500;
            reply = Rest.code("500", path + ": " + e);
        }
        if (reply == null) {
            status = 404;
            reply = Rest.code("404", "没有这个接口: " + path);
        }
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void sms(HttpExchange ex) throws IOException {
        JsonObject in = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        String tel = Rest.str(in, "tel"), content = Rest.str(in, "content");
        synchronized (StubServer.class) {
            store.sms.add(new String[]{tel, content});
        }
        System.out.println("[stand-in SMS] to " + tel + ": " + content);
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(Rest.code("201", "发送成功")).getBytes(StandardCharsets.UTF_8));
    }

    /** A 24x24 solid PNG for pictures, a station's page (info/line-station.html), a one-line page for anything else. */
    private static byte[] file(String path) throws IOException {
        java.util.regex.Matcher info = java.util.regex.Pattern.compile(".*/info/(\\w+)-(\\d+)\\.html").matcher(path);
        Store.Line line = info.matches() ? store.lines.get(info.group(1)) : null;
        Store.Station station = line == null ? null : line.station(Integer.parseInt(info.group(2)));
        if (station != null) {
            return ("<html><body><h3>" + esc(station.name) + "</h3><p>" + esc(station.info) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (!path.matches("(?i).*\\.(png|jpg|jpeg|gif)$")) {
            return ("<html><body><p>胖哒巴士 " + esc(path) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        int w = 24, h = 24, rgb = 0xF39800 ^ (path.hashCode() & 0x3F3F3F);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(z, zn));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

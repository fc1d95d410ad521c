/*
 * Wraps the app's calls to one SOAP service and turns the XML text it returns into bean lists.
 * Each request method names a remote operation, adds string properties, posts a SOAP 1.1 envelope
 * to Servers.SOAP and returns the first property of the reply body as a string. Each parse method
 * walks that text with an Android pull parser. It creates a list when the wrapping list tag opens
 * and adds one bean per item tag, picking comma-separated fields by index. The request methods
 * share static rpc, envelope and ht fields, and they take turns on the lock of the single
 * getInstance object.
 */
package com.rensavex.buscustomerapp.utils;

import android.util.Log;
import android.util.Xml;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.bean.ApplicationLineBean;
import com.rensavex.buscustomerapp.model.bean.BuyedBean;
import com.rensavex.buscustomerapp.model.bean.CityBean;
import com.rensavex.buscustomerapp.model.bean.DaysBean;
import com.rensavex.buscustomerapp.model.bean.DaysTicket;
import com.rensavex.buscustomerapp.model.bean.MonthTicketBean;
import com.rensavex.buscustomerapp.model.bean.MyTicketBean;
import com.rensavex.buscustomerapp.model.bean.ProblemBean;
import com.rensavex.buscustomerapp.model.bean.SearchUtilsBean;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.model.bean.YuPiaoBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The request methods block on network I/O. Android rejects network access on the main thread, so
 * callers must run them on a worker thread and handle the declared IOException and
 * XmlPullParserException. The parse methods throw a plain Exception that covers parser errors, a
 * too-short field array and bad number text.
 */
public class WebServicrUtils {

    /**
     * Transport built fresh for each request. It is used once for the call and then left for the
     * next request to replace.
     */
    private static HttpTransportSE ht;
    /**
     * Envelope of the latest request. After ht.call, its bodyIn holds the decoded reply that every
     * request method reads back. The field is static and reassigned by every request, so a second
     * request that starts before the first reads bodyIn would replace the reply. The synchronized
     * request methods prevent that only when all callers lock the same object.
     */
    private static SoapSerializationEnvelope envelope;
    /**
     * Outgoing request body. Properties are written in the order addProperty is called, and the
     * service matches them by name.
     */
    private static SoapObject rpc;
    /**
     * Built eagerly when the class loads. Its monitor is the lock held by every synchronized
     * request method.
     */
    private static WebServicrUtils webServicrUtils = new WebServicrUtils();

    /**
     * Returns the same object on every call. Requests sent through it share one lock, which keeps
     * the static request fields from being overwritten while a call is in flight.
     */
    public static WebServicrUtils getInstance() {
        return webServicrUtils;
    }

    /**
     * 获取公交车位置
     *
     * @param line
     * @param city
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getBusLocation(String line, String city) throws IOException, XmlPullParserException {
        // The same namespace string opens every request method. Only the operation name and its
        // properties differ between calls.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        // The operation name becomes the element name of the request body. It has to match the
        // service's operation exactly, case included.
        String METHOD_FIND = "getweizhi";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        // The service reads parameters by name, so line goes as xl and city goes as chegnshi.
        // Those names must stay spelled as they are here.
        rpc.addProperty("xl", line);
        rpc.addProperty("chegnshi", city);

        // A SOAP 1.1 envelope. Setting dotNet to true switches ksoap2 to the request layout it
        // uses for .NET services, and every request here sets it the same way.
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // The envelope serializes whatever rpc holds at call time. rpc must be fully filled before
        // ht.call runs.
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);


        // Passes a null SOAPAction, so the operation is named only by the body element. The call
        // blocks until the reply has been read into envelope.bodyIn. It throws IOException when
        // the network fails and XmlPullParserException when the reply is not well-formed XML.
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        // bodyIn is cast to SoapObject with no null check, so this method assumes a normal reply
        // body. The first property is read once for the log and once for the return value.
        Log.i("busappLocation", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 包车预约
     *
     * @param param
     * @return
     */
    public synchronized String addChartered(Map<String, String> param) throws IOException, XmlPullParserException {
        // This request takes its parameters from a map instead of fixed arguments. The other steps
        // match the single-purpose methods.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String addChartered = "insertbaoche";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, addChartered);
        // Each map entry becomes one property, named by the key and valued by the string. Callers
        // must therefore use the service's own parameter names as keys. The order sent is the
        // map's iteration order, which is insertion order for a LinkedHashMap and unspecified for
        // a HashMap. An empty map sends insertbaoche with no parameters.
        Set<Map.Entry<String, String>> entrySet = param.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String name = entry.getKey();
            String value = entry.getValue();
            rpc.addProperty(name, value);
        }
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        ht = new HttpTransportSE(URL);
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        // This reply is logged under the same tag as getBusLocation. Filtering the log by tag will
        // show both.
        Log.i("busappLocation", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取日期
     *
     * @param bus
     * @return
     */
    public synchronized String getDays(String bus) throws IOException, XmlPullParserException {
        // The operation getsql takes only the line value, sent as xl. getLineDays looks for a
        // getsql list tag, which is the same name as this operation.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String getDay = "getsql";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, getDay);
        rpc.addProperty("xl", bus);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        ht = new HttpTransportSE(URL);
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        Log.i("busappDays", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取已购买的信息
     *
     * @param line
     * @param phone
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getBuyeds(String line, String phone) throws IOException, XmlPullParserException {
        // Sends the line as xl and the phone as yhm. Unlike most read calls, this one does not log
        // the reply. getLineBuys expects a getmaiguo list tag, the same name as this operation.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "getmaiguo";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("xl", line);
        rpc.addProperty("yhm", phone);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);

        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 购买月票
     *
     * @param username
     * @param number
     * @param month
     * @param year
     * @param start
     * @param end
     * @param price
     * @param startTime
     * @param endTime
     * @param state
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String buyMonthTicket(String username, String number, String month, String year, String start, String
            end, String price, String startTime, String endTime, String state) throws IOException,
            XmlPullParserException {

        // The method passes all ten values through as strings. Price, month and year are not
        // parsed or checked on the client, so their format is whatever the caller supplies.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "yuepiaoinsert";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        // The mapping is username→yhm, number→gmxl, month→gmyf, year→gmnf, start→gmqsz, end→gmzdz,
        // price→CP, startTime→scsj, endTime→xcsj and state→ypzt. A swapped argument still sends
        // without error, because every parameter is a String.
        rpc.addProperty("yhm", username);
        rpc.addProperty("gmxl", number);
        rpc.addProperty("gmyf", month);
        rpc.addProperty("gmnf", year);
        rpc.addProperty("gmqsz", start);
        rpc.addProperty("gmzdz", end);
        rpc.addProperty("CP", price);
        rpc.addProperty("scsj", startTime);
        rpc.addProperty("xcsj", endTime);
        rpc.addProperty("ypzt", state);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        // Returns the service's reply text unchanged. Deciding whether the purchase succeeded is
        // left to the caller.
        return detail.getProperty(0).toString();
    }

    /**
     * 判断月票是否有库存
     *
     * @param year
     * @param month
     * @param busNumber
     * @param start
     * @param end
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String checkMonthTicket(String year, String month, String busNumber, String start, String end) throws
            IOException, XmlPullParserException {

        // Argument order here is year, month, line, start, end. That is not the order of
        // buyMonthTicket, so the two call sites cannot share an argument list.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "checkyuepiaogoupiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        // The year goes as ccnf and the month as ccyf. buyMonthTicket sends the same values as
        // gmnf and gmyf, so the two operations use different parameter names.
        rpc.addProperty("ccnf", year);
        rpc.addProperty("ccyf", month);
        rpc.addProperty("xl", busNumber);
        rpc.addProperty("qsz", start);
        rpc.addProperty("zdz", end);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 散单购票
     *
     * @param phone
     * @param number
     * @param start
     * @param end
     * @param startId
     * @param endId
     * @param day
     * @param buyday
     * @param price
     * @param state
     * @param city
     * @param cph
     * @param startTime
     * @param endTime
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String doBuyTicketOnce(String phone, String number, String start, String end, String startId, String
            endId, String day, String buyday, String price, String state, String city, String cph, String
                                          startTime, String endTime) throws IOException, XmlPullParserException {

        // Fourteen string parameters that all share one type. The compiler cannot catch two
        // swapped arguments, and the server receives them under the wrong names.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "chepiaoinsert";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);
        rpc.addProperty("ch", number);
        rpc.addProperty("qsz", start);
        rpc.addProperty("zdz", end);
        // The station ids go alongside the station names (qsz/zdz), so the server receives both
        // forms of each endpoint.
        rpc.addProperty("gmqszId", startId);
        rpc.addProperty("gmzdzId", endId);
        rpc.addProperty("ccsj", day);
        rpc.addProperty("gmsj", buyday);
        rpc.addProperty("pj", price);
        rpc.addProperty("ddzt", state);
        rpc.addProperty("cs", city);
        // CPH is upper case while the other names are lower case. The service matches names
        // exactly, so the case must be kept.
        rpc.addProperty("CPH", cph);
        rpc.addProperty("scsj", startTime);
        rpc.addProperty("xcsj", endTime);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取票价
     *
     * @param line
     * @param start
     * @param end
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getTicketPrice(String line, String start, String end) throws IOException, XmlPullParserException {
        // Reads the fare for one stretch of a line. The reply text is returned without any number
        // parsing.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "piaojia";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        // The line goes as xianlu here, whereas checkTicket, getCount and getBusLocation send it
        // as xl.
        rpc.addProperty("xianlu", line);
        rpc.addProperty("qsz", start);
        rpc.addProperty("zdz", end);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 判断该起点和终点间是否有库存
     *
     * @param time
     * @param number
     * @param start
     * @param end
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String checkTicket(String time, String number, String start, String end) throws IOException,
            XmlPullParserException {
        // Takes the same four inputs as getCount but calls checkgoupiao. This call's reply is
        // logged under busapp111.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "checkgoupiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        // The travel date goes as ccrq. Its text format is passed through as the caller formatted
        // it.
        rpc.addProperty("ccrq", time);
        rpc.addProperty("xl", number);
        rpc.addProperty("qsz", start);
        rpc.addProperty("zdz", end);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        Log.i("busapp111", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取该起点和终点间剩余张数
     *
     * @param time
     * @param number
     * @param start
     * @param end
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getCount(String time, String number, String start, String end) throws IOException,
            XmlPullParserException {
        // Sends exactly the properties of checkTicket to a different operation, getkucun. The
        // reply is returned as text, so the caller turns it into a count.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "getkucun";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("ccrq", time);
        rpc.addProperty("xl", number);
        rpc.addProperty("qsz", start);
        rpc.addProperty("zdz", end);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        // Logs the four inputs and then the reply. This pairs each stock answer with the query
        // that produced it.
        Log.i("busapp:getCount1", number + "," + time + "," + start + "," + end);
        Log.i("busapp:getCount", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取活动列表
     *
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getActivity() throws IOException, XmlPullParserException {
        // Sends huodongzhongxin with no properties, so the request body is the bare operation
        // element. getActivitys calls this method and parses the result.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "huodongzhongxin";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 申请路线
     *
     * @param phone
     * @param home
     * @param company
     * @param start
     * @param end
     * @param city
     * @param homeLongitude
     * @param homeLatitude
     * @param companyLongitude
     * @param companyLatitude
     * @return
     */
    public synchronized String sendApplyLine(String phone, String home, String company, String start, String end, String city,
                                String homeLongitude, String homeLatitude, String companyLongitude, String companyLatitude)
            throws IOException, XmlPullParserException {

        // Coordinates arrive as strings and are sent unchanged. Their formatting and precision are
        // set by the caller.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "xianlushenqinginsert";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        // The home address goes as jtzz and the company address as gsdz. The start and end times
        // go as sbsj and xbsj, and the coordinates go as qjingdu/qweidu for home and
        // zjingdu/zweidu for the company, longitude before latitude in each pair.
        rpc.addProperty("yhm", phone);
        rpc.addProperty("jtzz", home);
        rpc.addProperty("gsdz", company);
        rpc.addProperty("sbsj", start);
        rpc.addProperty("xbsj", end);
        rpc.addProperty("cs", city);
        rpc.addProperty("qjingdu", homeLongitude);
        rpc.addProperty("qweidu", homeLatitude);
        rpc.addProperty("zjingdu", companyLongitude);
        rpc.addProperty("zweidu", companyLatitude);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        Log.i("busapp", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取申请路线历史
     *
     * @param phone
     * @return
     */
    public synchronized String getMyApplicationLine(String phone) throws IOException, XmlPullParserException {

        // Looks up past applications by the phone, sent as yhm. getApplcationLine expects
        // xianlushenqing item tags, the same name as this operation.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "xianlushenqing";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 购买定期票
     *
     * @param payTime
     * @param price
     * @param endTime
     * @param cardType
     * @param username
     * @param city
     * @param startTime
     * @return
     */
    public synchronized String buyDaysTicket(String payTime, String price, String endTime, String cardType,
                                String username, String city, String startTime) throws IOException, XmlPullParserException {

        // Seven caller values plus one fixed status property. The argument order (payTime, price,
        // endTime, cardType, username, city, startTime) differs from the order of the properties
        // below.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "zqchepiaoinsert";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("gmrq", payTime);
        rpc.addProperty("gmje", price);
        rpc.addProperty("dqrq", endTime);
        // cpzt is the only property in this class with a value written into the code. Callers
        // cannot choose the status of a new record through this method.
        rpc.addProperty("cpzt", "未支付");
        rpc.addProperty("cplx", cardType);
        rpc.addProperty("yhm", username);
        rpc.addProperty("cs", city);
        rpc.addProperty("qsrq", startTime);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取月票信息
     *
     * @param phone
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getMyTravelMonth(String phone) throws IOException, XmlPullParserException {
        // Fetches the user's yuepiao records. getMyMonthTicket expects yuepiaoList and yuepiao
        // tags with this same name.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "yuepiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        // Uses the log tag busappmonthticket, which getMyDays also uses.
        Log.i("busappmonthticket", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }
    /**
     * 获取定期票信息
     *
     * @param phone
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getMyDays(String phone) throws IOException, XmlPullParserException {
        // Operation zqchepiao matches the list and item tags that getMyDaysTicket looks for.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "zqchepiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        Log.i("busappmonthticket", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 扫码上车
     *
     * @param ticketCode
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String doGoBus(String ticketCode) throws IOException, XmlPullParserException {
        // Sends the scanned code as chepiaoid. The operation shangche carries no other parameter.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "shangche";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("chepiaoid", ticketCode);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        // This is the only request method that checks the reply before reading it. It returns null
        // when there is no body or the first property is null, so callers must handle a null
        // result. The body must still be a SoapObject for the cast above to succeed.
        if (detail == null || detail.getProperty(0) == null) return null;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取客车信息
     *
     * @param id
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getBusInfo(String id) throws IOException, XmlPullParserException {

        // The value is sent as xlbh, the name getTravelLineInfo and SearchTravelLineInfo also use.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "cheliang";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("xlbh", id);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        Log.i("busappticket", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取出行信息
     *
     * @param phone
     * @return
     */
    public synchronized String getMyTravel(String phone) throws IOException, XmlPullParserException {
        // Operation chepiao matches the chepiaoList and chepiao tags that getMyTicket reads.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "chepiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        Log.i("busappticket", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 意见反馈
     *
     * @param phone
     * @param content
     * @param time
     * @return
     */
    public synchronized String postForBack(String phone, String content, String time) throws IOException,
            XmlPullParserException {

        // The feedback text goes as zxfk and the time as sj. The time string is sent exactly as
        // the caller formatted it.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "zaixianfankuiinsert";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);
        rpc.addProperty("zxfk", content);
        rpc.addProperty("sj", time);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 提交评价
     *
     * @param number
     * @param evaluate
     * @param content
     * @param username
     * @return
     */
    public synchronized String postEva(String number, String evaluate, String content, String username) throws IOException,
            XmlPullParserException {

        // The rating goes as pj. doBuyTicketOnce uses the same name pj for the price, but each
        // operation reads it separately.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "fuwupingjia";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("xl", number);
        rpc.addProperty("pj", evaluate);
        rpc.addProperty("pjnr", content);
        rpc.addProperty("pjr", username);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 提交投诉
     *
     * @param number
     * @param content
     * @param username
     * @return
     */
    public synchronized String postComp(String number, String content, String username) throws IOException,
            XmlPullParserException {
        // The complainer goes as pjr, the same name postEva uses for the reviewer.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "tousu";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("xl", number);
        rpc.addProperty("tsnr", content);
        rpc.addProperty("pjr", username);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取常见问题列表
     *
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getProblem() throws IOException, XmlPullParserException {
        // Sends no properties. getProblems parses the changjianwentiList reply this operation
        // returns.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "changjianwenti";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 注册用户时检测此用户名是否已存在
     *
     * @param phone
     * @return
     */
    public synchronized String doCheckRegister(String phone) throws IOException, XmlPullParserException {
        // The phone goes as tel here, while the other user calls send it as yhm.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "checkuser";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("tel", phone);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 注册会员
     *
     * @param phone
     * @param password
     * @param inviterNum
     * @param channel
     * @return
     */
    public synchronized String doRegister(String phone, String password, String inviterNum, String channel) throws IOException,
            XmlPullParserException {
        // In this request the password goes as ma, while doLogin and doChangePwd use yhmm.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "ck_userinsert";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);
        rpc.addProperty("ma", password);
        // The inviter number goes as uid, and the channel goes as qdh.
        rpc.addProperty("uid", inviterNum);
        rpc.addProperty("qdh", channel);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 更新用户信息
     *
     * @param phone
     * @param deviceId
     * @return
     */
    public synchronized String doUpdata(String phone, String deviceId) throws IOException, XmlPullParserException {

        // uid carries the device id here. doRegister sends the inviter number under the same name
        // uid.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "updateuser";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);
        rpc.addProperty("uid", deviceId);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 用户登录
     *
     * @param phone
     * @param password
     * @return
     */
    public synchronized String doLogin(String phone, String password) throws IOException, XmlPullParserException {
        // The request sends the phone and password as yhm and yhmm. The reply text is returned for
        // the caller to interpret.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "ck_user";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);
        rpc.addProperty("yhmm", password);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 修改密码
     *
     * @param phone
     * @param password
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String doChangePwd(String phone, String password) throws IOException, XmlPullParserException {
        // Takes the same property names as doLogin with a different operation. The caller supplies
        // the new password as password.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "ck_updatepsd";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("yhm", phone);
        rpc.addProperty("yhmm", password);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 检查更新
     *
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getUpdateApp() throws IOException, XmlPullParserException {
        // Sends version_Android_ck with no properties. The reply is logged under busapp before it
        // is returned.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "version_Android_ck";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        Log.i("busapp", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取城市信息
     *
     * @return
     */
    public synchronized String getCityInWebService() throws IOException, XmlPullParserException {
        // Operation chengshi takes no parameters. getCitys reads chengshiList and chengshi tags of
        // the same name.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "chengshi";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取路线
     *
     * @param csbh
     * @param leibie
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getTravelLine(String csbh, String leibie) throws IOException, XmlPullParserException {
        // Sends the city value as csbh and the category as leibie. The reply is logged, which
        // getTravelLine2 to getTravelLine4 do not do.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "xianlubiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("csbh", csbh);
        rpc.addProperty("leibie", leibie);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);

        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;

        Log.i("busapp", detail.getProperty(0).toString());
        return detail.getProperty(0).toString();
    }

    /**
     * 获取路线
     *
     * @param csbh
     * @param leibie
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getTravelLine2(String csbh, String leibie) throws IOException, XmlPullParserException {
        // Builds the same xianlubiao request as getTravelLine. The only difference is that this
        // method does not log the reply.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "xianlubiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("csbh", csbh);
        rpc.addProperty("leibie", leibie);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);

        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取卡类型
     *
     * @param csbh
     * @return
     */
    public synchronized String getCK(String csbh) throws IOException, XmlPullParserException {
        // Although the parameter is called csbh, it is sent as cs. Operation kaleixing matches the
        // kaleixingList and kaleixing tags read by getDaysTicketLines.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "kaleixing";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("cs", csbh);


        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);

        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }


    /**
     * 获取路线
     *
     * @param csbh
     * @param leibie
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getTravelLine3(String csbh, String leibie) throws IOException, XmlPullParserException {
        // Sends the same request as getTravelLine2. It shares the instance lock, so it waits for
        // any other request already in flight.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "xianlubiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("csbh", csbh);
        rpc.addProperty("leibie", leibie);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);

        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取路线
     *
     * @param csbh
     * @param leibie
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getTravelLine4(String csbh, String leibie) throws IOException, XmlPullParserException {
        // Sends the same request as getTravelLine2 and getTravelLine3, and returns the reply
        // unlogged.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "xianlubiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("csbh", csbh);
        rpc.addProperty("leibie", leibie);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);

        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 获取线路车站信息
     *
     * @param bus
     * @return
     */
    public synchronized String getTravelLineInfo(String bus) throws IOException, XmlPullParserException {
        // Operation xianlubiaozibiao matches the list and item tags that getStations reads.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "xianlubiaozibiao";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("xlbh", bus);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }

    /**
     * 查询此起点到终点的路线
     *
     * @param bus
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String SearchTravelLineInfo(String bus) throws IOException, XmlPullParserException {
        // Sends getduotiaoxianlu with the single xlbh property. The caller builds that value.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "getduotiaoxianlu";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("xlbh", bus);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;
        return detail.getProperty(0).toString();
    }


    /**
     * 获取城市的所有车站
     *
     * @param city
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public synchronized String getAllStation(String city) throws IOException, XmlPullParserException {
        // The city value goes as csbh. That is the same name getTravelLine uses, and not cs as in
        // getCK.
        String SERVICE_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
        String URL = Servers.SOAP;
        String METHOD_FIND = "getchezhan";

        // 创建SoapObject对象
        rpc = new SoapObject(SERVICE_NAMESPACE, METHOD_FIND);
        rpc.addProperty("csbh", city);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // 创建请求对象
        ht = new HttpTransportSE(URL);
        // 调用命名空间和方法名称
        ht.call(null, envelope);
        // 获取响应对象
        SoapObject detail = (SoapObject) envelope.bodyIn;

        return detail.getProperty(0).toString();
    }

    /**
     * 获取公交车位置
     *
     * @param in
     * @return
     * @throws Exception
     */
    public LatLng getBusLocation(InputStream in) throws Exception {
        // Not synchronized and touches none of the shared request fields. Parse calls can
        // therefore run alongside a request.
        XmlPullParser pullParser = Xml.newPullParser();
        // The stream is decoded as UTF-8. A caller turning a reply string into a stream must
        // encode it as UTF-8 too, as getActivitys does.
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        String[] split;
        double lat, lng;
        LatLng latLng = null;
        // Only START_TAG events are acted on, and every other event just advances. Every weizhi
        // element replaces latLng, so the last one in the document wins. With none, the method
        // returns null.
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String name = pullParser.getName();
                    if ("weizhi".equals(name)) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag. The next() call below then moves past that tag. Field 0 is not used
                        // here.
                        split = pullParser.nextText().split(",");
                        // Index 2 is latitude and index 1 is longitude, the reverse of their order
                        // in the text. For example, "x,120.15,30.28" gives LatLng(30.28, 120.15).
                        // Fewer than three fields throws ArrayIndexOutOfBoundsException, and
                        // non-numeric text throws NumberFormatException.
                        lat = Double.valueOf(split[2]);
                        lng = Double.valueOf(split[1]);
                        latLng = new LatLng(lat, lng);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return latLng;
    }


    /**
     * 返回所有线路站点集合
     *
     * @param in
     * @return
     */
    public List<StationBean> getStations(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        List<StationBean> stationBeanList = null;
        StationBean stationBean;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    // The list exists only once xianlubiaozibiaoList has opened. If an item tag
                    // came first, the add below would hit a null list. With no list tag at all,
                    // the method returns null instead of an empty list. A second list tag would
                    // start a new list and drop the earlier items.
                    if ("xianlubiaozibiaoList".equals(startTagName)) {
                        stationBeanList = new ArrayList<>();
                    } else if ("xianlubiaozibiao".equals(startTagName)) {
                        // Fields 0 to 5 are required, so the record needs at least six fields.
                        // Field 6 is not read, field 7 is an image file name and field 8 is the
                        // info text. String.split drops trailing empty fields, so a record ending
                        // in empty image and info fields comes out shorter and skips both.
                        String[] split = pullParser.nextText().split(",");
                        stationBean = new StationBean();
                        stationBean.setId(split[0]);
                        stationBean.setName(split[1]);
                        // The latitude comes from index 3 and the longitude from index 2. For
                        // example, "7,Stop,120.1,30.2,07:30,5" sets lat 30.2 and lng 120.1, and
                        // leaves the image unset because the length is 6.
                        stationBean.setLat(Double.valueOf(split[3]));
                        stationBean.setLng(Double.valueOf(split[2]));
                        stationBean.setTime(split[4]);
                        stationBean.setStationId(split[5]);
                        if (split.length > 7) {
                            // Builds the image address by putting Servers.MANAGE + "img/" in front
                            // of the file name. The info at index 8 is read only when an image
                            // name is also present.
                            stationBean.setImg(Servers.MANAGE + "img/" + split[7]);
                            if (split.length > 8) {
                                stationBean.setInfo(split[8]);
                            }
                        }
                        stationBeanList.add(stationBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return stationBeanList;
    }

    /**
     * 获取搜索到的线路站点
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<SearchUtilsBean> getAddressStations(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        List<SearchUtilsBean> searchUtilsBeanList = null;
        SearchUtilsBean searchUtilsBean;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    // The list is created on chezhanList, but items are read from weizhi tags. Any
                    // weizhi element outside such a list therefore meets a null list.
                    if ("chezhanList".equals(startTagName)) {
                        searchUtilsBeanList = new ArrayList<>();
                    } else if ("weizhi".equals(startTagName)) {
                        String text = pullParser.nextText();
                        // Logs each raw record under WEBSERVICER before it is split. That helps
                        // trace which record fails to parse.
                        Log.i("WEBSERVICER", text);
                        String[] split = text.split(",");
                        searchUtilsBean = new SearchUtilsBean();
                        searchUtilsBean.setLinNumber(split[0]);
                        // The station id is parsed with Integer.valueOf, so text such as "12a" or
                        // " 12" throws NumberFormatException and ends the whole parse. Longitude
                        // is at index 3 and latitude at index 4, so the record needs at least six
                        // fields.
                        searchUtilsBean.setStationId(Integer.valueOf(split[1]));
                        searchUtilsBean.setStationName(split[2]);
                        searchUtilsBean.setLat(Double.valueOf(split[4]));
                        searchUtilsBean.setLng(Double.valueOf(split[3]));
                        searchUtilsBean.setTime(split[5]);
                        searchUtilsBeanList.add(searchUtilsBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return searchUtilsBeanList;
    }

    /**
     * 返回线路信息集合
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<TravelLineBean> getLines(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        List<TravelLineBean> linesBeanList = null;
        TravelLineBean lineBean;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    // The list is created on xianlubiaoList and filled from xianlubiao items. As
                    // in getStations, no list tag gives a null result.
                    if ("xianlubiaoList".equals(startTagName)) {
                        linesBeanList = new ArrayList<>();
                    } else if ("xianlubiao".equals(startTagName)) {
                        lineBean = new TravelLineBean();
                        String[] split = pullParser.nextText().split(",");
                        // Index map: 0 number, 1 name, 2 start location, 3 end location, 5 start
                        // time, 6 end time, 7 price, 8 all-price flag, 9 bus number and 10 state.
                        // Fields 4 and 11 are skipped. Every record needs at least eleven fields.
                        lineBean.setNumber(split[0]);
                        lineBean.setName(split[1]);
                        lineBean.setStartLocation(split[2]);
                        lineBean.setEndLocation(split[3]);
                        lineBean.setPrice(split[7]);
                        lineBean.setStartTime(split[5]);
                        lineBean.setEndTime(split[6]);
                        lineBean.setIsUserAllPrice(split[8]);
                        lineBean.setState(split[10]);
                        lineBean.setBusNumber(split[9]);
                        // The type at index 12 is set only when the record has thirteen or more
                        // fields. An 11- or 12-field record leaves the type unset.
                        if (split.length > 12) {
                            lineBean.setType(split[12]);
                        }
                        linesBeanList.add(lineBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return linesBeanList;
    }

    /**
     * 返回定期票线路集合
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<TravelLineBean> getDaysTicketLines(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        List<TravelLineBean> travelLineBeans = null;
        TravelLineBean travelLineBean;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("kaleixingList".equals(startTagName)) {
                        travelLineBeans = new ArrayList<>();
                    } else if ("kaleixing".equals(startTagName)) {
                        // Each card-type record is wrapped in a TravelLineBean marked
                        // isDaysTicket. That lets it share one list type with ordinary lines, and
                        // readers use the flag to tell the two kinds apart.
                        String[] split = pullParser.nextText().split(",");
                        travelLineBean = new TravelLineBean();
                        travelLineBean.isDaysTicket = true;
                        DaysTicket daysTicket = new DaysTicket();
                        // Fields 0 to 4 are required: city id, name, price, id and day count. All
                        // of them stay strings, so nothing here can fail on number format.
                        daysTicket.setCityId(split[0]);
                        daysTicket.setName(split[1]);
                        daysTicket.setPrice(split[2]);
                        daysTicket.setId(split[3]);
                        daysTicket.setDays(split[4]);
                        travelLineBean.setDaysTicket(daysTicket);
                        travelLineBeans.add(travelLineBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return travelLineBeans;
    }

    /**
     * 返回线路信息集合
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<TravelLineBean> getSearchedLines(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        List<TravelLineBean> sLineBean = null;
        TravelLineBean lineBean;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    // This list is built from xianluList with xlbh item tags. These are different
                    // tag names from getLines, even though the index map is the same.
                    if ("xianluList".equals(startTagName)) {
                        sLineBean = new ArrayList<>();
                    } else if ("xlbh".equals(startTagName)) {
                        String[] split = pullParser.nextText().split(",");
                        lineBean = new TravelLineBean();
                        // Uses the same index layout as getLines: at least eleven fields, with 4
                        // skipped. It has no optional type at index 12, so a searched line never
                        // carries a type.
                        lineBean.setNumber(split[0]);
                        lineBean.setName(split[1]);
                        lineBean.setStartLocation(split[2]);
                        lineBean.setEndLocation(split[3]);
                        lineBean.setPrice(split[7]);
                        lineBean.setStartTime(split[5]);
                        lineBean.setEndTime(split[6]);
                        lineBean.setIsUserAllPrice(split[8]);
                        lineBean.setState(split[10]);
                        lineBean.setBusNumber(split[9]);
                        sLineBean.add(lineBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return sLineBean;
    }

    /**
     * 返回自定义线路信息
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<ApplicationLineBean> getApplcationLine(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        List<ApplicationLineBean> applicationLineBeanList = null;
        ApplicationLineBean applicationLineBean;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("xianlushenqingList".equals(startTagName)) {
                        applicationLineBeanList = new ArrayList<>();
                    } else if ("xianlushenqing".equals(startTagName)) {
                        applicationLineBean = new ApplicationLineBean();
                        // Field 0 is ignored, and fields 1 to 4 give home, work, start time and
                        // end time. A record with fewer than five fields throws.
                        String[] split = pullParser.nextText().split(",");
                        applicationLineBean.setHome(split[1]);
                        applicationLineBean.setWork(split[2]);
                        applicationLineBean.setStartTime(split[3]);
                        applicationLineBean.setEndTime(split[4]);
                        applicationLineBeanList.add(applicationLineBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return applicationLineBeanList;
    }

    /**
     * 返回日期班次集合
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<YuPiaoBean> getLineDays(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        YuPiaoBean yuPiaoBean;
        List<YuPiaoBean> yuPiaoBeanList = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    // The list tag here is getsql, the name of the operation getDays calls. The
                    // item tag is yupiao.
                    if ("getsql".equals(startTagName)) {
                        yuPiaoBeanList = new ArrayList<>();
                    } else if ("yupiao".equals(startTagName)) {
                        yuPiaoBean = new YuPiaoBean();
                        // Only field 0, the bus time, is required, and field 1 is not read. The
                        // seat total and remaining count at indexes 2 and 3 are each set only when
                        // present and non-empty. For example, "08:00,x,,12" leaves allSeat unset
                        // and sets yuPiao to 12. Non-digit text in either field throws
                        // NumberFormatException.
                        String[] split = pullParser.nextText().split(",");
                        yuPiaoBean.setBusTime(split[0]);
                        if (split.length > 2 && split[2] != null && !split[2].equals(""))
                            yuPiaoBean.setAllSeat(Integer.valueOf((split[2])));
                        if (split.length > 3 && split[3] != null && !split[3].equals(""))
                            yuPiaoBean.setYuPiao(Integer.valueOf(split[3]));
                        yuPiaoBeanList.add(yuPiaoBean);
                    }
                    break;

            }
            event = pullParser.next();
        }
        return yuPiaoBeanList;
    }

    /**
     * 返回已购买信息
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<BuyedBean> getLineBuys(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        BuyedBean buyedBean;
        List<BuyedBean> buyedBeanList = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("getmaiguo".equals(startTagName)) {
                        buyedBeanList = new ArrayList<>();
                    } else if ("maiguo".equals(startTagName)) {
                        buyedBean = new BuyedBean();
                        String[] split = pullParser.nextText().split(",");
                        // Only records with at least three fields are kept. A shorter record
                        // produces a bean that is simply discarded, so the returned list can hold
                        // fewer items than the reply.
                        if (split != null && split.length>2) {
                            buyedBean.setPhone(split[0]);
                            buyedBean.setLineNum(split[1]);
                            buyedBean.setDay(split[2]);
                            buyedBeanList.add(buyedBean);
                        }
                    }
                    break;
            }
            event = pullParser.next();
        }
        return buyedBeanList;
    }

    /**
     * 获取常见问题列表
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<ProblemBean> getProblems(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        ProblemBean problemBean;
        List<ProblemBean> problemBeans = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("changjianwentiList".equals(startTagName)) {
                        problemBeans = new ArrayList<>();
                    } else if ("changjianwenti".equals(startTagName)) {
                        problemBean = new ProblemBean();
                        // The question comes from the wtmc attribute and must be read before
                        // nextText. Once nextText has moved the parser to the end tag, the start
                        // tag's attributes are no longer available. A missing attribute gives a
                        // null question.
                        String ques = pullParser.getAttributeValue(null, "wtmc");
                        // The answer is the whole element text and is not split. Commas inside an
                        // answer are kept.
                        String ans = pullParser.nextText();
                        problemBean.setQuestion(ques);
                        problemBean.setAnswer(ans);
                        problemBeans.add(problemBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return problemBeans;
    }

    /**
     * 返回已购买定期票集合
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<DaysBean> getMyDaysTicket(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        DaysBean daysBean;
        List<DaysBean> daysBeans = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("zqchepiaoList".equals(startTagName)) {
                        daysBeans = new ArrayList<>();
                    } else if ("zqchepiao".equals(startTagName)) {
                        daysBean = new DaysBean();
                        // Fields 0, 5, 6 and 7 are not read. The highest index used is 9, so every
                        // record needs at least ten fields. The expiry at 3 and the start at 9
                        // stay strings, in the names dqsj and kssj.
                        String[] split = pullParser.nextText().split(",");
                        daysBean.setBuyTime(split[1]);
                        daysBean.setPrice(split[2]);
                        daysBean.setDqsj(split[3]);
                        daysBean.setCityName(split[8]);
                        daysBean.setKssj(split[9]);
                        daysBean.setState(split[4]);
                        daysBeans.add(daysBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return daysBeans;
    }

    /**
     * 返回月票情况
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<MonthTicketBean> getMyMonthTicket(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        MonthTicketBean ticketBean;
        List<MonthTicketBean> ticketBeans = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("yuepiaoList".equals(startTagName)) {
                        ticketBeans = new ArrayList<>();
                    } else if ("yuepiao".equals(startTagName)) {
                        ticketBean = new MonthTicketBean();
                        String[] split = pullParser.nextText().split(",");
                        // Field 0 is ignored, and fields 1 to 3 give line, month and year. These
                        // three are required.
                        ticketBean.setLineNumber(split[1]);
                        ticketBean.setMonth(split[2]);
                        ticketBean.setYear(split[3]);
                        // The extra block reads up to index 10. A record therefore needs either at
                        // most four fields or at least eleven. A length from five to ten throws
                        // ArrayIndexOutOfBoundsException inside the block.
                        if (split.length > 4) {
                            ticketBean.setStart(split[4]);
                            ticketBean.setEnd(split[5]);
                            ticketBean.setBusNumber(split[6]);
                            ticketBean.setStartTime(split[7]);
                            ticketBean.setEndTime(split[8]);
                            ticketBean.setState(split[9]);
                            ticketBean.setId(split[10]);
                        }
                        ticketBeans.add(ticketBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return ticketBeans;
    }


    /**
     * 返回出行情况
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<MyTicketBean> getMyTicket(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        MyTicketBean myTicketBean;
        List<MyTicketBean> myTicketBeans = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("chepiaoList".equals(startTagName)) {
                        myTicketBeans = new ArrayList<>();
                    } else if ("chepiao".equals(startTagName)) {
                        myTicketBean = new MyTicketBean();
                        // Fields 1 to 14 are all required, so the record needs at least fifteen
                        // fields, and field 0 is ignored. Index 10 is the id and index 14 is the
                        // city id.
                        String[] split = pullParser.nextText().split(",");
                        myTicketBean.setTravelNum(split[1]);
                        myTicketBean.setTravelStart(split[2]);
                        myTicketBean.setTravelEnd(split[3]);
                        myTicketBean.setMyStart(split[4]);
                        myTicketBean.setMyEnd(split[5]);
                        myTicketBean.setTime(split[6]);
                        myTicketBean.setBusTime(split[7]);
                        myTicketBean.setPrice(split[8]);
                        myTicketBean.setState(split[9]);
                        myTicketBean.setId(split[10]);
                        myTicketBean.setBusNumber(split[11]);
                        myTicketBean.setMyStartTime(split[12]);
                        myTicketBean.setMyEndTime(split[13]);
                        myTicketBean.setCityId(split[14]);
                        // The travel name at index 15 is read only when present. Because trailing
                        // empty fields are dropped by split, an empty name leaves it unset.
                        if (split.length > 15) {
                            myTicketBean.setTravelName(split[15]);
                        }
                        myTicketBeans.add(myTicketBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return myTicketBeans;
    }

    /**
     * 返回城市信息集合
     *
     * @param in
     * @return
     * @throws Exception
     */
    public List<CityBean> getCitys(InputStream in) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        CityBean cityBean;
        List<CityBean> cityBeans = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("chengshiList".equals(startTagName)) {
                        cityBeans = new ArrayList<>();
                    } else if ("chengshi".equals(startTagName)) {
                        cityBean = new CityBean();
                        // The id comes first (index 0) and the name second (index 1), even though
                        // the name is set first. A record without a comma throws on index 1.
                        String[] split = pullParser.nextText().split(",");
                        cityBean.setCityName(split[1]);
                        cityBean.setCityId(split[0]);
                        cityBeans.add(cityBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return cityBeans;
    }

    /**
     * 返回活动列表
     *
     * @return
     * @throws Exception
     */
    public List<ProblemBean> getActivitys() throws Exception {
        // Makes the network request and parses the reply in one call. This method is not
        // synchronized itself; the lock is held only inside getActivity, so parsing runs after the
        // lock is released. Network and XML errors reach the caller as Exception.
        String s = WebServicrUtils.getInstance().getActivity();
        Log.i("busapp", s);
        // The bytes are encoded as UTF-8 to match the encoding passed to setInput below. A
        // different charset would garble any non-ASCII text.
        InputStream in = new ByteArrayInputStream(s.getBytes("UTF-8"));
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        ProblemBean problemBean = null;
        List<ProblemBean> problemBeans = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = pullParser.getName();
                    if ("huodongzhongxinList".equals(startTagName)) {
                        problemBeans = new ArrayList<>();
                    } else if ("huodongzhongxin".equals(startTagName)) {
                        // The title comes from the hdmc attribute. It is read before nextText for
                        // the same reason as in getProblems: the parser leaves the start tag when
                        // nextText runs.
                        String ques = pullParser.getAttributeValue(null, "hdmc");
                        String ans = pullParser.nextText();
                        String[] split = ans.split(",");
                        problemBean = new ProblemBean();
                        problemBean.setQuestion(ques);
                        // Field 1 becomes the answer and field 0 is ignored, so a record without a
                        // comma throws. The send flag, image and small image at indexes 2 to 4 are
                        // set only when the record has at least five fields. The send flag is
                        // parsed with Integer.valueOf and throws on non-digit text.
                        problemBean.setAnswer(split[1]);
                        if (split.length > 4) {
                            problemBean.setIsSend(Integer.valueOf(split[2]));
                            problemBean.setImg(split[3]);
                            problemBean.setSmImg(split[4]);
                        }
                        problemBeans.add(problemBean);
                    }
                    break;
            }
            event = pullParser.next();
        }
        return problemBeans;
    }
}

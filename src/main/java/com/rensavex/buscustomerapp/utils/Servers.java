package com.rensavex.buscustomerapp.utils;

/**
 * The one setting that holds every server address the app calls. It points at this machine, where
 * the stand-in server (stubs/server) answers on these ports.
 */
public class Servers {
    /** SOAP service of WebServicrUtils. */
    public static final String SOAP = "http://127.0.0.1:8888/soap/ITYWJAPP";
    /** REST API "IpandaApi"; paths such as "order/toPay" follow it. */
    public static final String API = "http://127.0.0.1:8085/IpandaApi/";
    /** SMS gateway. */
    public static final String SMS = "http://127.0.0.1:8085/api/SmsService/SendSms";
    /** Image base; "huodong/<file>" and "img/<file>" follow it. */
    public static final String MANAGE = "http://127.0.0.1:8085/manage/";
}

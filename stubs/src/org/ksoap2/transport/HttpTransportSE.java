// Stand-in for ksoap2-android's HttpTransportSE (not served here): a real SOAP 1.1 call over
// HttpURLConnection. It writes the envelope's bodyOut as XML, POSTs it, and reads the reply's first
// Body element into envelope.bodyIn as a SoapObject (a fault becomes an IOException).
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapObject out = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        // The SOAP 1.1 envelope namespace is always written, and the envelope's version is
        // ignored, whereas ksoap2 switches to the SOAP 1.2 namespace for VER12.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV).append("\"><v:Body>");
        write(xml, out, dotNet);
        xml.append("</v:Body></v:Envelope>");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        byte[] reply = readAll(in);
        conn.disconnect();
        envelope.bodyIn = parse(reply);
    }

    private static void write(StringBuilder xml, SoapObject o, boolean dotNet) {
        String tag = dotNet ? o.getName() : "n0:" + o.getName();
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(o.getNamespace()).append("\">");
        for (int i = 0; i < o.getPropertyCount(); i++) {
            Object value = o.getProperty(i);
            String name = o.getPropertyName(i);
            xml.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                write(xml, (SoapObject) value, dotNet);
            } else if (value != null) {
                xml.append(value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
            xml.append("</").append(name).append('>');
        }
        xml.append("</").append(tag).append('>');
    }

    private static SoapObject parse(byte[] reply) throws IOException, XmlPullParserException {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(reply)).getDocumentElement();
        } catch (Exception e) {
            throw new XmlPullParserException("bad SOAP reply: " + e.getMessage());
        }
        Element body = firstChild(root);
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = next(body);
        }
        Element method = body == null ? null : firstChild(body);
        if (method == null) {
            throw new XmlPullParserException("SOAP reply without a body");
        }
        if ("Fault".equals(method.getLocalName())) {
            throw new IOException("SOAP fault: " + method.getTextContent().trim());
        }
        return toSoapObject(method);
    }

    private static SoapObject toSoapObject(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Element c = firstChild(e); c != null; c = next(c)) {
            // Leaf values are stored as plain Strings, not as the SoapPrimitive objects that
            // ksoap2 puts into the reply, so a caller that casts a property to SoapPrimitive gets
            // a ClassCastException here.
            o.addProperty(c.getLocalName(), firstChild(c) != null ? toSoapObject(c) : c.getTextContent());
        }
        return o;
    }

    private static Element firstChild(Node n) {
        Node c = n.getFirstChild();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    private static Element next(Node n) {
        Node c = n.getNextSibling();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }
}

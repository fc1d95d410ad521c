// Stand-in for ksoap2-android's SoapEnvelope (not served here): the SOAP version constant and the
// request (bodyOut) and reply (bodyIn) bodies that HttpTransportSE sends and fills.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public Object bodyIn;
    public Object bodyOut;
    protected final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}

// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served here). dotNet=true writes the
// method's namespace as the default namespace, so its parameters are in it too (the .NET style).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}

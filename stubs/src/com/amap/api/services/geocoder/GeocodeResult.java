// Stand-in for the Amap search SDK's com.amap.api.services.geocoder.GeocodeResult: named by the listener only
// (the app does no forward geocoding).
package com.amap.api.services.geocoder;

/**
 * Empty here, while the SDK's result holds its query and address list.
 */
public class GeocodeResult {
}

// Stand-in for the Amap search SDK's com.amap.api.services.route.BusRouteResult: named by the route listener
// only (the app plans driving routes alone).
package com.amap.api.services.route;

/**
 * Empty here, unlike the SDK's result with its bus paths.
 */
public class BusRouteResult {
}

// Stand-in for the Amap search SDK's com.amap.api.services.route.WalkRouteResult: named by the route listener
// only (the app plans driving routes alone).
package com.amap.api.services.route;

public class WalkRouteResult {
}

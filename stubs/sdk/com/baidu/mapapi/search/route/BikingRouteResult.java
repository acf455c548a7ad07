// Stand-in for the Baidu route search SDK (BikingRouteResult).
package com.baidu.mapapi.search.route;

public class BikingRouteResult {
}

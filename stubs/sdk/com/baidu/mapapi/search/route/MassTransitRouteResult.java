// Stand-in for the Baidu route search SDK (MassTransitRouteResult).
package com.baidu.mapapi.search.route;

public class MassTransitRouteResult {
}

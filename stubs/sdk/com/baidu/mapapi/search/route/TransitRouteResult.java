// Stand-in for the Baidu route search SDK (TransitRouteResult).
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}

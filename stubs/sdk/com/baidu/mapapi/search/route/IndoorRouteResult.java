// Stand-in for the Baidu route search SDK (IndoorRouteResult).
package com.baidu.mapapi.search.route;

public class IndoorRouteResult {
}

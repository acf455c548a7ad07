// Stand-in for the Baidu route search SDK (WalkingRouteLine).
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine {

    public WalkingRouteLine(int distance, int duration) {
        super(distance, duration);
    }
}

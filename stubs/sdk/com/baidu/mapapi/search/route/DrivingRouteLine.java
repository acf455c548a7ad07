// Stand-in for the Baidu route search SDK (DrivingRouteLine).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine {

    public DrivingRouteLine(int distance, int duration) {
        super(distance, duration);
    }
}

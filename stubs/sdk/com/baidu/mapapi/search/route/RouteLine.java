// Stand-in for the Baidu route search SDK (RouteLine): one route, its length in metres and time in seconds.
package com.baidu.mapapi.search.route;

public class RouteLine {
    private final int mDistance;
    private final int mDuration;

    public RouteLine(int distance, int duration) {
        mDistance = distance;
        mDuration = duration;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }
}

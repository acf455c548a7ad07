/*
 * Mutable route-planning point holding a longitude and a latitude, both 0 until they are set.
 */
package com.wellebex.obmbase.entity;

/**
 * 路线规划的一个点（经纬度）
 */
public class BNRoutePlanNode {
    private double longitude;
    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}

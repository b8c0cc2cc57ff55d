// Stand-in for the AMap location SDK's DPoint: a latitude/longitude pair.
package com.amap.api.location;

public class DPoint {
    private double latitude, longitude;

    public DPoint() { }

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
}

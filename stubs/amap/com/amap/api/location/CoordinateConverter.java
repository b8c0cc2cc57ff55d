// Stand-in for the AMap location SDK's CoordinateConverter: straight-line (great-circle) distance between two points, in metres.
package com.amap.api.location;

import com.amap.api.services.core.Places;

public class CoordinateConverter {
    public static float calculateLineDistance(DPoint a, DPoint b) {
        if (a == null || b == null) return 0f;
        return (float) Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}

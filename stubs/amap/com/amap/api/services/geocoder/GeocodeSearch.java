// Stand-in for the AMap geocoder: reverse geocoding answers the nearest of the stand-in's own places (Places).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) { listener = l; }

    /**
     * Ignores the query's radius and coordinate type and answers the nearest built-in place, where
     * AMap queries its online service.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery q) {
        return new RegeocodeAddress(Places.nearest(q.getPoint().getLatitude(), q.getPoint().getLongitude()));
    }

    public void getFromLocationAsyn(RegeocodeQuery q) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RegeocodeResult r = new RegeocodeResult(q, getFromLocation(q));
            if (listener != null) listener.onRegeocodeSearched(r, 1000);
        });
    }
}

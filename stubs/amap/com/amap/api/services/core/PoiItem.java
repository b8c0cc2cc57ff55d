// Stand-in for the AMap search SDK's PoiItem: one point of interest found by a search.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String poiId, title, snippet, adName, cityName, provinceName;
    private final LatLonPoint latLonPoint;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this(poiId, point, title, snippet, "", "", "");
    }

    PoiItem(String poiId, LatLonPoint point, String title, String snippet, String adName, String cityName, String provinceName) {
        this.poiId = poiId; this.latLonPoint = point; this.title = title; this.snippet = snippet;
        this.adName = adName; this.cityName = cityName; this.provinceName = provinceName;
    }

    public static PoiItem of(Places.Place p) {
        // Makes an item from a fixed place; the id joins ad code and name, so 春城广场 gets
        // 530111-春城广场.
        return new PoiItem(p.adCode + "-" + p.name, new LatLonPoint(p.lat, p.lon), p.name, p.address, p.district, p.city, p.province);
    }

    public String getPoiId() { return poiId; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getAdName() { return adName; }
    public String getCityName() { return cityName; }
    public String getProvinceName() { return provinceName; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }

    @Override public String toString() { return title; }
    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel d, int flags) {
        d.writeString(poiId); d.writeString(title); d.writeString(snippet); d.writeString(adName);
        d.writeString(cityName); d.writeString(provinceName);
        d.writeDouble(latLonPoint.getLatitude()); d.writeDouble(latLonPoint.getLongitude());
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override public PoiItem createFromParcel(Parcel s) {
            // Reads back in writeToParcel's order: six strings, then latitude and longitude.
            String id = s.readString(), t = s.readString(), sn = s.readString(), ad = s.readString(), c = s.readString(), p = s.readString();
            return new PoiItem(id, new LatLonPoint(s.readDouble(), s.readDouble()), t, sn, ad, c, p);
        }
        @Override public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };
}

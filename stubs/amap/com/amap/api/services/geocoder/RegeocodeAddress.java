// Stand-in for the AMap reverse-geocode address: the address parts of the place nearest to the queried point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {
    private final Places.Place place;

    RegeocodeAddress(Places.Place place) { this.place = place; }

    public String getFormatAddress() { return place.formatAddress(); }
    public String getProvince() { return place.province; }
    public String getCity() { return place.city; }
    public String getDistrict() { return place.district; }
    public String getCityCode() { return place.cityCode; }
    public String getAdCode() { return place.adCode; }
}

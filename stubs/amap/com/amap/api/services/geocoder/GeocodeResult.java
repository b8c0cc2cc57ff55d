// Stand-in for the AMap forward-geocode result (only named by the listener interface).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

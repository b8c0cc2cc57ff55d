// Stand-in for the AMap map controller: keeps camera, zoom limits, markers and polylines as the code sets them (no tiles are drawn).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private float maxZoom = 19f, minZoom = 3f;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnInfoWindowClickListener infoWindowClickListener;

    public UiSettings getUiSettings() { return uiSettings; }
    public float getMaxZoomLevel() { return maxZoom; }
    public void setMaxZoomLevel(float z) { maxZoom = z; camera = new CameraPosition(camera.target, clamp(camera.zoom)); }
    public float getMinZoomLevel() { return minZoom; }
    public void setMinZoomLevel(float z) { minZoom = z; camera = new CameraPosition(camera.target, clamp(camera.zoom)); }

    private float clamp(float z) { return Math.max(minZoom, Math.min(maxZoom, z)); }

    public void moveCamera(CameraUpdate u) {
        camera = new CameraPosition(u.target != null ? u.target : camera.target, u.zoom != null ? clamp(u.zoom) : camera.zoom);
    }

    public CameraPosition getCameraPosition() { return camera; }

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(o, markers);
        markers.add(m);
        return m;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        double lat = 0, lon = 0;
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            lat += o.getPosition().latitude;
            lon += o.getPosition().longitude;
        }
        if (moveToCenter && !options.isEmpty()) {
            camera = new CameraPosition(new LatLng(lat / options.size(), lon / options.size()), camera.zoom);
        }
        return added;
    }

    /**
     * Returns every marker added, whatever the camera shows, unlike AMap, which gives only the
     * markers within the visible screen area.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public Polyline addPolyline(PolylineOptions o) {
        Polyline p = new Polyline(o);
        polylines.add(p);
        return p;
    }

    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }

    /** What a tap on a marker's open info window does. */
    public void clickInfoWindow(Marker m) {
        if (infoWindowClickListener != null && m.isInfoWindowShown()) infoWindowClickListener.onInfoWindowClick(m);
    }
}

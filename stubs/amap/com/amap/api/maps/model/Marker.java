// Stand-in for an AMap marker placed on the map.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final java.util.List<Marker> owner;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, java.util.List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
    public String getSnippet() { return options.getSnippet(); }
    public boolean isDraggable() { return options.isDraggable(); }
    public BitmapDescriptor getIcon() { return options.getIcon(); }
    /**
     * Only sets a flag; nothing is drawn, unlike AMap, which shows the marker's info window.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void remove() { owner.remove(this); }
}

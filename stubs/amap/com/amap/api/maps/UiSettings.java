// Stand-in for the AMap map's UI switches.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true, compass, scaleControls;

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
}

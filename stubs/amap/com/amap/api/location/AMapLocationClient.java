// Stand-in for the AMap location client (the device's GPS). The fix comes from system properties amap.latitude / amap.longitude
// (default: the first of the stand-in's places, the device's configured place); amap.city, amap.district, amap.province,
// amap.address override the address parts, else they come from the nearest known place; amap.error=<code> makes every fix fail
// with that code. Without ACCESS_FINE/COARSE_LOCATION granted, a fix fails with code 12 as on a device.
// Fixes arrive on the main looper, the first an interval after startLocation, then once or every interval until stopLocation.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            if (!started) return;
            AMapLocation fix = locate();
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, option.getInterval());
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption o) { if (o != null) option = o; }
    public void setLocationListener(AMapLocationListener l) { listener = l; }
    public void unRegisterLocationListener(AMapLocationListener l) { if (listener == l) listener = null; }
    public boolean isStarted() { return started; }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.postDelayed(tick, option.getInterval());
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean granted(String p) {
        return context.checkPermission(p, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation locate() {
        AMapLocation l = new AMapLocation("gps");
        String err = System.getProperty("amap.error");
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            l.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            l.setErrorInfo("缺少定位权限");
            return l;
        }
        if (err != null && !err.trim().isEmpty() && !"0".equals(err.trim())) {
            l.setErrorCode(Integer.parseInt(err.trim()));
            l.setErrorInfo("定位失败");
            return l;
        }
        Places.Place home = Places.ALL.get(0);
        double lat = Double.parseDouble(System.getProperty("amap.latitude", String.valueOf(home.lat)));
        double lon = Double.parseDouble(System.getProperty("amap.longitude", String.valueOf(home.lon)));
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            Places.Place p = Places.nearest(lat, lon);
            l.setProvince(System.getProperty("amap.province", p.province));
            l.setCity(System.getProperty("amap.city", p.city));
            l.setDistrict(System.getProperty("amap.district", p.district));
            l.setCityCode(p.cityCode);
            l.setAdCode(p.adCode);
            l.setPoiName(p.name);
            l.setAddress(System.getProperty("amap.address", p.formatAddress()));
        }
        return l;
    }
}

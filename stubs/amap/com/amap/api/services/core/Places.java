// Stand-in data for the AMap search service: the places that search, reverse geocoding and location fixes draw on.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    public static final class Place {
        public final String name, address, district, city, province, cityCode, adCode;
        public final double lat, lon;

        Place(String name, String address, String district, String city, String province, String cityCode, String adCode, double lat, double lon) {
            this.name = name; this.address = address; this.district = district; this.city = city; this.province = province;
            this.cityCode = cityCode; this.adCode = adCode; this.lat = lat; this.lon = lon;
        }

        public String formatAddress() {
            // Drops the city when it equals the province, so 重庆市 + 渝中区 + 民族路 gives 重庆市渝中区民族路.
            return province + (province.equals(city) ? "" : city) + district + address;
        }
    }

    public static final List<Place> ALL = new ArrayList<>();

    static {
        // The places of the server stand-in's cities (its provinces tree); the first is the sample users' workplace.
        add("星河电子科技有限公司", "人民中路1号", "五华区", "昆明市", "云南省", "0871", "530102", 25.04, 102.71);
        add("北京路", "北京路88号", "盘龙区", "昆明市", "云南省", "0871", "530103", 25.06, 102.73);
        add("春城广场", "春城路6号", "官渡区", "昆明市", "云南省", "0871", "530111", 25.02, 102.75);
        add("洱河公园", "下关镇洱河路5号", "大理市", "大理白族自治州", "云南省", "0872", "532901", 25.59, 100.23);
        add("麒麟广场", "麒麟南路", "麒麟区", "曲靖市", "云南省", "0874", "530302", 25.49, 103.80);
        add("天河城", "天河路200号", "天河区", "广州市", "广东省", "020", "440106", 23.13, 113.32);
        add("深圳湾公园", "滨海大道", "南山区", "深圳市", "广东省", "0755", "440305", 22.52, 113.94);
        add("解放碑", "民族路", "渝中区", "重庆市", "重庆市", "023", "500103", 29.56, 106.58);
    }

    private static void add(String n, String a, String d, String c, String p, String cc, String ad, double lat, double lon) {
        ALL.add(new Place(n, a, d, c, p, cc, ad, lat, lon));
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLon = (lon2 - lon1) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static Place nearest(double lat, double lon) {
        Place best = null;
        for (Place p : ALL) {
            // Strict < keeps the earlier place on a tie, so list order decides between equal
            // distances.
            if (best == null || distance(lat, lon, p.lat, p.lon) < distance(lat, lon, best.lat, best.lon)) best = p;
        }
        return best;
    }
}

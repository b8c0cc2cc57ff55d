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
            return province + (province.equals(city) ? "" : city) + district + address;
        }
    }

    public static final List<Place> ALL = new ArrayList<>();

    static {
        add("天安门广场", "东长安街", "东城区", "北京市", "北京市", "010", "110101", 39.903740, 116.397827);
        add("北京西站", "莲花池东路118号", "丰台区", "北京市", "北京市", "010", "110106", 39.894914, 116.321317);
        add("人民广场", "人民大道200号", "黄浦区", "上海市", "上海市", "021", "310101", 31.231706, 121.472644);
        add("上海虹桥站", "申贵路1500号", "闵行区", "上海市", "上海市", "021", "310112", 31.194062, 121.320524);
        add("广州塔", "阅江西路222号", "海珠区", "广州市", "广东省", "020", "440105", 23.106414, 113.324553);
        add("深圳北站", "致远中路28号", "龙华区", "深圳市", "广东省", "0755", "440309", 22.609725, 114.029113);
        add("西湖", "龙井路1号", "西湖区", "杭州市", "浙江省", "0571", "330106", 30.242289, 120.149990);
        add("天府广场", "人民南路一段86号", "青羊区", "成都市", "四川省", "028", "510105", 30.657420, 104.065837);
        add("黄鹤楼", "蛇山西山坡特1号", "武昌区", "武汉市", "湖北省", "027", "420106", 30.544717, 114.302461);
        add("二七广场", "二七路", "二七区", "郑州市", "河南省", "0371", "410103", 34.753958, 113.665412);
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
            if (best == null || distance(lat, lon, p.lat, p.lon) < distance(lat, lon, best.lat, best.lon)) best = p;
        }
        return best;
    }
}

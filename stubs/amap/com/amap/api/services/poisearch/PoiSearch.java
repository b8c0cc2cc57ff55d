// Stand-in for the AMap POI search: matches the keyword against the stand-in's own places (Places), the query's city first.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query.trim();
            this.category = category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) { this.query = query; }
    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }

    /**
     * Searches only the built-in place list and ignores the query's category, which AMap uses to
     * filter POI types; places in the query's city come first, then the rest, and an empty keyword
     * finds nothing.
     */
    public PoiResult searchPOI() {
        ArrayList<PoiItem> inCity = new ArrayList<>(), others = new ArrayList<>();
        String k = query.getQueryString();
        for (Places.Place p : Places.ALL) {
            if (k.isEmpty() || !(p.name.contains(k) || p.address.contains(k) || p.district.contains(k) || k.contains(p.name))) continue;
            String c = query.getCity();
            boolean sameCity = !c.isEmpty() && (p.city.startsWith(c) || c.startsWith(p.city.replace("市", "")));
            (sameCity ? inCity : others).add(PoiItem.of(p));
        }
        inCity.addAll(others);
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.getPageNum() * query.getPageSize();
        for (int i = from; i < inCity.size() && i < from + query.getPageSize(); i++) page.add(inCity.get(i));
        return new PoiResult(query, page);
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult r = searchPOI();
            if (listener != null) listener.onPoiSearched(r, 1000);
        });
    }
}

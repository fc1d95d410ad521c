// Stand-in for the Amap search SDK's com.amap.api.services.poisearch.PoiSearch: keyword search in a city over
// stubs/places.txt, answered asynchronously on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports success, even with no matches, while the SDK's network search can fail with
     * another code.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem p : StubPlaces.all()) {
            if (query.matches(p)) found.add(p);
        }
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        final ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()),
                Math.min(from + query.pageSize, found.size())));
        StubPlaces.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(new PoiResult(page), StubPlaces.OK);
            }
        });
    }

    /** A keyword (matched in a place's name or address) within a city; pages count from 1 (0 is the first too). */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * Ignores type, the place category the SDK filters by.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        boolean matches(PoiItem p) {
            boolean inCity = city.isEmpty() || p.getCityName().contains(city) || city.contains(p.getCityName());
            return inCity && !keyword.isEmpty() && (p.getTitle().contains(keyword) || p.getSnippet().contains(keyword));
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}

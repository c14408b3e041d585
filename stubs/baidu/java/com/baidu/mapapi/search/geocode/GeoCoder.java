// Stand-in for the Baidu search SDK's geocoding service: reverse geocoding answers, on the main looper,
// the address of the nearest place (see Place).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        // The answer comes from the bundled place list, not from Baidu's servers as in the SDK.
        double k = Math.cos(Math.toRadians(option.location.latitude));
        for (Place p : Place.all()) {
            double dLat = p.point.latitude - option.location.latitude;
            double dLng = (p.point.longitude - option.location.longitude) * k;
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = nearest == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        if (nearest != null) result.address = nearest.address;
        OnGetGeoCoderResultListener l = listener;
        if (l != null) handler.post(() -> l.onGetReverseGeoCodeResult(result));
    }
}

// Stand-in for the Baidu search SDK's suggestion service: answers on the main looper with the places
// (see Place) whose name contains the keyword, in the requested city.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** A place is in the requested city when its city begins with it: 太原 finds 太原市. */
    public void requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (Place p : Place.all()) {
            if (!p.city.startsWith(option.city) || !p.name.contains(option.keyword)) continue;
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.district;
            info.address = p.address;
            info.uid = p.uid;
            info.pt = p.point;
            found.add(info);
        }
        SuggestionResult result = new SuggestionResult();
        result.error = found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        result.suggestions = found.isEmpty() ? null : found;
        OnGetSuggestionResultListener l = listener;
        if (l != null) handler.post(() -> l.onGetSuggestionResult(result));
    }
}

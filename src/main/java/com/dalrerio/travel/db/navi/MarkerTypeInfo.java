package com.dalrerio.travel.db.navi;

import java.util.List;

/**
 * One marker type with its markers.
 */
public class MarkerTypeInfo {

    private int type;

    private List<MarkerInfo> list;

    public int getType() {
        return type;
    }

    public List<MarkerInfo> getList() {
        return list;
    }
}

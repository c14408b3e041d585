/*
 * Holds one searched position and a list of positions together with three display flags, and can
 * be serialized as one object. The constructor fills only the two position fields. The flags start
 * false and change only through their setters. Getters and setters store and return the same
 * references without copying, so editing a returned list edits the model's own list.
 */
package com.dalrerio.travel.main.navi.model;

import java.io.Serializable;
import java.util.List;

public class PositionOnlineModel implements Serializable {
    //是否只显示终点
    private boolean onlyShowEnd = false;
    private boolean needPopNaiMap = false;
    //startNavi时是否需要布局给focus
    private boolean StartTvGetFocus = false;
    /**
     * A new model always has all three flags false, since they are not constructor parameters.
     */
    public PositionOnlineModel(PositionInfo oneSearchInfo, List<PositionInfo> positionInfoList) {
        this.oneSearchInfo = oneSearchInfo;
        this.positionInfoList = positionInfoList;
    }
    
    public boolean isOnlyShowEnd() {
        return onlyShowEnd;
    }
    
    public void setOnlyShowEnd(boolean onlyShowEnd) {
        this.onlyShowEnd = onlyShowEnd;
    }
    
    public boolean isNeedPopNaiMap() {
        return needPopNaiMap;
    }
    
    public void setNeedPopNaiMap(boolean needPopNaiMap) {
        this.needPopNaiMap = needPopNaiMap;
    }
    
    public boolean isStartTvGetFocus() {
        return StartTvGetFocus;
    }
    
    public void setStartTvGetFocus(boolean startTvGetFocus) {
        StartTvGetFocus = startTvGetFocus;
    }
    
    public List<PositionInfo> getPositionInfoList() {
        return positionInfoList;
    }
    
    public void setPositionInfoList(List<PositionInfo> positionInfoList) {
        this.positionInfoList = positionInfoList;
    }
    
    public PositionInfo getOneSearchInfo() {
        return oneSearchInfo;
    }
    
    public void setOneSearchInfo(PositionInfo oneSearchInfo) {
        this.oneSearchInfo = oneSearchInfo;
    }
    
    /**
     * Java serialization of this object fails unless the stored PositionInfo objects and the list
     * itself are serializable.
     */
    private PositionInfo oneSearchInfo;
    private List<PositionInfo> positionInfoList;
}

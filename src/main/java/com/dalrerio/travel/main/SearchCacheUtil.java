/*
 * Keeps one process-wide route search state in the static positionModel and reads or rewrites it
 * in place. The position list runs start, optional waypoints, end, so index 0 is the start and the
 * last index the end. A separate one-search entry holds a single searched place, which
 * syncStartAndEndInfo copies into the end when the only-show-end flag is set. Most updates
 * overwrite fields of existing PositionInfo objects rather than replacing list entries.
 */
package com.dalrerio.travel.main;

import android.text.TextUtils;

import com.dalrerio.travel.main.navi.model.PositionInfo;
import com.dalrerio.travel.main.navi.model.PositionOnlineModel;

import java.util.Arrays;

/**
 * @Describe 存储搜索到的相关数据。
 */

public class SearchCacheUtil {
    /**
     * Starts with an empty one-search entry and two route entries: a start labelled "我的位置" and an
     * empty end.
     */
    public static PositionOnlineModel positionModel = new PositionOnlineModel(new PositionInfo()
            , Arrays.asList(new PositionInfo("我的位置"), new PositionInfo()));

    /**
     * Unlike the name getters, these index the list without a size check, so an empty list throws
     * IndexOutOfBoundsException.
     */
    public static PositionInfo getStartPosition() {
        return positionModel.getPositionInfoList().get(0);
    }

    public static PositionInfo getEndPosition() {
        return positionModel.getPositionInfoList().get(positionModel.getPositionInfoList().size() - 1);
    }

    public static String getStartPositionName() {
        if (positionModel.getPositionInfoList().size() > 0) {
            return positionModel.getPositionInfoList().get(0).getsPosName();
        }
        return "";
    }

    /**
     * Needs at least two entries, so a one-entry list, where start and end are the same object,
     * yields an empty end name.
     */
    public static String getEndPositionName() {
        if (positionModel.getPositionInfoList().size() > 1) {
            return positionModel.getPositionInfoList().get(positionModel.getPositionInfoList().size() - 1).getsPosName();
        }
        return "";
    }

    public static String getOneSearchPositionName() {
        return positionModel.getOneSearchInfo().getsPosName();
    }

    /**
     * Joins the names strictly between start and end with a full-width comma and trims the
     * trailing one; entries A, B, C, D give "B，C". Two or fewer entries give null, not an empty
     * string.
     */
    public static String getLinePositionName() {
        if (positionModel.getPositionInfoList().size() > 2) {
            StringBuilder line = new StringBuilder();
            for (int i = 1; i < positionModel.getPositionInfoList().size() - 1; i++) {
                line.append(positionModel.getPositionInfoList().get(i).getsPosName());
                line.append("，");
            }
            if (line.length() > 0) {
                return line.substring(0, line.length() - 1);
            }
        }
        return null;
    }


    /**
     * @param lat 纬度
     * @param lng 经度
     */
    public static void updateOneSearchPositionItem(double lat, double lng, String name) {
        positionModel.getOneSearchInfo().setLng(lng);
        positionModel.getOneSearchInfo().setLat(lat);
        positionModel.getOneSearchInfo().setsPosName(name);
    }


    /**
     * @param lat 纬度
     * @param lng 经度
     */
    public static void updateStartPositionItem(double lat, double lng, String name) {
        updatePositionItem(lat, lng, name, 0);
    }


    /**
     * @param lat 纬度
     * @param lng 经度
     */
    public static void updateEndPositionItem(double lat, double lng, String name) {
        updatePositionItem(lat, lng, name, positionModel.getPositionInfoList().size() - 1);
    }

    /**
     * @param lat      纬度
     * @param lng      经度
     * @param position 位置  第一个起点为0 。 中间点为1-n-1  结束点为n
     */
    public static void updatePositionItem(double lat, double lng, String name, int position) {
        // Only an index at or past the end is skipped silently; callers must keep the index
        // non-negative.
        if (positionModel.getPositionInfoList().size() <= position) return;
        PositionInfo positionInfo = positionModel.getPositionInfoList().get(position);
        positionInfo.setLat(lat);
        positionInfo.setLng(lng);
        positionInfo.setsPosName(name);
    }

    public static void goThere(String ELat, String ELng, String EName) {
        goThere(ELat, ELng, EName, null, null, null);
    }


    /**
     * 重新刷新起始终点的位置信息
     */
    public static void goThere(String ELat, String ELng, String EName, String SLat, String SLng, String SName) {
        // Both start coordinates must be non-empty to be used; otherwise the start falls back to
        // "我的位置" at 0, 0. Double.parseDouble throws NumberFormatException on non-numeric text.
        if (!TextUtils.isEmpty(SLat) && !TextUtils.isEmpty(SLng)) {
            SearchCacheUtil.updateStartPositionItem(Double.parseDouble(SLat), Double.parseDouble(SLng), SName);
        } else {
            SearchCacheUtil.updateStartPositionItem(0, 0, "我的位置");
        }
        // Unlike the start, the end is left untouched when either coordinate is missing.
        if (!TextUtils.isEmpty(ELat) && !TextUtils.isEmpty(ELng)) {
            SearchCacheUtil.updateEndPositionItem(Double.parseDouble(ELat), Double.parseDouble(ELng), EName);
        }
        // Clearing the flag stops a later syncStartAndEndInfo from overwriting the route just set.
        positionModel.setOnlyShowEnd(false);
    }


    /**
     * Checks the start before the end and returns whichever is labelled "我的位置", or null if neither
     * is.
     */
    public static PositionInfo getCurrentPositionInfo() {
        PositionInfo positionInfo = positionModel.getPositionInfoList().get(0);
        if ("我的位置".equals(positionInfo.getsPosName())) {
            return positionInfo;
        }
        positionInfo = positionModel.getPositionInfoList().get(positionModel.getPositionInfoList().size() - 1);
        if ("我的位置".equals(positionInfo.getsPosName())) {
            return positionInfo;
        }
        return null;
    }

    /**
     * 判断起点和终点是否输入完整
     *
     * @return true表示输入完成true，false表示未输入完整
     */
    public static boolean hasStartAndEnd() {
        // An endpoint counts as filled if labelled "我的位置", or if both coordinates are strictly
        // above zero and the name is non-empty. After resetStartAndEndIndo the end is 0, 0 with no
        // name, so this returns false.
        PositionInfo positionInfoStart = positionModel.getPositionInfoList().get(0);
        if ("我的位置".equals(positionInfoStart.getsPosName())) {

        } else if (positionInfoStart.getLat() > 0 && positionInfoStart.getLng() > 0
                && !TextUtils.isEmpty(positionInfoStart.getsPosName())) {

        } else {
            return false;
        }

        PositionInfo positionInfoEnd = positionModel.getPositionInfoList().get(positionModel.getPositionInfoList().size() - 1);
        if ("我的位置".equals(positionInfoEnd.getsPosName())) {

        } else if (positionInfoEnd.getLat() > 0 && positionInfoEnd.getLng() > 0
                && !TextUtils.isEmpty(positionInfoEnd.getsPosName())) {

        } else {
            return false;
        }
        return true;
    }

    public static void exchangeStartAndEnd() {
        PositionInfo positionInfoStart = positionModel.getPositionInfoList().get(0);
        PositionInfo positionInfoEnd = positionModel.getPositionInfoList().get(positionModel.getPositionInfoList().size() - 1);
        //记录数据
        double tempStartLat = positionInfoStart.getLat();
        double tempStartLng = positionInfoStart.getLng();
        String tempStartString = positionInfoStart.getsPosName();
        double tempEndLat = positionInfoEnd.getLat();
        double tempEndLng = positionInfoEnd.getLng();
        String tempEndString = positionInfoEnd.getsPosName();
        //交换数据
        positionInfoStart.setLat(tempEndLat);
        positionInfoStart.setLng(tempEndLng);
        positionInfoStart.setsPosName(tempEndString);
        positionInfoEnd.setLat(tempStartLat);
        positionInfoEnd.setLng(tempStartLng);
        positionInfoEnd.setsPosName(tempStartString);
    }

    public static void syncStartAndEndInfo() {
        // Only with the only-show-end flag set does the start revert to "我的位置" and the end take
        // the one-search coordinates and name.
        if (positionModel.isOnlyShowEnd()) {
            SearchCacheUtil.updateStartPositionItem(0, 0, "我的位置");
            SearchCacheUtil.updateEndPositionItem(positionModel.getOneSearchInfo().getLat(), positionModel.getOneSearchInfo().getLng(), positionModel.getOneSearchInfo().getsPosName());
        }
    }

    /**
     * Middle waypoints are left unchanged.
     */
    public static void resetStartAndEndIndo() {
        SearchCacheUtil.updateStartPositionItem(0, 0, "我的位置");
        SearchCacheUtil.updateEndPositionItem(0, 0, "");
    }


}

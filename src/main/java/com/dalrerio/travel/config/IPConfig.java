/*
 * Holds the default map centre and the external-storage path of an id file, and builds service
 * addresses from a base that is read at call time.
 */
package com.dalrerio.travel.config;

import android.os.Environment;

import com.baidu.mapapi.model.LatLng;

public class IPConfig {

    /**
     * 默认位置（太原）
     */
    public static final LatLng CENTERPOSITION = new LatLng(37.870590, 112.548879);

    public static final String IMEI_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/travel/imei.txt";

    /**
     * 服务地址，取自系统属性 travel.server（运行和测试时指向本机的服务）
     */
    public static String getIP() {
        // Read on every call, so a change to the property takes effect while the app runs.
        return System.getProperty("travel.server", "http://localhost:8080");
    }

    /**
     * 服务端网页地址
     */
    public static String setVUE_IP(String path) {
        // For example, path "a" yields the base plus "/web/a"; a path that starts with a slash
        // gives a double slash.
        return getIP() + "/web/" + path;
    }
}

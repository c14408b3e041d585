/*
 * Wraps the Baidu location and search SDKs: initLocationOption builds a configured LocationClient,
 * which startOneLocation and startLocation register a listener on and start before handing the
 * running client back to the caller to stop. setCurrentNode keeps one continuous client in
 * currentNodeClient and stores each fix through BNUtils. The other functions keep no state: an
 * asynchronous reverse geocode that reports an address through a callback, styling of the map's
 * own-location layer, a BD-09 to GCJ-02 conversion, grouping of point lists into truncated
 * strings, and a latitude/longitude range test.
 */
package com.dalrerio.travel.main.help.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.main.navi.util.BNUtils
import java.math.BigDecimal
import java.util.stream.Collectors
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object MapUtil {
    /**
     * The only shared state here; setCurrentNode stops the previous client before assigning a new
     * one.
     */
    private var currentNodeClient: LocationClient? = null

    /**
     * 初始化定位客户端
     * isOne为true时单次定位，否则每10秒连续定位一次
     */
    private fun initLocationOption(context: Context?, isOne: Boolean): LocationClient {
        // Privacy consent is set before the client is constructed; a new client is built on every
        // call, so each caller owns the one it gets back.
        LocationClient.setAgreePrivacy(true)
        val locationClient = LocationClient(context)
        //声明LocationClientOption对象
        val locationOption = LocationClientOption()
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)//可选，设置定位模式为高精度
        locationOption.setCoorType("bd09ll") //可选，设置返回经纬度坐标类型
        locationOption.setIsNeedAddress(true) //可选，设置是否需要地址信息
        locationOption.setIsNeedLocationDescribe(true)  //可选，设置是否需要地址描述
        locationOption.setNeedDeviceDirect(true)     //可选，设置是否需要设备方向结果
        locationOption.setNeedNewVersionRgc(true)
        locationOption.setIsNeedLocationPoiList(true)  //可选，设置是否需要POI结果，可以在BDLocation.getPoiList()中得到数据
        locationOption.setIgnoreKillProcess(true)   //可选，设置stop时不杀死定位进程
        locationOption.SetIgnoreCacheException(false) //可选，设置是否收集 Crash 信息
        locationOption.setOpenGps(true)  //可选，设置是否开启GPS
        locationOption.setIsNeedAltitude(false) //可选，设置定位时是否需要海拔信息

        // Continuous mode asks for a fix every 10 000 ms (1000 * 10) and notifies the listener
        // each time; single mode ends after one result.
        if (!isOne) {
            locationOption.setLocationNotify(true)
            locationOption.setScanSpan(1000 * 10)
            locationOption.setOnceLocation(false)
        } else {
            locationOption.setOnceLocation(true)
        }
        //设置locationClientOption
        locationClient.locOption = locationOption
        return locationClient
    }

    /**
     * 开启定位单次一次定位
     */
    fun startOneLocation(mBaiduMap: BaiduMap?, context: Context?, locationListener: BDAbstractLocationListener): LocationClient? {
        // Only turns on the map's own-location layer; a null map skips this and locating still
        // starts.
        mBaiduMap?.setMyLocationEnabled(true)
        LocationClient.setAgreePrivacy(true)
        try {
            val mLocationClient = initLocationOption(context, true)
            mLocationClient.registerLocationListener(locationListener)
            mLocationClient.start()

            return mLocationClient
        } catch (e: Exception) {
            // Any failure while building or starting the client is logged and becomes a null
            // return, so callers must handle null.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 开启定位,默认10秒定位一次
     */
    fun startLocation(mBaiduMap: BaiduMap?, context: Context?, locationListener: BDAbstractLocationListener): LocationClient? {
        // The caller must stop the returned client to end the 10-second updates.
        mBaiduMap?.setMyLocationEnabled(true)
        LocationClient.setAgreePrivacy(true)
        try {
            val mLocationClient = initLocationOption(context, false)
            mLocationClient.registerLocationListener(locationListener)
            mLocationClient.start()

            return mLocationClient
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 设置当前坐标
     */
    fun setCurrentNode(context: Context) {
        // Either fine or coarse permission is enough; with neither, a toast is shown and any
        // earlier client keeps running.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastManager.getInstance(context).show(" 请添加定位权限")
            return
        }
        // Starts a continuous 10-second client in place of the one an earlier call started, so every
        // fix overwrites "current_node" with "lat,lng", for example "39.98,116.4".
        currentNodeClient?.stop()
        currentNodeClient = startLocation(null, context, object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                BNUtils.setString(context, "current_node", location.latitude.toString() + "," + location.longitude)
            }
        })
    }

    fun getLocation(lat: Double, lng: Double, callback: OperationObjectCallBack<String>) {
        // A new GeoCoder is made per call, and the listener is attached before the request is sent
        // so the reply reaches this callback.
        val mGeoCoder: GeoCoder = GeoCoder.newInstance()
        object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {}
            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult) {
                // Only a NO_ERROR result reaches the callback; on any other result it is not
                // called at all.
                if (reverseGeoCodeResult.error === SearchResult.ERRORNO.NO_ERROR) {
                    callback.operate(reverseGeoCodeResult.address)
                }
            }
        }.also { mGeoCoder.setOnGetGeoCodeResultListener(it) }
        // 反地理编码查询
        val reverseGeoCodeOption = ReverseGeoCodeOption()
//设置反地理编码位置坐标
        reverseGeoCodeOption.location(LatLng(lat, lng))
//发起反地理编码请求
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption)
    }

    fun setCurrentLocationType(map: BaiduMap?) {
        // Uses NORMAL mode with a custom marker icon and accuracy-circle colours read through the
        // application context; a null map makes this a no-op.
        val myLocationConfiguration = MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.ic_navi_route_via),
                ContextCompat.getColor(TravelApplication.getAppContext(), R.color.location_accuracy_circle_fill_color),
                ContextCompat.getColor(TravelApplication.getAppContext(), R.color.location_accuracy_circle_stroke_color))
        map?.setMyLocationConfiguration(myLocationConfiguration)
    }

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换算法
     * 将 BD-09 坐标转换成 GCJ-02 坐标
     * @param lat BD-09 纬度
     * @param lng BD-09 经度
     * @return [纬度, 经度]
     */
    fun bd2gd(lat: Double, lng: Double): DoubleArray {
        // xPi is about 52.36; the point is shifted first, so lng 116.4065, lat 39.906 gives x
        // 116.4, y 39.9, then turned into polar form with small sine and cosine corrections and
        // back to Cartesian.
        val xPi = PI * 3000.0 / 180.0

        val x = lng - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * xPi)
        val theta = atan2(y, x) - 0.000003 * cos(x * xPi)
        val gdLng = z * cos(theta)
        val gdLat = z * sin(theta)
        return doubleArrayOf(gdLat, gdLng)
    }

    /**
     * Each outer index becomes a map key, and the two inner levels are flattened into one string
     * list for that key; an empty outer list gives an empty map.
     */
    fun dealPoint(allPoints: ArrayList<ArrayList<ArrayList<LatLng>>>): Map<Int, ArrayList<String>> {
        val result = mutableMapOf<Int, ArrayList<String>>()
        allPoints.forEachIndexed { index, list ->
            val pointStr = arrayListOf<String>()
            list.forEach { it.forEach { latlng ->
                val lng = BigDecimal(latlng.longitude).setScale(2, BigDecimal.ROUND_DOWN).toPlainString()
                val lat = BigDecimal(latlng.latitude).setScale(2, BigDecimal.ROUND_DOWN).toPlainString()
                val str = "$lng,$lat"
                pointStr.add(str)
            } }
            // distinct keeps the first occurrence in encounter order, so points that truncate to
            // the same string collapse into one entry.
            result[index] = ArrayList(pointStr.stream().distinct().collect(Collectors.toList()))
        }
        return result
    }

    fun checkScope(latitude: Double?, longitude: Double?): Boolean {
        var ok = false
        if (latitude != null && longitude != null) {
            // Bounds are strict, so 39.9, 116.4 passes while a longitude of exactly 73 or 135
            // fails; a null in either argument gives false.
            if (latitude > 4 && latitude < 53 && longitude > 73 && longitude < 135) ok = true
        }
        return ok
    }
}

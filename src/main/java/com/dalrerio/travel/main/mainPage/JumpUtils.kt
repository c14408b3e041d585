/*
 * Starts the app's screens: native activities for some home-screen functions and a shared
 * WebViewActivity for the rest. Most web routes are relative paths passed through
 * IPConfig.setVUE_IP, with extras "url", "title" and "needReload". The NoJoint variants pass the
 * address unchanged. Several routes append the current lat/lng from CurrentPositionUtil, and
 * append a roleId when a logged-in user's customerRoleList contains MenuEnum.MENU_VIDEO.code.
 * checkLogin runs a callback for a stored login, otherwise it opens LoginActivity.
 */
package com.dalrerio.travel.main.mainPage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.config.IPConfig
import com.dalrerio.travel.db.media.CameraInfo
import com.dalrerio.travel.db.user.UserDTO
import com.dalrerio.travel.main.WebViewActivity
import com.dalrerio.travel.main.login.LoginActivity
import com.dalrerio.travel.main.mainPage.home.FunctionTypeEnum
import com.dalrerio.travel.main.mainPage.home.MoreNoGroupActivity
import com.dalrerio.travel.main.mainPage.mine.MenuEnum
import com.dalrerio.travel.main.mainPage.navi.NaviTripActivity
import com.dalrerio.travel.main.media.PlayVideoActivity
import com.dalrerio.travel.main.road.RoadConditionActivity
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.media.MediaNetUtil

object JumpUtils {

    /**
     * Each branch is its own if, so a name matching none starts nothing. Native branches skip a
     * null context and web branches end in jumpWebActivity, which ignores null. The ROAD_SUBSCRIBE
     * branch needs a non-null context because of the !!.
     */
    fun jumpFunctionItemActivity(context: Context?, name: String) {
        if (FunctionTypeEnum.CONDITION.getName() == name && context != null){
            context.startActivity(Intent(context, RoadConditionActivity::class.java).putExtra("NeedPopNaviMap", true))
        }

        if (FunctionTypeEnum.NAVI.getName() == name && context != null){
            context.startActivity(Intent(context, NaviTripActivity::class.java))
        }
        if (FunctionTypeEnum.RESCUE.getName() == name){
            jumpWebActivity("appRescueServices?isAndroid=1",FunctionTypeEnum.RESCUE.getName(),context)
        }
        if (FunctionTypeEnum.EPIDEMIC.getName() == name){
            // Position is read at tap time, so the page gets whatever CurrentPositionUtil holds at
            // that moment.
            jumpWebActivity("appEpidemicPrevention?lat="+CurrentPositionUtil.getCurrentLat()+"&lng="+CurrentPositionUtil.getCurrentLng(),FunctionTypeEnum.EPIDEMIC.getName(),context)
        }

        if (FunctionTypeEnum.ROAD_SUBSCRIBE.getName() == name){
            // When not logged in, checkLogin only opens LoginActivity; the subscription page is
            // not opened after login, so the user must tap again.
            checkLogin(context!!, object :OperationObjectCallBack<UserDTO>{
                override fun operate(param: UserDTO) {
                    // This is the only route here that asks for needReload = true.
                    jumpWebActivity("appRouteSubscription?customerId="+param.id,FunctionTypeEnum.ROAD_SUBSCRIBE.getName(),context,true)
                }
            })
        }

        if (FunctionTypeEnum.STATION.getName() == name){
            var url = "appRoadTollList?lat="+CurrentPositionUtil.getCurrentLat()+"&lng="+CurrentPositionUtil.getCurrentLng()
            // Example: "appRoadTollList?lat=30&lng=120" becomes
            // "appRoadTollList?lat=30&lng=120&roleId=" plus the video code, but only for a
            // logged-in user whose role list is non-null and holds that code.
            if(OperatorShare.isLogin() && OperatorShare.getUserInfo().customerRoleList != null && OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code)){
                url+= "&roleId="+MenuEnum.MENU_VIDEO.code
            }
            jumpWebActivity(url,FunctionTypeEnum.STATION.getName(),context)
        }

        if (FunctionTypeEnum.SERVICE.getName() == name){
            var url ="appRoadServiceList?lat="+CurrentPositionUtil.getCurrentLat()+"&lng="+CurrentPositionUtil.getCurrentLng()
            if(OperatorShare.isLogin() && OperatorShare.getUserInfo().customerRoleList != null && OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code)){
                url+= "&roleId="+MenuEnum.MENU_VIDEO.code
            }
            jumpWebActivity(url,FunctionTypeEnum.SERVICE.getName(),context)
        }

        if (FunctionTypeEnum.MORE.getName() == name && context != null){
            context.startActivity(Intent(context, MoreNoGroupActivity::class.java))
        }
        if (FunctionTypeEnum.ROAD_NOTICE.getName() == name){
            jumpWebActivity("appNotice",FunctionTypeEnum.ROAD_NOTICE.getName(),context)
        }
    }

    /**
     * A null context starts nothing. The relative url is expanded by IPConfig.setVUE_IP before it
     * is put into the intent.
     */
    fun jumpWebActivity(url:String,title:String?,context: Context?,needReload:Boolean = false){
        if (context != null){
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                .putExtra("url", IPConfig.setVUE_IP(url))
                .putExtra("title", title)
                .putExtra("needReload",needReload))
        }
    }

    fun jumpServiceDetailWebActivity(serviceName:String,serviceId:String,context: Context?){
        // Builds the service-area detail route: the id, the city and the current position, plus
        // the same video roleId rule as the list routes.
        var url ="appRoadServiceDetail?serviceAreaId="+serviceId+"&city="+CurrentPositionUtil.getCity()+"&lat="+CurrentPositionUtil.getCurrentLat()+"&lng="+CurrentPositionUtil.getCurrentLng()
        if(OperatorShare.isLogin() && OperatorShare.getUserInfo().customerRoleList != null && OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code)){
            url+= "&roleId="+MenuEnum.MENU_VIDEO.code
        }
        jumpWebActivity(url,serviceName,context)
    }

    fun jumpStationOrServiceSearchWebActivity(context: Context?){
        var url ="appStationOrServiceSearch"
        jumpWebActivity(url,"搜索服务区、收费站",context)
    }

    fun jumpStationDetailWebActivity(stationName:String,stationId:String,area:Int?,context: Context?){
        var url =  "appRoadTollDetail?stationId="+stationId+"&lat="+CurrentPositionUtil.getCurrentLat() +"&lng="+CurrentPositionUtil.getCurrentLng()
        // The area parameter is appended only when one is given; otherwise the URL has no area key
        // at all.
        if(area != null){
            url+= "&area="+area
        }
        if(OperatorShare.isLogin() && OperatorShare.getUserInfo().customerRoleList != null && OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code)){
            url+= "&roleId="+MenuEnum.MENU_VIDEO.code
        }
        jumpWebActivity(url,stationName,context)
    }

    /**
     * For full addresses: the url is not expanded and no reload extra is set.
     */
    fun jumpWebActivityNoJoint(url:String,title:String?,context: Context?){
        if (context != null){
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
        }
    }
    /**
     * Sets a "noReload" extra, a different key from the "needReload" set by jumpWebActivity.
     */
    fun jumpWebActivityNoJoint(url:String,title:String?,context: Context?,noReload:Boolean){
        if (context != null){
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("noReload",noReload).putExtra("title", title))
        }
    }

    fun jumpPlayVideoActivity(cameraId:String,context: Context){
        MediaNetUtil().getVideoUrl(cameraId,object :ResultObjectCallBack<CameraInfo>{
            override fun success(result: CameraInfo?) {
                // Runs only after the camera lookup answers; a null result still opens the player,
                // with a null "url" extra.
                context.startActivity(Intent(context, PlayVideoActivity::class.java).putExtra("url",result?.videoUrl))
            }

            override fun fail() {
                ToastManager.getInstance(context).show("摄像枪信息获取失败")
            }

        })


    }

    fun checkLogin(context: Context,callback:OperationObjectCallBack<UserDTO>){
        // Reads the stored login flag. When it is set, the callback runs at once with
        // OperatorShare.getUserInfo().
        val login = OperatorShare.getLogin(context)
        if (login){
            val user = OperatorShare.getUserInfo()
            callback.operate(user)
        }else{
            context.startActivity(Intent(context,LoginActivity::class.java))
        }
    }

    fun jumpMapActivity(title: String?,lat:String?,lng:String?,context: Context?){
        val bm = Bundle()
        bm.putString("title",title)
        // lat and lng go in as Serializable strings inside a Bundle under "bundle". With a null
        // context the safe call starts nothing.
        bm.putSerializable("lat",lat)
        bm.putSerializable("lng",lng)
        context?.startActivity(Intent(context,NaviTripActivity::class.java).putExtra("bundle",bm))

    }
}

/*
 * Looks up the details of one camera id on the MediaApi service created with the
 * 'api-camera/camera' argument. The Observable is mapped through HttpResult and subscribed with
 * the 'type_data' tag, so the callback receives a single CameraInfo.
 */
package com.dalrerio.travel.net.media;

import com.dalrerio.travel.db.media.CameraInfo;
import com.dalrerio.travel.net.base.BaseNetUtil;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.util.HttpMethods;
import com.dalrerio.travel.net.base.util.HttpResult;

import rx.Observable;

public class MediaNetUtil extends BaseNetUtil {

    /**
     * Lazily created once, shared by all instances, and guarded by the double-checked lock in
     * getApi.
     */
    private static volatile MediaApi api =null;
    private static MediaApi getApi(){
        if (api == null) {
            synchronized (MediaNetUtil.class) {
                if (api == null) {
                    api = HttpMethods.createRetrofit("api-camera/camera").create(MediaApi.class);
                }
            }
        }
        return api;
    }

    public void getVideoUrl(String cameraId, ResultObjectCallBack<CameraInfo> resultObjectCallBack){
        Observable observable = getApi().getVideoUrl(cameraId).map(new HttpResult<CameraInfo>());
        setSubscriber(observable,"type_data",resultObjectCallBack);
    }


}

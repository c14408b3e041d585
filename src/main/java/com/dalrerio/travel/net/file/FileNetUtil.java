/*
 * Uploads one file to the FileApi service created with the 'api-file/file' argument, wrapping it
 * as a single multipart form part. The response is mapped through HttpResult and subscribed with
 * setSubscriberWithDialog, which also receives the caller's Context, and the result goes to a
 * String callback.
 */
package com.dalrerio.travel.net.file;

import android.content.Context;

import com.dalrerio.travel.net.base.BaseNetUtil;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.util.HttpMethods;
import com.dalrerio.travel.net.base.util.HttpResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class FileNetUtil extends BaseNetUtil {

    private static volatile FileApi api =null;

    private static FileApi getApi(){
        if (api == null) {
            // Locks on the FileApi class object rather than this class. Any other code that
            // assigns api must lock on that same object.
            synchronized (FileApi.class) {
                if (api == null) {
                    api = HttpMethods.createRetrofit("api-file/file").create(FileApi.class);
                }
            }
        }
        return api;
    }

    /**
     * 上传单个文件
     * */
    public void saveSimpleFile(Context context, File imgFile, ResultObjectCallBack<String> resultObjectCallBack){
        MultipartBody.Part[] imgParts = new MultipartBody.Part[1];
        RequestBody imgRequestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        // createFormData puts the field name 'multipartFile' and the file's own name into the
        // part's Content-Disposition header. The file name is also sent as a separate argument to
        // saveSimpleFile.
        MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", imgFile.getName(), imgRequestFile);
        imgParts[0]=body;
        Observable observable = getApi().saveSimpleFile(imgParts[0],imgFile.getName()).map(new HttpResult<>());
        setSubscriberWithDialog(context,observable,"type_data",resultObjectCallBack);

    }




}

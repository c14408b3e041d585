/*
 * Stores user and app state in one private SharedPreferences file named userInfo. It holds the
 * user as Gson JSON, login and privacy flags, an APK path, a weather token and a request random
 * value. Each setter opens the file, puts one key and calls commit; each getter reads the same key
 * with a default. The overloads without a context use TravelApplication.getContext().
 */
package com.dalrerio.travel.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrerio.travel.TravelApplication;
import com.dalrerio.travel.db.user.UserDTO;
import com.google.gson.Gson;

/**
 * 存取共享数据
 */
public class OperatorShare  {

    /**
     * 保存用户信息
     */
    public static void setUserInfo(Context context, UserDTO user) {

        // The whole UserDTO is serialized to JSON and stored as one string under responseInfo,
        // replacing any earlier user.
        Gson gson = new Gson();
        String resultString = gson.toJson(user);

        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);

        // 将用户信息写入sharedPreferences文件中
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        editor.putString("responseInfo", resultString);
        // commit writes synchronously on the calling thread and returns a success boolean, which
        // is not used here.
        editor.commit();
    }

    public static UserDTO getUserInfo() {
        return getUserInfo(TravelApplication.getContext());
    }
    /**
     * 获取用户中心信息
     */
    public static UserDTO getUserInfo(Context context) {

        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);

        String responseInfo = mySharedPreferences.getString("responseInfo", "");
        UserDTO user = null;
        // With no stored JSON the result stays null, so callers must handle a missing user.
        if (!TextUtils.isEmpty(responseInfo)) {
            Gson gson = new Gson();

            user = gson.fromJson(responseInfo, UserDTO.class);
        }
        return user;
    }


    /**
     * Setter for the isLogin flag; the no-argument isLogin reads it back through getLogin.
     */
    public static void isLogin(Context context, boolean login) {
        SharedPreferences shared = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared
                .edit();

        editor.putBoolean("isLogin", login);

        editor.commit();
    }
    public static boolean isLogin() {
        return getLogin(TravelApplication.getContext());
    }

    public static boolean getLogin(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        // Each null check returns the same default as a missing key: false, an empty string or the
        // default token text.
        if(mySharedPreferences==null){
            return false;
        }
        return mySharedPreferences.getBoolean("isLogin", false);
    }

    public static void newVersionApkPath(Context context, String filePath) {
        SharedPreferences shared = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared
                .edit();

        editor.putString("filePath", filePath);

        editor.commit();
    }

    /**
     * Returns the path stored by newVersionApkPath, or an empty string when none was saved.
     */
    public static String getNewVersionApkPath(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        if(mySharedPreferences==null){
            return "";
        }
        return mySharedPreferences.getString( "filePath", "");
    }

    public static void setWeatherToken(Context context, String weatherToken) {
        SharedPreferences shared = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared
                .edit();

        editor.putString("weatherToken", weatherToken);

        editor.commit();
    }

    public static String getWeatherToken(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        if(mySharedPreferences==null){
            return "YOUR_WEATHER_TOKEN";
        }
        // A missing key yields the fixed default token text rather than an empty string.
        return mySharedPreferences.getString( "weatherToken", "YOUR_WEATHER_TOKEN");
    }
    /**
     * Stored under "requestRandom" and read back by getRequestRandom.
     */
    public static void setRequestRandom(Context context, String requestRandom) {
        SharedPreferences shared = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared
                .edit();

        editor.putString("requestRandom", requestRandom);

        editor.commit();
    }

    /**
     * A new 20-character value is generated and saved when none is stored yet; later calls read
     * it back.
     */
    public static String getRequestRandom(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        String requestRandom="";
        // An empty stored value counts as missing, so after setRequestRandom with "" the next read
        // generates and saves a fresh value.
        if(mySharedPreferences==null || TextUtils.isEmpty(mySharedPreferences.getString("requestRandom", ""))){
            requestRandom=RandomUtil.getRandom(20);
            setRequestRandom(context,requestRandom);
        }else{
            requestRandom=mySharedPreferences.getString( "requestRandom", "");
        }
        return requestRandom;
    }

    /**
     * Reads the isPrivacy flag through the application context; it stays false until
     * isPrivacy(Context, true) is called.
     */
    public static boolean isPrivacy() {
        return getPrivacy(TravelApplication.getContext());
    }

    public static boolean getPrivacy(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        if(mySharedPreferences==null){
            return false;
        }
        return mySharedPreferences.getBoolean("isPrivacy", false);
    }

    /**
     * Setter for the isPrivacy flag; it shares its name with the no-argument reader above.
     */
    public static void isPrivacy(Context context, boolean isPrivacy) {
        SharedPreferences shared = context.getSharedPreferences(
                "userInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared
                .edit();

        editor.putBoolean("isPrivacy", isPrivacy);

        editor.commit();
    }
}

/*
 * Gates on privacy consent, then after a one-second delay opens MainActivity and finishes itself.
 * Each onResume also refreshes the stored user from its login token and fetches a weather token
 * into OperatorShare, whether or not consent was given. The delayed jump is posted on a Handler
 * kept in a field so onDestroy can cancel it.
 */
package com.dalrerio.travel.main.mainPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrerio.travel.Interface.OperationCallBack;
import com.dalrerio.travel.R;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.db.BaseDicType;
import com.dalrerio.travel.db.base.BaseInfoReq;
import com.dalrerio.travel.db.user.UserDTO;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.city.BaseDataNetUtil;
import com.dalrerio.travel.net.user.UserNetUtil;

public class SplashActivity extends AppCompatActivity {
    private final int SPLASH_DISPLAY_LENGTH = 1000;// 延迟一秒
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //判断是否同意隐私协议
        if (!OperatorShare.isPrivacy()) {
            // On this path no delayed jump is scheduled; the dialog callback only finishes the
            // activity.
            PrivacyDialog.Companion.getInstance(this, new OperationCallBack() {
                @Override
                public void operate() {
                    finish();
                }
            });
        } else {
            //展示启动图
            showSplash();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //根据登录token获取用户信息
        if (OperatorShare.isLogin()) {
            UserDTO userDTO = new UserDTO();
            userDTO.setToken(OperatorShare.getUserInfo().getToken());
            new UserNetUtil().getUserByToken(this, userDTO, new ResultObjectCallBack<UserDTO>() {

                @Override
                public void success(UserDTO result) {
                    OperatorShare.setUserInfo(SplashActivity.this, result);
                    OperatorShare.isLogin(SplashActivity.this, true);
                }
            });
        }
        //获取天气token
        new BaseDataNetUtil().getWeatherTokenInfo(
                new BaseInfoReq(BaseDicType.WEATHER.getTypeId()),
                result -> {
                    // Only the first entry's standard code is kept; a null or empty result leaves
                    // the stored token as it was.
                    if (null != result && !result.isEmpty()) {
                        OperatorShare.setWeatherToken(this, result.get(0).getStandardCode());
                    }
                });
    }

    public void showSplash() {
        // 延迟SPLASH_DISPLAY_LENGTH时间然后跳入MainActivity
        handler = new Handler();
        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // the jump runs on the UI thread after 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the delay drops the pending jump to MainActivity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

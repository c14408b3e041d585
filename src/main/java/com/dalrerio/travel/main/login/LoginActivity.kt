/*
 * Runs the phone-number and SMS-code login screen: one tap requests a code, another signs the user
 * in. Tapping the code label checks the number and calls UserNetUtil.getRegisterSms. Only a
 * successful send starts the timer built in initData, which locks that label while it counts down.
 * The login button checks the number, checks that a code was typed and checks the shared consent
 * flag, then calls UserNetUtil.login. A non-null user is saved through OperatorShare and the
 * activity finishes. onDestroy cancels the timer so no later tick reaches the views.
 */
package com.dalrerio.travel.main.login

import android.os.Bundle
import android.os.CountDownTimer

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.util.AppUtil
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.base.util.PermissionUtil
import com.dalrerio.travel.base.util.StringUtil
import com.dalrerio.travel.db.user.SmsCode
import com.dalrerio.travel.db.user.UserDTO
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.net.base.Interface.ResultCallBack
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.user.UserNetUtil

class LoginActivity : AppCompatActivity() {

    /**
     * Null until initData runs. Started only from the SMS success callback and set back to null in
     * onDestroy.
     */
    private var codeCountDown: CountDownTimer? = null
    /**
     * Consent state; it starts false each time the activity is created and is not kept in the
     * saved instance state.
     */
    private var checked = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        PermissionUtil.isStorageWritable(this)
        // Builds the timer before any listener is attached, so the SMS success callback always
        // finds it ready to start.
        initData()

        findViewById<AppCompatTextView>(R.id.tv_auth_code).setOnClickListener {
            var phone = findViewById<AppCompatEditText>(R.id.tv_login_phone).text.toString()
            // Same check as the login button; an empty number or one that fails AppUtil.checkPhone
            // stops here, before any network request.
            if (StringUtil.isEmpty(phone) || !AppUtil.checkPhone(phone)){
                ToastManager.getInstance(this).show("请输入正确手机号")
                return@setOnClickListener
            }

            getSmsCode(phone)
        }
        findViewById<AppCompatTextView>(R.id.tv_protocol).setOnClickListener {
            JumpUtils.jumpWebActivityNoJoint("https://www.provider.example/ysxy/yinsixieyi.html","",this)
        }
        findViewById<AppCompatTextView>(R.id.tv_user_service_protocol).setOnClickListener {
            JumpUtils.jumpWebActivityNoJoint("https://www.provider.example/ysxy/fuwuxieyi.html","",this)
        }
        findViewById<AppCompatImageView>(R.id.iv_protocol).setOnClickListener {
            checked =!checked
            // Mirrors the flag into the image's selected state so the checkbox drawable follows
            // each toggle.
            findViewById<AppCompatImageView>(R.id.iv_protocol).isSelected = checked
        }

        findViewById<AppCompatButton>(R.id.btn_login).setOnClickListener {
            var phone = findViewById<AppCompatEditText>(R.id.tv_login_phone).text.toString()
            if (StringUtil.isEmpty(phone) || !AppUtil.checkPhone(phone)){
                ToastManager.getInstance(this).show("请输入正确手机号")
                return@setOnClickListener
            }
            // Only checks that the code field is not empty; whether the code is right is decided
            // by the login request.
            if (android.text.TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.edt_login_code).text)){
                ToastManager.getInstance(this).show("请输入验证码")
                return@setOnClickListener
            }
            // Consent is checked last, so input errors are reported before the consent prompt.
            if (!checked){
                ToastManager.getInstance(this).show("请先勾选隐私政策与许可协议")
                return@setOnClickListener
            }

            login(phone,findViewById<AppCompatEditText>(R.id.edt_login_code).text.toString())
        }
    }

    // 60-second countdown that locks the resend button after an SMS code is sent
    private fun initData() {
        // 60000 ms total with 1000 ms ticks. Integer division shows whole seconds: 59400 ms left
        // shows 59.
        codeCountDown = object : CountDownTimer((60 * 1000).toLong(), (1 * 1000).toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // Skips view updates once the activity is finishing. onFinish has no such guard
                // and relies on onDestroy cancelling the timer.
                if (!isFinishing) {
                    findViewById<AppCompatTextView>(R.id.tv_auth_code).isEnabled = false
                    findViewById<AppCompatTextView>(R.id.tv_auth_code).text =
                        "${(millisUntilFinished / 1000)}" + "S后可重发"
                }
            }

            override fun onFinish() {
                findViewById<AppCompatTextView>(R.id.tv_auth_code).isEnabled = true
                findViewById<AppCompatTextView>(R.id.tv_auth_code).text = "获取验证码"
            }
        }
    }

    private fun getSmsCode(phone: String?) {
        val sm = SmsCode()
        sm.phoneNumber = phone
        UserNetUtil().getRegisterSms(this, sm, object :ResultCallBack{
            override fun success() {
                ToastManager.getInstance(this@LoginActivity).show("验证码发送成功！")
                // Because the timer starts only here, a failed request leaves the label enabled
                // for an immediate retry.
                codeCountDown?.start()
            }

            override fun fail() {
                ToastManager.getInstance(this@LoginActivity).show("验证码获取失败，请重试！")
            }

        })
    }

    private fun login(phone: String, smscode:String){
        val sm = SmsCode()
        sm.phoneNumber = phone
        sm.smscode = smscode
        UserNetUtil().login(this, sm, object :ResultObjectCallBack<UserDTO>{
            override fun success(result: UserDTO?) {
                // A successful response with no user is treated as a login failure, and the screen
                // stays open.
                if (result == null){
                    ToastManager.getInstance(TravelApplication.getAppContext()).show("登录失败！")
                    return
                }
                // The user info and the login flag are both stored before finish(), so the screen
                // shown next can already read them.
                OperatorShare.setUserInfo(this@LoginActivity,result)
                OperatorShare.isLogin(this@LoginActivity,true)
                finish()
            }

            override fun failWithMsg(msg: String) {
                ToastManager.getInstance(TravelApplication.getAppContext()).show(msg)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != codeCountDown) {
            codeCountDown?.cancel()
            codeCountDown = null
        }
    }
}

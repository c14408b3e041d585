/*
 * Builds the "我的" tab: a profile header, logout, help and feedback, permission list, two web
 * agreement pages, account cancellation, a statistics entry and a version check. initView attaches
 * the click listeners. initDataResume reads the login state and stored user info from
 * OperatorShare, then shows or hides the account-only views to match. It also caches that login
 * state in isLogin, which the header click reads. Logout writes a logged-out state back to
 * OperatorShare, and the next initDataResume pass then redraws the tab as logged out.
 */
package com.dalrerio.travel.main.mainPage.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.dalrerio.sweetalertdialog.DialogUtil
import com.dalrerio.travel.Interface.OperationCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.fragment.BaseFragment
import com.dalrerio.travel.base.util.AppUtil
import com.dalrerio.travel.base.util.FileUtil
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.base.util.UpdateVersionManager
import com.dalrerio.travel.db.AppVersion
import com.dalrerio.travel.db.user.UserDTO
import com.dalrerio.travel.main.login.LoginActivity
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.mine.AccountCancellationDialog
import com.dalrerio.travel.main.mainPage.mine.MenuEnum
import com.dalrerio.travel.main.mainPage.mine.UserInfoActivity
import com.dalrerio.travel.main.mainPage.view.PermissionListActivity
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.user.UserNetUtil
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的
 */
class MineFragment : BaseFragment() {
    // Cached copy of OperatorShare.isLogin(), refreshed only in initDataResume; the profile-header
    // click reads it to choose between UserInfoActivity and LoginActivity.
    var isLogin=false
    // Replaced from OperatorShare.getUserInfo() on each logged-in initDataResume pass; the empty
    // UserDTO stays in place while logged out.
    var userInfo = UserDTO()

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBar.setTitle("我的")
        toolBar.hiddenBackBtn()
        cl_user_detail.setOnClickListener {
            if(isLogin){
                startActivity(Intent(context, UserInfoActivity::class.java))
            }else{
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        // The logout dialog's confirm action clears the stored login flag and user info before
        // opening LoginActivity, so anything reading OperatorShare afterwards sees a logged-out
        // user.
        tv_logout.setOnClickListener {
            DialogUtil.showTwoAlertDialog(
                context, "确定退出登录吗？","",
                resources.getString(R.string.confirm),
                resources.getString(R.string.cancel),
                true,
                true,
                {
                    it.dismiss()
                    OperatorShare.isLogin(context, false)
                    OperatorShare.setUserInfo(context, null)
                    activity?.startActivity(Intent(activity, LoginActivity::class.java))
                },
                {
                    it.dismiss()
                }
            )
        }
        // Unlike the header click, this reads OperatorShare.isLogin() directly rather than the
        // cached flag. The help page URL carries the stored user's id as customerId.
        ll_help_feedback.setOnClickListener {
            if(OperatorShare.isLogin()) {
                JumpUtils.jumpWebActivity(
                    "apphelp?customerId=" + OperatorShare.getUserInfo().id,
                    "帮助与反馈", context
                )
            }else{
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        ll_permission_setting.setOnClickListener {
            startActivity(Intent(context, PermissionListActivity::class.java))
        }
        ll_privacy_permission.setOnClickListener {
            JumpUtils.jumpWebActivityNoJoint(
                "https://www.travel-app.example/ysxy/yinsixieyi.html",
                "",
                context
            )
        }
        ll_user_protocol.setOnClickListener {
            JumpUtils.jumpWebActivityNoJoint(
                "https://www.travel-app.example/ysxy/fuwuxieyi.html",
                "",
                context
            )
        }
        ll_account_cancellation.setOnClickListener {
            AccountCancellationDialog.getInstance(requireContext(), object : OperationCallBack {
                override fun operate() {

                }
            })
        }
        // Hidden at setup; initDataResume shows this entry and its divider only for a logged-in
        // user whose role list holds the statistics code.
        ll_system_statistical.visibility=View.GONE
        v_statistical.visibility=View.GONE
        ll_system_statistical.setOnClickListener {
            JumpUtils.jumpWebActivity(
                "appAnalysis",
                "路网总览与用户分析", context
            )
        }
        ll_app_version.setOnClickListener {
            updateVersion()
        }
    }

    // Asks UserNetUtil for the server's AppVersion and compares its id, taken as a number, with
    // this build's version code. On fail, dataNone or a null result nothing is shown.
    private fun updateVersion() {
        UserNetUtil().getAppVersion(object : ResultObjectCallBack<AppVersion> {
            override fun success(result: AppVersion?) {
                val currentVersionCode: Int = FileUtil.getVersionCode(context)
                if (result != null) {
                // For example, a local code of 5 and a server id of 7 opens the update dialog,
                // while a server id of 5 or lower shows the "当前是最新版本" toast.
                if (currentVersionCode < result.id?.toInt()!!) { //需要更新
                    UpdateVersionManager(context).showNoticeDialog(result) //显示版本更新提示对话框
                } else { //不需要更新
                    ToastManager.getInstance(activity).show("当前是最新版本")
                }
                }
            }
            override fun fail() {}
            override fun dataNone() {}
        })
    }

    override fun initDataCreate() {

    }


    override fun initDataResume() {
         // Every view that depends on login state is set in both branches, so a logout or account
         // switch made elsewhere is reflected when this runs again.
         isLogin = OperatorShare.isLogin()
        if(!isLogin) {
            tv_user_nick_name.text = "未登录"
            tv_logout.visibility = View.INVISIBLE
            tv_user_info.visibility=View.INVISIBLE
            ll_account_cancellation.visibility=View.GONE
            v_account_cancellation.visibility=View.GONE
            ll_system_statistical.visibility=View.GONE
            v_statistical.visibility=View.GONE
            iv_user_pic.setActualImageResource(R.drawable.ic_user_img_default)
        }else{
            userInfo = OperatorShare.getUserInfo()
            tv_logout.visibility = View.VISIBLE
            tv_user_info.visibility=View.VISIBLE
            // With no picture URL the default picture is shown, not the previous account's.
            if (!userInfo.headPicture.isNullOrEmpty()) {
                iv_user_pic.setImageURI(userInfo.headPicture)
            } else {
                iv_user_pic.setActualImageResource(R.drawable.ic_user_img_default)
            }
            tv_user_nick_name.text = userInfo.nickName
            // The statistics entry appears only when the role list contains
            // MenuEnum.MENU_STATISTICAL.code. Any other roles, or an empty list, hide it.
            if(userInfo.customerRoleList.isNotEmpty() &&userInfo.customerRoleList.contains(MenuEnum.MENU_STATISTICAL.code)){
                ll_system_statistical.visibility=View.VISIBLE
                v_statistical.visibility=View.VISIBLE
            }else{
                ll_system_statistical.visibility=View.GONE
                v_statistical.visibility=View.GONE
            }
            ll_account_cancellation.visibility=View.VISIBLE
            v_account_cancellation.visibility=View.VISIBLE
        }

        // The label is built from the installed version name: "1.2.0" gives "v1.2.0最新版本". It is
        // set on every pass and does not reflect the server check.
        val versionName: String? = AppUtil.getVersionName(context)
        tv_app_version.text = "v" + versionName + "最新版本"
    }

    override fun onKeyDown(event: KeyEvent): Boolean {
        return false
    }
}

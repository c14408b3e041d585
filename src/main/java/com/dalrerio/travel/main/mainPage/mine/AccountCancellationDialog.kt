/*
 * Bottom-anchored confirmation dialog that cancels the current account on the server and then logs
 * the user out locally. Callers open it through getInstance, which attaches an OperationCallBack
 * before showing it. The confirm button builds a UserDTO holding only the stored user's id and
 * token and sends it with UserNetUtil.cancelCustomer. The lambda passed to cancelCustomer closes
 * the dialog, clears the stored user and login flag, notifies the callback and opens
 * LoginActivity.
 */
package com.dalrerio.travel.main.mainPage.mine

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.dalrerio.travel.Interface.OperationCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.db.user.UserDTO
import com.dalrerio.travel.main.login.LoginActivity
import com.dalrerio.travel.net.user.UserNetUtil

class AccountCancellationDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    /**
     * Only getInstance sets this. A dialog created and shown any other way leaves it
     * uninitialized, so the confirm path would throw when it reaches callBack.operate().
     */
    private lateinit var callBack: OperationCallBack

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_account_cancellation_layout)
        val dialogWindow = window
        val m = window?.windowManager
        dialogWindow?.setGravity(Gravity.BOTTOM)
        val layoutParams = window!!.attributes
        // 95% of the screen width, or wrap content when no display is available
        layoutParams.width = m?.defaultDisplay?.let { (it.width * 0.95).toInt() }
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.decorView.setPadding(10, 0, 10, 30)
        window!!.attributes = layoutParams
        // Outside taps don't dismiss it, so only the two buttons close the dialog.
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        findViewById<AppCompatButton>(R.id.btn_account_cancellation).setOnClickListener {
            val curUser = OperatorShare.getUserInfo()
            val userDto = UserDTO().apply {
                id = curUser.id
                token = curUser.token
            }
            UserNetUtil().cancelCustomer(context, userDto) {
                dismiss()
                OperatorShare.setUserInfo(context, null)
                OperatorShare.isLogin(context, false)
                callBack.operate()
                context?.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun getInstance(context: Context, operationCallBack: OperationCallBack) {
            val dialog = AccountCancellationDialog(context)
            dialog.callBack = operationCallBack
            dialog.show()
        }
    }
}

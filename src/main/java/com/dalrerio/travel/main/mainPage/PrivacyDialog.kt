/*
 * Shows a centred privacy dialog in which every occurrence of two bracketed agreement titles
 * becomes a tappable span that opens a web page. Reject ends the process. Agree dismisses the
 * dialog, stores consent through OperatorShare, starts MainActivity and then runs the callback.
 * getInstance builds the dialog, attaches the callback and shows it in one call.
 */
package com.dalrerio.travel.main.mainPage

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dalrerio.travel.Interface.OperationCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.OperatorShare
import com.qmuiteam.qmui.span.QMUITouchableSpan
import kotlinx.android.synthetic.main.activity_privacy.*
import kotlin.system.exitProcess

class PrivacyDialog : Dialog {
    /**
     * Set only by getInstance; when the dialog is built directly it stays null and agree skips it.
     */
    private var callBack: OperationCallBack? = null
    /**
     * Normal and highlight share one value, so the link text keeps its colour when pressed; the
     * background is transparent in both states.
     */
    private var normalColor = "#015DFF"
    private var highlightColor = "#015DFF"
    private var transactionColor = "#00000000"

    constructor(context: Context) : super(context, R.style.CustomDialog) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        val dialogWindow = this.window
        val m = this.window?.windowManager
        dialogWindow?.setGravity(Gravity.CENTER)
        val p = this.window!!.attributes
        // 90% of display width, e.g. 1080 px gives 972. Falls back to WRAP_CONTENT when no
        // window manager is available.
        p.width = m?.defaultDisplay?.width?.times(0.9)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The 60 px padding on each side narrows the content inside the 90 % window width.
        this.window!!.decorView.setPadding(60, 0, 60, 0)
        // Reassigned so the changed width and height take effect.
        this.window!!.attributes = p
        // A touch outside does not dismiss it; setCancelable is not called here.
        setCanceledOnTouchOutside(false)
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Set before the spanned text is assigned, so taps on the spans set in generateSp are
        // handled.
        tv_content.setMovementMethodDefault()
        tv_content.setNeedForceEventToParent(true)
        tv_content.text = generateSp(this.context.resources.getString(R.string.privacy_tips))

        btn_reject_privacy.setOnClickListener {
            // Ends the whole process at once, without dismissing the dialog.
            exitProcess(0)
        }
        btn_agree_privacy.setOnClickListener {
            dismiss()
            // Consent is stored before MainActivity starts, so the flag is already saved when it
            // opens.
            OperatorShare.isPrivacy(context, true)
            context.startActivity(Intent(context, MainActivity::class.java))
            if (callBack != null) {
                callBack!!.operate()
            }
        }
    }


    /**
     * Each title is searched from `start`, which then jumps past the match, so every repeat gets
     * its own span and the loop ends. For example, a title of length 9 at index 10 gets span
     * 10..19, and the next search begins at 19. Absent titles leave the text plain.
     */
    private fun generateSp(text: String): SpannableString {
        val link1 = "《晓e行隐私协议》"
        val link2 = "《晓e行服务协议》"
        val sp = SpannableString(text)
        var start = 0

        while (true) {
            val index1 = text.indexOf(link1, start)
            if (index1 > -1) {
                val end = index1 + link1.length
                sp.setSpan(object : QMUITouchableSpan(
                    Color.parseColor(normalColor),
                    Color.parseColor(highlightColor),
                    Color.parseColor(transactionColor),
                    Color.parseColor(transactionColor)
                ) {
                    override fun onSpanClick(widget: View) {
                        JumpUtils.jumpWebActivityNoJoint("https://www.app-provider.example/ysxy/yinsixieyi.html", "", this@PrivacyDialog.context)
                    }
                }, index1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                start = end
            } else {
                break
            }
        }
        // The second title is searched from the beginning again, independently of the first.
        start = 0

        while (true) {
            val index2 = text.indexOf(link2, start)
            if (index2 > -1) {
                val end = index2 + link2.length
                sp.setSpan(object : QMUITouchableSpan(
                    Color.parseColor(normalColor),
                    Color.parseColor(highlightColor),
                    Color.parseColor(transactionColor),
                    Color.parseColor(transactionColor)
                ) {
                    override fun onSpanClick(widget: View) {
                        JumpUtils.jumpWebActivityNoJoint("https://www.app-provider.example/ysxy/fuwuxieyi.html", "", this@PrivacyDialog.context)
                    }
                }, index2, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                start = end
            } else {
                break
            }
        }
        return sp
    }



    companion object {
        /**
         * Returns nothing and shows the dialog immediately, so callers keep no handle to dismiss
         * it.
         */
        fun getInstance(context: Context, operationCallBack: OperationCallBack) {
            val privacyDialog = PrivacyDialog(context)
            privacyDialog.callBack = operationCallBack
            privacyDialog.show()
        }
    }
}

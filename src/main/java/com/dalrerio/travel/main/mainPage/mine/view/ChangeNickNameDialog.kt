/*
 * Shows a text-input dialog for a new nickname and passes the entered text to the callback; the
 * cancel action just closes it.
 */
package com.dalrerio.travel.main.mainPage.mine.view

import android.content.Context
import android.text.InputType
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * 更改昵称弹框
 */
object ChangeNickNameDialog {
    /**
     * 昵称弹框
     */
    fun showDialog(context: Context?, callback: OperationObjectCallBack<String>) {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle("昵称")
                .setPlaceholder("在此输入您的昵称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    val text = builder.editText.text
                    // An empty field leaves the dialog open and skips the callback, so the caller
                    // only ever receives a non-empty string.
                    if (text != null && text.isNotEmpty()) {
                        callback.operate(text.toString())

                        dialog.dismiss()
                    }
                }
                .show()
    }
}

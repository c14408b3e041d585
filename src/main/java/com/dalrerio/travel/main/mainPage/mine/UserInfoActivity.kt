/*
 * Shows the stored user's profile and lets the user change the nickname or the avatar. Both edits
 * end in updateUserInfo, which sends a UserDTO carrying only the id and the changed field to
 * modifyCustomerInfo. On success it copies that field into userInfo, saves userInfo through
 * OperatorShare and calls loadInfo to redraw. An avatar change first picks an image with
 * PictureSelector and uploads it with FileNetUtil, and the returned string becomes headPicture.
 */
package com.dalrerio.travel.main.mainPage.mine

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.toolbar.ToolBar
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.base.util.image.GlideEngine
import com.dalrerio.travel.db.user.UserDTO
import com.dalrerio.travel.main.mainPage.mine.view.ChangeNickNameDialog
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.file.FileNetUtil
import com.dalrerio.travel.net.user.UserNetUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

class UserInfoActivity : BaseActivity() {
    var userInfo: UserDTO? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        val toolBar: ToolBar = findViewById(R.id.toolBar)
        toolBar.setTitle("个人资料")
        initView()
    }

    private fun initView() {
        loadInfo()
        findViewById<LinearLayout>(R.id.ll_user_nick).setOnClickListener {
            // The dialog hands back the entered nickname. Only id and nickName go into the
            // request, so no other profile field is sent.
            ChangeNickNameDialog.showDialog(this@UserInfoActivity,
                object : OperationObjectCallBack<String> {
                    override fun operate(param: String) {
                        val userNickname = UserDTO().apply {
                            id = userInfo?.id
                            nickName = param
                        }
                        updateUserInfo(userNickname, false)
                    }
                })
        }
        findViewById<LinearLayout>(R.id.ll_pic_change).setOnClickListener {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Only the first selected item is uploaded; a null or empty result leaves
                        // the avatar unchanged.
                        if (!result.isNullOrEmpty()) {
                            val localMedia = result[0]
                            val file = File(localMedia?.realPath)
                            uploadImg(file)
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    private fun uploadImg(file: File) {
        // The upload alone doesn't change the profile: its result string is stored as headPicture
        // by the following updateUserInfo request.
        FileNetUtil().saveSimpleFile(this, file, object : ResultObjectCallBack<String> {
            override fun success(result: String) {
                val user = UserDTO().apply {
                    id = userInfo?.id
                    headPicture = result
                }
                updateUserInfo(user, true)
            }

            override fun failWithMsg(msg: String) {
                ToastManager.getInstance(this@UserInfoActivity)
                    .show(msg)
            }
        })
    }

    /**
     * imgChange picks which single field of localUserInfo is copied into userInfo. True copies
     * headPicture and false copies nickName.
     */
    private fun updateUserInfo(localUserInfo: UserDTO, imgChange: Boolean) {
        UserNetUtil().modifyCustomerInfo(localUserInfo, object : ResultObjectCallBack<String> {
            override fun success(result: String) {
                if (imgChange) {
                    userInfo?.headPicture = localUserInfo.headPicture
                    ToastManager.getInstance(this@UserInfoActivity).show("头像信息修改成功！")
                } else {
                    userInfo?.nickName = localUserInfo.nickName
                    ToastManager.getInstance(this@UserInfoActivity).show("昵称修改成功！")
                }
                // Saving the merged userInfo rather than localUserInfo keeps the other stored
                // fields, and the login flag is set to true again.
                OperatorShare.setUserInfo(this@UserInfoActivity, userInfo)
                OperatorShare.isLogin(this@UserInfoActivity, true)
                loadInfo()
            }

            override fun failWithMsg(msg: String) {
                ToastManager.getInstance(this@UserInfoActivity)
                    .show(msg)
            }
        })
    }

    /**
     * Reads the user fresh from OperatorShare each time, so the views show what was last saved.
     * The phone text view shows the user id.
     */
    private fun loadInfo() {
        userInfo = OperatorShare.getUserInfo()
        findViewById<AppCompatTextView>(R.id.tv_user_nick).text = userInfo?.nickName
        findViewById<AppCompatTextView>(R.id.tv_user_phone).text = userInfo?.id
        // A null or empty headPicture falls back to the bundled default image instead of loading a
        // URI.
        if (userInfo?.headPicture.isNullOrEmpty()) {
            findViewById<SimpleDraweeView>(R.id.iv_user_pic)
                .setActualImageResource(R.drawable.ic_user_img_default)
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_user_pic).setImageURI(userInfo?.headPicture)
        }
    }
}

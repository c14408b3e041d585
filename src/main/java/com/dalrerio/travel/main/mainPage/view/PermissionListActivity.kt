/*
 * Shows four switches that mirror whether the app holds the phone, location, phone-info and
 * storage permissions. initState reads the real grants and sets the switches. The syncing flag
 * makes the switch listeners ignore these programmatic changes. Turning a switch on goes through
 * PermissionUtils.openPermission with a lambda that shows a dialog leading to the app's settings.
 * Turning one off always shows that dialog. After each toggle, and again in onResume after
 * returning from settings, the switches are snapped back to the actual grant state.
 */
package com.dalrerio.travel.main.mainPage.view

import android.os.Bundle
import android.widget.Switch
import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.dialog.PermissionDialog
import com.dalrerio.travel.base.util.PermissionUtils

class PermissionListActivity : BaseActivity() {
    private var syncing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_permission_list)
        super.onCreate(savedInstanceState)
        findViewById<Switch>(R.id.switch_phone).setOnCheckedChangeListener { buttonView, isChecked ->
            optionPermission(isChecked, PermissionUtils.CALL_PHONE, "拨打电话")
            // Resets the switch to the real grant at once, so it does not stay on before the
            // permission is actually granted.
            initState()
        }
        findViewById<Switch>(R.id.switch_position).setOnCheckedChangeListener { buttonView, isChecked ->
            optionPermission(isChecked, PermissionUtils.ACCESS_FINE_LOCATION, "定位")
            initState()
        }
        findViewById<Switch>(R.id.switch_info).setOnCheckedChangeListener { buttonView, isChecked ->
            optionPermission(isChecked, PermissionUtils.READ_PHONE_STATE, "获取手机信息")
            initState()
        }
        findViewById<Switch>(R.id.switch_write).setOnCheckedChangeListener { buttonView, isChecked ->
            optionPermission(isChecked, PermissionUtils.WRITE_EXTERNAL_STORAGE, "手机存储读写")
            initState()
        }
    }

    private fun optionPermission(
        isChecked: Boolean,
        permission: String,
        permissionName: String
    ) {
        // Setting isChecked inside initState fires these listeners, and this return keeps those
        // programmatic changes from opening dialogs.
        if (syncing) return
        val state = if (isChecked) "打开" else "关闭"
        val title = "需要手动" + state + permissionName + "权限"
        if (isChecked) {
            PermissionUtils.openPermission(this, permission) {
                PermissionDialog.getInstance(this).setTitle1(title)
                    .setCallBack { PermissionUtils.toSelfSetting(this) }.show()
            }
        } else {
            // Nothing is revoked in code; the dialog only offers to send the user to the app's
            // settings page.
            PermissionDialog.getInstance(this).setTitle1(title)
                .setCallBack { PermissionUtils.toSelfSetting(this) }.show()
        }
    }


    override fun onResume() {
        super.onResume()
        initState()
    }

    private fun initState() {
        if (syncing) return
        // Because listeners re-enter initState while switches are being set, this flag also makes
        // those nested calls return early.
        syncing = true
        val write =
            PermissionUtils.havePermission(this, PermissionUtils.WRITE_EXTERNAL_STORAGE)
        findViewById<Switch>(R.id.switch_write).isChecked = write
        val coarseLocation =
            PermissionUtils.havePermission(this, PermissionUtils.ACCESS_COARSE_LOCATION)
        val fineLocation = PermissionUtils.havePermission(this, PermissionUtils.ACCESS_FINE_LOCATION)
        // The location switch is on only when both coarse and fine location are granted, even
        // though turning it on requests only fine location.
        findViewById<Switch>(R.id.switch_position).isChecked = coarseLocation && fineLocation
        val call = PermissionUtils.havePermission(this, PermissionUtils.CALL_PHONE)
        findViewById<Switch>(R.id.switch_phone).isChecked = call
        val state = PermissionUtils.havePermission(this, PermissionUtils.READ_PHONE_STATE)
        findViewById<Switch>(R.id.switch_info).isChecked = state
        syncing = false
    }


}

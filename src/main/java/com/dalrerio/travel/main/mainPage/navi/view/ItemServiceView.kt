/*
 * Binds a service-area card from a ServiceInfo, showing the name with its direction, the status,
 * distance, road, an image, a six-column grid of supported functions, and an optional video entry.
 * setData stores the ServiceInfo in a field. The whole-card click listener reads that field later
 * to open the detail page, so the card must be bound before it is tapped.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.home.adapter.ServiceSupportAdapter
import com.dalrerio.travel.main.mainPage.mine.MenuEnum
import com.dalrerio.travel.main.mainPage.navi.NaviDataUtils
import kotlinx.android.synthetic.main.item_navi_mark_service.view.*

class ItemServiceView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_navi_mark_service, this, true)
    }

    // Holds the last bound ServiceInfo. The click listener reads it at click time, so rebinding
    // changes where the next tap leads.
    private var service :ServiceInfo?= null
    fun setData(serviceInfo: ServiceInfo) {
        service = serviceInfo
        tv_station_name.text = serviceInfo.title+"(${serviceInfo.direct})"
        // status is a String here, so only the exact text 1 selects the normal background.
        if ("1" == serviceInfo.status) {
            tv_station_status.setBackgroundResource(R.drawable.bg_marker_win_status_normal)
        } else {
            tv_station_status.setBackgroundResource(R.drawable.bg_marker_win_status_close)
        }
        tv_station_status.text = serviceInfo.statusStr
        if (serviceInfo.distance <= 0.0) {
            tv_distance.text = "暂无距离信息"
        } else {
            tv_distance.text = "距您${serviceInfo.distance}km"
        }

        tv_high_name.text = serviceInfo.roadInfo
        iv_service.setImageURI(serviceInfo.imgUrl)

        //添加视频入口
        if (OperatorShare.isLogin() && OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code) && serviceInfo.cameraId!=null && !serviceInfo.cameraId!!.isBlank()) {
            // Reached only for a logged-in user whose role list contains MenuEnum.MENU_VIDEO.code,
            // and only when cameraId is non-blank. Otherwise the video icon and the image click
            // are left as they were rather than reset.
            iv_service_video.visibility = View.VISIBLE
            iv_service.setOnClickListener {
                JumpUtils.jumpPlayVideoActivity(serviceInfo.cameraId!!, context)
            }
        }

        val layoutManager = GridLayoutManager(context, 6)
        rv_service_function.layoutManager = layoutManager
        val serviceSupportAdapter = ServiceSupportAdapter(context, false)
        // getDataSource receives serverArr along with the fixed arguments 5 and true, while the
        // grid itself has 6 columns.
        serviceSupportAdapter.setItems(
            NaviDataUtils.getDataSource(
                context,
                serviceInfo.serverArr,
                5,
                true
            )
        )
        rv_service_function.adapter = serviceSupportAdapter

        // The listener reads service when the card is clicked. Its title and id are unwrapped with
        // !!, so both must be non-null at that moment.
        setOnClickListener {
            //点击item，进入服务区h5页面
            JumpUtils.jumpServiceDetailWebActivity(service?.title!!, service?.id!!, context)
        }
    }


}

/*
 * A card view that shows the entrance and exit sides of one station and lets the user switch
 * between them. setDataLit sorts the given stations by area into one entrance and one exit, fills
 * the two name labels and selects a side. selectStationInfo fills the shared detail fields
 * (distance, road, policy, status, video button) for the chosen side and sets the entrance flag.
 * The go button, the card click and the policy toggle all read that flag to decide which side they
 * act on. dealShowText switches the policy text between the collapsed and expanded layouts using
 * isShow.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.ScreenUtils
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.mine.MenuEnum

class ItemStationView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Each call to setDataLit adds its stations to this list.
     */
    var stationList: MutableList<StationInfo> = arrayListOf()

    var stationEntrance: StationInfo? = null
    var stationExit: StationInfo? = null
    /**
     * True while the entrance side is selected; selectStationInfo sets it.
     */
    private var entrance=true
    /**
     * Whether the full policy text is expanded; selectStationInfo resets it to collapsed on every
     * side switch.
     */
    private var isShow=false

    init {
        LayoutInflater.from(context).inflate(R.layout.item_navi_mark_station, this, true)

        // Passes the selected side's label text, including the suffix added in setDataLit, to
        // operationObjectCallBack; nothing happens until setObjectCallBack has been called.
        findViewById<LinearLayout>(R.id.ll_go_station).setOnClickListener {
            if (entrance) {
                operationObjectCallBack?.operate(findViewById<AppCompatTextView>(R.id.tv_station_name_entrance).text.toString())
            }else{
                operationObjectCallBack?.operate(findViewById<AppCompatTextView>(R.id.tv_station_name_exit).text.toString())
            }
        }


    }


    /**
     * Fills both name labels, selects a side, and wires the label and card clicks, which all
     * depend on stationEntrance and stationExit set here.
     */
    fun setDataLit(stations:List<StationInfo>) {
        this.stationList.addAll(stations)

        stationList.let {
            if (!it.isNullOrEmpty()){
                var index=0
                // The last station of each kind wins; with areas [1, 2, 1], the entrance is the
                // third station and the exit is the second.
                for(station in it){
                    index++
                    // area 1 marks the entrance side, anything else the exit
                    if (station.area==1){
                        stationEntrance=station
                    }else{
                        stationExit=station
                    }
                }
            }
        }


        // The entrance is selected by default; a side whose station is missing has its label
        // hidden.
        stationEntrance?.apply {
            findViewById<AppCompatTextView>(R.id.tv_station_name_entrance).text = "${stationEntrance?.title}(入口)"
            selectStationInfo(this,true)
        }?:run { findViewById<AppCompatTextView>(R.id.tv_station_name_entrance).visibility=View.GONE }

        // The exit is selected only when there is no entrance station.
        stationExit?.apply {
            findViewById<AppCompatTextView>(R.id.tv_station_name_exit).text = "${stationExit?.title}(出口)"
            if (stationEntrance==null) {
                selectStationInfo(this,false)
            }
        }?:run { findViewById<AppCompatTextView>(R.id.tv_station_name_exit).visibility=View.GONE }

        // The divider shows only when both sides exist.
        if (stationEntrance==null||stationExit==null){
            findViewById<View>(R.id.v_divide).visibility=View.GONE
        }



        findViewById<AppCompatTextView>(R.id.tv_station_name_entrance).setOnClickListener {
            selectStationInfo(stationEntrance!!,true)
        }

        findViewById<AppCompatTextView>(R.id.tv_station_name_exit).setOnClickListener {
            selectStationInfo(stationExit!!,false)
        }



        // Opens the station detail page with the title, id and area of whichever side is selected.
        findViewById<ConstraintLayout>(R.id.cl_navi_marker_station).setOnClickListener {
            if (entrance){
                JumpUtils.jumpStationDetailWebActivity(stationEntrance?.title!!,stationEntrance?.id!!,stationEntrance?.area,context)
            }else{
                JumpUtils.jumpStationDetailWebActivity(stationExit?.title!!,stationExit?.id!!,stationExit?.area,context)
            }
        }
    }

    /**
     * Receives the selected side's label text when the go button is tapped.
     */
    var operationObjectCallBack: OperationObjectCallBack<String>? = null
    fun setObjectCallBack(operationObjectCallBack: OperationObjectCallBack<String>) {
        this.operationObjectCallBack = operationObjectCallBack
    }

    /**
     * Highlights the chosen side's label, greys the other, and refills every detail field from
     * stationInfo, so the card always reflects the last side chosen.
     */
    private fun selectStationInfo(stationInfo: StationInfo,isEntrance:Boolean) {
        if (isEntrance){
            entrance=true
            findViewById<AppCompatTextView>(R.id.tv_station_name_entrance).setTextColor(Color.parseColor("#015DFF"))
            findViewById<AppCompatTextView>(R.id.tv_station_name_exit).setTextColor(Color.parseColor("#999999"))
        }else{
            entrance=false
            findViewById<AppCompatTextView>(R.id.tv_station_name_entrance).setTextColor(Color.parseColor("#999999"))
            findViewById<AppCompatTextView>(R.id.tv_station_name_exit).setTextColor(Color.parseColor("#015DFF"))
        }

        // Zero or negative distances show the no-distance text instead of a number.
        if (stationInfo.distance > 0) {
            findViewById<AppCompatTextView>(R.id.tv_distance).text = "距您${stationInfo.distance}km"
        } else {
            findViewById<AppCompatTextView>(R.id.tv_distance).text = "暂无距离信息"
        }
        findViewById<AppCompatTextView>(R.id.tv_high_name).text = stationInfo.roadInfo
        if (stationInfo.policy != null) {
            findViewById<AppCompatTextView>(R.id.tv_station_tips).text = "疫情防控:"
            findViewById<AppCompatTextView>(R.id.tv_station_tip_detail).text = stationInfo.policy
            // The expand button only appears for longer text; a policy of 8 characters hides it,
            // while one of 9 shows it.
            if (stationInfo.policy!!.length<=8){
                findViewById<LinearLayout>(R.id.ll_navi_mark_info_btn).visibility=View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_navi_mark_info_btn).visibility=View.VISIBLE
                // Toggles expansion and redraws from the side selected at tap time, not from the
                // stationInfo captured when the listener was set.
                findViewById<LinearLayout>(R.id.ll_navi_mark_info).setOnClickListener {
                    isShow=!isShow
                    if (entrance){
                        dealShowText(stationEntrance!!)
                    }else{
                        dealShowText(stationExit!!)
                    }
                }
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tv_station_tip_detail).text = "暂无数据"
            findViewById<LinearLayout>(R.id.ll_navi_mark_info_btn).visibility=View.GONE
        }

        findViewById<AppCompatTextView>(R.id.tv_station_status).text = stationInfo.statusStr
        if (stationInfo.status == 1) {
            findViewById<AppCompatTextView>(R.id.tv_station_status).setBackgroundResource(R.drawable.bg_marker_win_status_normal)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_station_status).setBackgroundResource(R.drawable.bg_marker_win_status_close)
        }
        // Switching sides always starts collapsed.
        isShow=false
        dealShowText(stationInfo)

        // The video button is hidden first and shown again only for a logged-in user whose role
        // list has the video menu code and whose station has a non-blank cameraId.
        findViewById<AppCompatImageView>(R.id.iv_play_video).visibility=View.GONE
        if (OperatorShare.isLogin()&&OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code)) {
            stationInfo.cameraId?.apply {
                if (this.isNotBlank()) {
                    findViewById<AppCompatImageView>(R.id.iv_play_video).visibility=View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.iv_play_video).setOnClickListener {
                        JumpUtils.jumpPlayVideoActivity(stationInfo.cameraId!!, context)
                    }
                }
            }
        }
    }



    /**
     * Expanded mode shows the scroll view with the full policy and hides the one-line detail;
     * collapsed mode does the reverse and swaps the button text and arrow icon.
     */
    private fun dealShowText(station: StationInfo?) {
        if (isShow) {
            findViewById<ScrollView>(R.id.sv_navi_mark).visibility=View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_navi_mark_info_dec).visibility=View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_navi_mark_info_dec).text = station?.policy
            findViewById<TextView>(R.id.btn_navi_mark_text_show).text = "收起"
            findViewById<AppCompatImageView>(R.id.iv_navi_mark_text_show).setImageResource(R.drawable.ic_navi_mark_txt_up)
            findViewById<AppCompatTextView>(R.id.tv_station_tip_detail).visibility=View.GONE
            // cap the scroll area at half the screen height once the text is measured
            findViewById<AppCompatTextView>(R.id.tv_navi_mark_info_dec).post {
                if (findViewById<AppCompatTextView>(R.id.tv_navi_mark_info_dec).measuredHeight > ScreenUtils.getScreenHeight(context) * 0.5) {
                    val layoutParams = findViewById<ScrollView>(R.id.sv_navi_mark).layoutParams
                    layoutParams.height =
                        (ScreenUtils.getScreenHeight(context) * 0.5).toInt()
                    findViewById<ScrollView>(R.id.sv_navi_mark).layoutParams = layoutParams
                }
            }

        } else {
            findViewById<ScrollView>(R.id.sv_navi_mark).visibility=View.GONE
            findViewById<AppCompatTextView>(R.id.tv_station_tip_detail).visibility=View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_navi_mark_info_dec).visibility=View.GONE
            // Collapsing clears the full text, so dealShowText sets it again on the next expand.
            findViewById<AppCompatTextView>(R.id.tv_navi_mark_info_dec).text = ""
            findViewById<TextView>(R.id.btn_navi_mark_text_show).text = "展开"
            findViewById<AppCompatImageView>(R.id.iv_navi_mark_text_show).setImageResource(R.drawable.ic_navi_mark_txt_down)
        }
    }



}

/*
 * Drives a legend bar of four buttons over the map, tied to status indices 0 to 3: the traffic
 * layer, toll station markers, service area markers, and a button that opens a bottom dialog of
 * further legends. initLegend must run before any click or initBottomLegend, since both write into
 * toolStatusList with a non-null assertion. initBottomLegend builds the dialog, and the dialog's
 * callback feeds the selected state of the fourth button and index 3. Markers are cleared when the
 * view leaves the window, and dealRouteMarker re-adds station and service markers from the
 * buttons' selected state.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MultiPoint
import com.baidu.mapapi.map.MultiPointItem
import com.baidu.mapapi.map.MultiPointOption
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.ImageTextButton
import com.dalrerio.travel.db.navi.SelectPoint
import com.dalrerio.travel.main.help.util.MarkUtil
import com.dalrerio.travel.main.mainPage.navi.util.LegendTypeEnum
import java.util.ArrayList

class MapLegendView : BaseMapLegendView, View.OnClickListener {
    /**
     * Same list object that was passed to initLegend; clicks write into it, so the caller sees the
     * changes.
     */
    private var toolStatusList: java.util.ArrayList<Boolean>? = null
    private var bottomDialog: MapLegendBottomDialog? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_map_legend, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearMarker()
    }

    /**
     * list must hold at least four entries, as indices 0 to 3 are read; index 3 sets only the
     * fourth button's icon.
     */
    fun initLegend(list: ArrayList<Boolean>) {
        this.toolStatusList = list
//       路况
        findViewById<ImageTextButton>(R.id.btn_road_condition).setImageResource(
            R.drawable.ic_navi_legend_road_condition,
            list[0]
        )
        // With no map yet, the traffic flag is skipped, while the button still shows list[0].
        map?.isTrafficEnabled = list[0]
        findViewById<ImageTextButton>(R.id.btn_road_condition).text = "路况"
        findViewById<ImageTextButton>(R.id.btn_road_condition).setOnClickListener(this)
//        收费站
        findViewById<ImageTextButton>(R.id.btn_station).setImageResource(
            R.drawable.ic_navi_station,
            list[1]
        )
        addMarker(list[1], LegendTypeEnum.STATION.type)
        findViewById<ImageTextButton>(R.id.btn_station).text = "收费站"
        findViewById<ImageTextButton>(R.id.btn_station).setOnClickListener(this)
//        服务区
        findViewById<ImageTextButton>(R.id.btn_service).setImageResource(
            R.drawable.ic_navi_service,
            list[2]
        )
        addMarker(list[2], LegendTypeEnum.SERVICE.type)
        findViewById<ImageTextButton>(R.id.btn_service).text = "服务区"
        findViewById<ImageTextButton>(R.id.btn_service).setOnClickListener(this)
        //        高速信息
        findViewById<ImageTextButton>(R.id.btn_other_legend).setImageResource(
            R.drawable.ic_navi_other_legend,
            list[3]
        )
        findViewById<ImageTextButton>(R.id.btn_other_legend).text = "高速信息"
        findViewById<ImageTextButton>(R.id.btn_other_legend).setOnClickListener(this)
    }
//    若有选中的则显示为选中状态
    fun initBottomLegend(bottomLegendToolStatusList: ArrayList<Boolean>, selectPoint: SelectPoint?){
        // Any true entry marks the fourth button selected, so [false, true] does; with no true
        // entry, its state is left as initLegend set it.
        if (bottomLegendToolStatusList.contains(true)){
            findViewById<ImageTextButton>(R.id.btn_other_legend).isSelected = true
            toolStatusList!![3] = findViewById<ImageTextButton>(R.id.btn_other_legend).isSelected
            findViewById<ImageTextButton>(R.id.btn_other_legend).setImageResource(R.drawable.ic_navi_other_legend)
        }
        // map!! throws if no map is set. Each call makes a new dialog and drops the reference to
        // the previous one; the callback's flag becomes the fourth button's selected state and
        // index 3.
        bottomDialog = MapLegendBottomDialog.getInstance(context, map!!, bottomLegendToolStatusList, isRoute, selectPoint, object: OperationObjectCallBack<Boolean> {
            override fun operate(t: Boolean) {
                findViewById<ImageTextButton>(R.id.btn_other_legend).isSelected = t
                toolStatusList!![3] = findViewById<ImageTextButton>(R.id.btn_other_legend).isSelected
                findViewById<ImageTextButton>(R.id.btn_other_legend).setImageResource(R.drawable.ic_navi_other_legend)
            }

        })
    }

    //   图例选中覆盖物展示

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_road_condition -> {
                // Flips the map's traffic layer; with a null map, the !! throws.
                map?.isTrafficEnabled = !map?.isTrafficEnabled!!

                findViewById<ImageTextButton>(R.id.btn_road_condition).setImageResource(
                    R.drawable.ic_navi_legend_road_condition,
                    map?.isTrafficEnabled!!
                )
                // Index 0 is read from the button's isSelected, not from the map flag.
                toolStatusList!![0] =
                    findViewById<ImageTextButton>(R.id.btn_road_condition).isSelected
            }
            R.id.btn_station -> {
                findViewById<ImageTextButton>(R.id.btn_station).setClickImageResource(
                    LegendTypeEnum.STATION.resId
                )
                // The status and the addMarker flag are both read from isSelected after
                // setClickImageResource.
                toolStatusList!![1] =
                    findViewById<ImageTextButton>(R.id.btn_station).isSelected
                addMarker(
                    findViewById<ImageTextButton>(R.id.btn_station).isSelected,
                    LegendTypeEnum.STATION.type
                )
            }
            R.id.btn_service -> {
                findViewById<ImageTextButton>(R.id.btn_service).setClickImageResource(
                    LegendTypeEnum.SERVICE.resId
                )
                toolStatusList!![2] =
                    findViewById<ImageTextButton>(R.id.btn_service).isSelected
                addMarker(
                    findViewById<ImageTextButton>(R.id.btn_service).isSelected,
                    LegendTypeEnum.SERVICE.type
                )
            }
            R.id.btn_other_legend ->{
                // Toggles the dialog; before initBottomLegend, bottomDialog is null and the click
                // does nothing.
                if (bottomDialog != null && bottomDialog!!.isShowing){
                    bottomDialog?.dismiss()
                }else{
                    bottomDialog?.show()
                }
            }
        }
    }

    /**
     * When selected, merges every marker position MarkUtil gives for type into one MultiPoint
     * overlay with MarkUtil's icon, so three markers become one overlay of three items, stored as
     * a one-element list under markersForMultiPoint[type]. When not selected, it removes the
     * overlays stored there.
     */
    private fun addMarkerWithOverLay(selected: Boolean, type: Int){
        if (selected) {
            val marks = MarkUtil.getMarkersForAdd(type)
            val option : ArrayList<MultiPointItem?> = ArrayList()
            // marks!! throws if MarkUtil returns null, and each entry is cast to MarkerOptions to
            // take its position.
            marks!!.asSequence().forEach{
                val pointItem = MultiPointItem((it as MarkerOptions).position)
                pointItem.title = "type"
                option.add(pointItem)
            }
            val multiPointOption = MultiPointOption()
            multiPointOption.multiPointItems = option
            multiPointOption.icon = MarkUtil.getIcon(type)

            val mMultiPoint = map?.addOverlay(multiPointOption)
                    as MultiPoint
            // Overwrites any earlier entry for this type.
            markersForMultiPoint[type] = arrayOf(mMultiPoint).toList()

        } else {
            map?.removeOverLays(markersForMultiPoint[type])
        }
    }

    override fun dealRouteMarker() {
        // Only service and station markers are re-added, and only for selected buttons; traffic
        // and the bottom legends are not touched here.
        clearMarker()
        if (findViewById<ImageTextButton>(R.id.btn_service).isSelected) {
            addMarker(
                findViewById<ImageTextButton>(R.id.btn_service).isSelected,
                LegendTypeEnum.SERVICE.type
            )
        }

        if (findViewById<ImageTextButton>(R.id.btn_station).isSelected) {
            addMarker(
                findViewById<ImageTextButton>(R.id.btn_station).isSelected,
                LegendTypeEnum.STATION.type
            )
        }
    }
    /**
     * 更新底部弹窗覆盖物
     */
    fun bottomDealRouteMarker() {
        // Does nothing until initBottomLegend has created the dialog.
        bottomDialog?.dealRouteMarker()
    }

}

/*
 * Shows toll-station road conditions in a list, with an area selector, a name search and a switch
 * that chooses between two server queries. onViewCreated wires the views in dealUI, then initData
 * builds four tabs, fetches the areas and loads the stations. Refresh, retry, an area pick, a
 * search action and a switch change all go through getDataSource, which reads cityId, the search
 * text and the switch state. With the switch off, results are split by title keyword into per-tab
 * lists and labels, and picking a tab swaps the adapter's items. With it on, the tabs are hidden
 * and every row is listed; both paths post the station count over EventBus.
 */
package com.dalrerio.travel.main.road.fragment

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.ui.RefreshUtil
import com.dalrerio.travel.base.ui.load.Gloading
import com.dalrerio.travel.db.BaseDicType
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.db.base.BaseInfoReq
import com.dalrerio.travel.db.base.BaseInfoRes
import com.dalrerio.travel.db.navi.SelectInfo
import com.dalrerio.travel.db.road.RoadConditionInfoReq
import com.dalrerio.travel.db.road.RoadConditionInfoRes
import com.dalrerio.travel.main.road.adapter.StationRoadConditionAdapter
import com.dalrerio.travel.main.road.util.RoadConditionDataUtil
import com.dalrerio.travel.main.road.vo.TabInfo
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.city.BaseDataNetUtil
import com.dalrerio.travel.net.service.HighWayNetUtil
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator

import kotlinx.android.synthetic.main.fragment_station.*

import org.greenrobot.eventbus.EventBus

class StationFragment : QMUIFragment() {
    /**
     * Built in dealUI and shared by both load paths and the tab listener, which replace its items.
     */
    private var roadStationAdapter: StationRoadConditionAdapter? = null

    /**
     * Rows from the last successful load; while it is empty, getDataSource shows the full loading
     * view instead of keeping old rows on screen.
     */
    private var stationList: MutableList<RoadConditionInfoRes> = arrayListOf()
    private var holder: Gloading.Holder? = null
    private var refreshUtil: RefreshUtil? = null

    /**
     * Index of the selected tab, so a reload in the unswitched path shows the same tab's list
     * again.
     */
    private var defaultIndex: Int = 0

    /**
     * Base tab labels; resetTabData uses its size to know how many tabs to relabel.
     */
    var tabTitles: ArrayList<String> = arrayListOf()
    /**
     * Maps a tab index to its rows: 0 all, 1 closed, 2 controlled, 3 congested, matching the label
     * order in initTabMsg.
     */
    private var resultForHigh: MutableMap<Int, List<RoadConditionInfoRes>> = mutableMapOf()
    /**
     * Maps a tab index to its label with the count, written by dealData and applied by
     * resetTabData.
     */
    private var resultForCount: MutableMap<Int, String> = mutableMapOf()
    private var areaList: List<SelectInfo> = arrayListOf()

    /**
     * Text shown on the area selector, replaced by the picked area's name.
     */
    private var cityName = "区域"
    /**
     * Id of the last picked area, sent as the request's city.
     */
    private var cityId = ""
    override fun onCreateView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_station, null)
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        dealUI()
        // dealUI runs first so holder, the adapter and refreshUtil exist before any network
        // callback uses them.
        initData()
    }

    private fun initData() {
        // Tabs must be created before any load finishes, because resetTabData looks them up by
        // index.
        initTabData()
        getAreaList()
        getDataSource()
    }

    private fun dealUI() {
        holder = Gloading.getDefault().wrap(refresh_layout)
        // Retry from the failure view repeats the same query built from the current filters.
        holder?.withRetry { getDataSource() }
        refreshUtil = RefreshUtil(requireContext(), refresh_layout, object : RefreshUtil.RefreshListener {
            override fun onRefresh() = getDataSource()
            // No paging: load-more is closed at once and each refresh replaces the whole list.
            override fun onLoadMore() = refresh_layout.finishLoadmore()
        })

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_navi_road_station.layoutManager = layoutManager
        roadStationAdapter = StationRoadConditionAdapter(TravelApplication.getContext())
        rv_navi_road_station.adapter = roadStationAdapter
        fuzzy_search_high.setHintText("")
        select_view_city.setDefaultText(cityName)
        // Picking an area marks it, stores its name and id, reloads with them, then updates the
        // selector with the new name.
        areaSelector.adapter.setOnItemClickListener { position ->
            areaSelector.adapter?.setSelect(position)
            cityName = areaList[position]?.name!!
            cityId = areaList[position]?.id!!
            getDataSource()
            select_view_city.dealSelectorStatus(areaSelector, cityName)

        }
        select_view_city.setOnClickListener {
            // The area list stays empty until getAreaList succeeds, so opening the selector before
            // then only shows a toast.
            if (areaList.isEmpty()) {
                ToastManager.getInstance(activity).show("暂无区域信息")
            } else {
                select_view_city.dealSelectorStatus(areaSelector, cityName)
            }
        }
        fuzzy_search_high.setHintText("高速、收费站名称")
        fuzzy_search_high.setActionListener {
            getDataSource()
        }


        switch_view.setSwitchTitle("车型时段限制")
        // Flipping the switch reloads at once, so getDataSource picks the other query.
        switch_view.setChangeCallBack {
            getDataSource()
        }
    }

    /**
     *  获取区域列表
     */

    private fun getAreaList() {
        // Asks for the dictionary entries of the CITY type and turns them into the selector's
        // items.
        val areaInfoReq = BaseInfoReq(BaseDicType.CITY.typeId)
        BaseDataNetUtil().getAreaListInfo(areaInfoReq, object : ResultObjectCallBack<List<BaseInfoRes>> {
            override fun success(result: List<BaseInfoRes>?) {
                // The reply can arrive after the fragment's view is gone; the synthetic view
                // references need a live view, so the callback stops here.
                if (view == null) return
                areaList = RoadConditionDataUtil.dealAreaWay(result)
                areaSelector.adapter?.setItems(areaList)
            }

            override fun fail() {
                ToastManager.getInstance(activity).show("区域获取失败！")
            }

            override fun dataNone() {
            }
        })
    }

    /**
     * 获取数据
     */
    private fun getDataSource() {
        // Reset before every query so a refresh can accept the new result.
        refresh_layout.isLoadmoreFinished = false
        if (stationList.size <= 0) {
            holder?.showLoading()
        }
        val stationListReq = RoadConditionInfoReq()
        stationListReq.city = cityId
        stationListReq.stationName = fuzzy_search_high.getSearchContent()
        // The tab strip is shown by default and hidden only in the switched path, whose rows are
        // not split into tabs.
        tab_station_type_condition.visibility = View.VISIBLE
        if (switch_view.getSwitchStatus()) {
            tab_station_type_condition.visibility = View.GONE
            getRoadStationDataSourceRealTime(stationListReq)
        } else {
            getRoadStationDataSource(stationListReq)
        }
    }

    /**
     * 不根据 时段和车型
     */

    private fun getRoadStationDataSource(stationListReq: RoadConditionInfoReq) {
        HighWayNetUtil().getStationEvent(stationListReq, object : ResultObjectCallBack<List<RoadConditionInfoRes>> {
            override fun success(result: List<RoadConditionInfoRes>) {
                if (view == null) return
                // The list is cleared and refilled so stationList always holds exactly the latest
                // result.
                stationList.clear()
                refresh_layout.finishRefresh()
                stationList.addAll(result)
                // dealData must run before resetTabData and before setItems, since both read the
                // maps it fills.
                dealData(stationList)
                resetTabData()
                // Shows the tab the user last chose, not always tab 0; open(false) here and
                // open(true) in the switched path.
                roadStationAdapter?.setItems(resultForHigh[defaultIndex])
                roadStationAdapter?.open(false)
                refreshUtil?.noMoreData(result.size)
                holder?.showLoadSuccess()
                // Example: 12 rows post "收费站(12)".
                postData("收费站(${stationList.size})")
            }

            override fun fail() {
                if (view == null) return
                refresh_layout.finishRefresh(false)
                holder?.showLoadFailed()
                // On failure the maps are refilled from nothing, so every tab reads zero and holds
                // an empty list.
                dealData(null)
                resetTabData()
            }

            override fun dataNone() {
                if (view == null) return
                holder?.showEmpty()
                refresh_layout.finishRefresh()
                postData("收费站(0)")
                dealData(null)
                resetTabData()

            }
        })
    }

    /**
     * 根据时段和车型获取收费站路况
     */
    private fun getRoadStationDataSourceRealTime(stationListReq: RoadConditionInfoReq) {
        HighWayNetUtil().getStationEventControl(stationListReq, object : ResultObjectCallBack<List<RoadConditionInfoRes>> {
            override fun success(result: List<RoadConditionInfoRes>) {
                if (view == null) return
                stationList.clear()
                refresh_layout.finishRefresh()
                stationList.addAll(result)
                // This path does not touch resultForHigh or the tab labels; the full result goes
                // to the adapter.
                roadStationAdapter?.setItems(stationList)
                roadStationAdapter?.open(true)
                refreshUtil?.noMoreData(result.size)
                holder?.showLoadSuccess()
                postData("收费站(${stationList.size})")
            }

            // Unlike the unswitched path, failure and empty replies leave the tab maps and
            // stationList as they were.
            override fun fail() {
                if (view == null) return
                refresh_layout.finishRefresh(false)
                holder?.showLoadFailed()
            }

            override fun dataNone() {
                if (view == null) return
                holder?.showEmpty()
                refresh_layout.finishRefresh()
                postData("收费站(0)")
            }
        })
    }

    /**
     * 重置tab内容  重新赋值
     */
    private fun resetTabData() {
        // Walks indices 0 to size-1; a tab with no entry in resultForCount gets null text.
        val size = tabTitles.size - 1
        if (size >= 0) {
            for (index in 0..size) {
                tab_station_type_condition.getTab(index).setText(resultForCount[index])
            }
        }
        // Labels changed through getTab take effect only after this call.
        tab_station_type_condition.notifyDataChanged()
    }

    private fun postData(msg: String) {
        val model = EventBusModel<TabInfo>()
        model.flag = "tab"
        // The message carries a fixed first value and the count text; subscribers tell it apart by
        // the flag "tab".
        val tabInfo = TabInfo(1, msg)
        model.data = tabInfo
        EventBus.getDefault().post(model)

    }

    private fun initTabData() {
        val transformList = initTabMsg()
        // Fixed mode shares the width among the four tabs.
        tab_station_type_condition.setMode(QMUIBasicTabSegment.MODE_FIXED)
        val builder = tab_station_type_condition.tabBuilder()
        val size = transformList.size
        if (size > 0) {
            for (index in 0 until size) {
                // One tab per title, in list order, so a tab's index matches the keys of
                // resultForHigh and resultForCount.
                tab_station_type_condition.addTab(builder.setText(transformList[index]).build(requireContext()))
            }
        }
        val space = QMUIDisplayHelper.dp2px(requireContext(), 16)
        tab_station_type_condition.setIndicator(QMUITabIndicator(QMUIDisplayHelper.dp2px(requireContext(), 2), false, true))
        tab_station_type_condition.selectTab(0)
        tab_station_type_condition.setItemSpaceInScrollMode(space)
        tab_station_type_condition.setPadding(space, 0, space, 0)
        tab_station_type_condition.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Before the first load resultForHigh is empty, so this lookup returns null.
                defaultIndex = index
                roadStationAdapter?.setItems(resultForHigh[index])
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        })
        tab_station_type_condition.notifyDataChanged()
    }

    /**
     * Appends to tabTitles and returns that same list, so the labels start at zero until the first
     * load.
     */
    private fun initTabMsg(): List<String> {
        tabTitles.add("全部(0)")
        tabTitles.add("关闭(0)")
        tabTitles.add("管制(0)")
        tabTitles.add("拥堵(0)")
        return tabTitles
    }

    /**
     * 进行数据筛选，根据标题内 状态划分成不同的集合， 再对应不同的tab
     */

    private fun dealData(result: List<RoadConditionInfoRes>?) {
        // Titles are matched by substring, so one item whose title holds two keywords lands in two
        // tabs. allCount is the size of result, the number of items tab 0 lists.
        resultForHigh.clear()

       // One row can sit in several of these lists.
       val controls =mutableListOf<RoadConditionInfoRes>()
        val segment =mutableListOf<RoadConditionInfoRes>()
        val close =mutableListOf<RoadConditionInfoRes>()
        var controlsCount = 0
        var segmentCount = 0
        var closeCount = 0

        // Null or empty input skips the loop, so all three counts stay zero.
        if (result?.isNotEmpty() == true) {
            for (info in result) {
                // Rows without a title go only into tab 0.
                if (info.title != null) {
                    if (info.title!!.contains("管制")) {
                        controls.add(info)
                        controlsCount++
                    }
                    if (info.title!!.contains("拥堵")) {
                        segment.add(info)
                        segmentCount++
                    }
                    if (info.title!!.contains("关闭")) {
                        close.add(info)
                        closeCount++
                    }
                }
            }
        }
        // Example: titles "A管制", "B拥堵关闭" and "C" give 全部(3), 关闭(1), 管制(1) and 拥堵(1).
        val allCount = result?.size ?: 0
        // Tab 0 keeps the caller's list itself, which in the success path is stationList.
        resultForHigh[0] = result ?: arrayListOf()
        resultForHigh[1] = close
        resultForHigh[2] = controls
        resultForHigh[3] = segment

        // Each label is rebuilt from the fixed word plus its count, so it never builds on an older
        // count.
        resultForCount[0] = "全部($allCount)"
        resultForCount[1] = "关闭($closeCount)"
        resultForCount[2] = "管制($controlsCount)"
        resultForCount[3] = "拥堵($segmentCount)"
    }
}

/*
 * Shows road-condition events located at service areas in a pull-to-refresh list, optionally
 * filtered by a highway chosen from a selector. After the view exists, dealUI sets up the
 * loading-state wrapper, the refresh listener, the list adapter and the selector handlers.
 * initData then starts the highway-list request and the event request independently.
 * getRoadServiceDataSource is the one loader, reached from the first load, retry, pull-to-refresh,
 * highway selection and an empty highway response. Each event response updates the adapter and the
 * loading state, and posts a tab label with the count over the default EventBus.
 */
package com.dalrerio.travel.main.road.fragment

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.ui.RefreshUtil
import com.dalrerio.travel.base.ui.load.Gloading
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.db.navi.HighWayInfo
import com.dalrerio.travel.db.navi.SelectInfo
import com.dalrerio.travel.db.road.RoadConditionInfoReq
import com.dalrerio.travel.db.road.RoadConditionInfoRes
import com.dalrerio.travel.db.service.req.HighWayReq
import com.dalrerio.travel.main.road.adapter.ServiceRoadConditionAdapter
import com.dalrerio.travel.main.road.util.RoadConditionDataUtil
import com.dalrerio.travel.main.road.view.SelectorListView
import com.dalrerio.travel.main.road.view.SelectorView
import com.dalrerio.travel.main.road.vo.TabInfo
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.service.HighWayNetUtil
import com.qmuiteam.qmui.arch.QMUIFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class ServiceFragment : QMUIFragment() {
    private var refreshUtil: RefreshUtil? = null

    override fun onCreateView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_service, null)
    }

    /**
     * dealUI must run first: holder and roadServiceAdapter stay null until it does, and the
     * loaders reach them through ?., so earlier calls would silently skip them.
     */
    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        dealUI()
        initData()
    }

    /**
     * Both requests start at once. The first event load therefore uses the initial routeId, before
     * any highway has been chosen.
     */
    private fun initData() {
        getHighWayList()
        getRoadServiceDataSource()
    }

    /**
     * Wraps the refresh layout so it can swap in loading, empty and failed states. Retry from the
     * failed state reruns the event load.
     */
    private var holder: Gloading.Holder? = null
    /**
     * Selects between the refresh path and the load-more path in the loader and its callbacks.
     */
    private var isFirst = true
    private fun dealUI() {
        holder = Gloading.getDefault().wrap(view?.findViewById(R.id.refresh_layout))
        holder?.withRetry {
            getRoadServiceDataSource()
        }
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshUtil = RefreshUtil(requireContext(), refreshLayout, object : RefreshUtil.RefreshListener {
            override fun onRefresh() = getRoadServiceDataSource()
            // The event request has no paging, so a load-more gesture is finished at once.
            override fun onLoadMore() = refreshLayout.finishLoadmore()
        })

        val llManagerStore = LinearLayoutManager(activity)
        llManagerStore.orientation = LinearLayoutManager.VERTICAL
        view?.findViewById<RecyclerView>(R.id.rv_navi_road_service)?.layoutManager = llManagerStore
        roadServiceAdapter = ServiceRoadConditionAdapter(TravelApplication.getContext())
        view?.findViewById<RecyclerView>(R.id.rv_navi_road_service)?.adapter = roadServiceAdapter

        view?.findViewById<SelectorView>(R.id.selectorRoad)?.setDefaultText(routeName)
        // Picking highway index i marks it selected and stores its name and id. It then reloads
        // events for that id and toggles the selector with the new name. A null entry, or an entry
        // whose name or id is null, throws at the !!.
        view?.findViewById<SelectorListView>(R.id.rv_navi_road_condition_high)?.adapter?.setOnItemClickListener {
            view?.findViewById<SelectorListView>(R.id.rv_navi_road_condition_high)?.adapter?.setSelect(it)
            routeName = highList[it]?.name!!
            routeId = highList[it]?.id!!
            getRoadServiceDataSource()
            view?.findViewById<SelectorView>(R.id.selectorRoad)?.dealSelectorStatus(view!!.findViewById(R.id
                    .rv_navi_road_condition_high), routeName)
        }
        // With no highways loaded, tapping shows a toast instead of opening the list.
        view?.findViewById<SelectorView>(R.id.selectorRoad)?.setOnClickListener {
            if (highList.isEmpty()) {
                ToastManager.getInstance(activity).show("暂无高速信息")
            } else {
                view?.findViewById<SelectorView>(R.id.selectorRoad)?.dealSelectorStatus(view!!.findViewById(R.id
                        .rv_navi_road_condition_high), routeName)
            }
        }


    }

    private var roadServiceAdapter: ServiceRoadConditionAdapter? = null
    /**
     * Holds what the adapter shows. While it is empty, a load shows the full-page loading state.
     */
    private var serviceList = mutableListOf<RoadConditionInfoRes>()
    private var highList: List<SelectInfo?> = ArrayList()
    private var routeName = "所属高速"
    private var routeId = ""
    private fun getRoadServiceDataSource() {
        val conditionInfoReq = RoadConditionInfoReq()
        if (isFirst) {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setLoadmoreFinished(false)
        }
        // With rows already showing, a refresh keeps them visible instead of covering them with
        // the loading page.
        if (serviceList.size <= 0) {
            holder?.showLoading()
        }
        conditionInfoReq.routeId = routeId
        conditionInfoReq.location = "服务区"
        HighWayNetUtil().getServiceEvent(conditionInfoReq, object : ResultObjectCallBack<List<RoadConditionInfoRes>> {
            // When isFirst is true the list is replaced, not appended. For example, 4 results
            // leave 4 rows and post the label 服务区(4).
            override fun success(result: List<RoadConditionInfoRes>) {
                if (isFirst) {
                    serviceList.clear()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadmore()
                }
                serviceList.addAll(result)
                roadServiceAdapter?.setItems(serviceList)
                refreshUtil?.noMoreData(result.size)
                holder?.showLoadSuccess()
                postData("服务区(${serviceList.size})")
            }

            // On the isFirst path the full-page failed state appears, offering retry; otherwise
            // only a toast is shown and load-more is marked failed.
            override fun fail() {
                if (isFirst) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh(false)
                    holder?.showLoadFailed()
                } else {
                    ToastManager.getInstance(activity).show("服务区信息获取失败！")
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadmore(false)
                }
            }

            // The label always reports 0 here. On the other path, load-more is marked finished so
            // no further load-more is triggered.
            override fun dataNone() {
                if (isFirst) {
                    holder?.showEmpty()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                } else {
                    ToastManager.getInstance(activity).show("暂无更多数据")
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setLoadmoreFinished(true)
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadmore()
                }
                postData("服务区(0)")
            }
        })
    }

    /**
     * Posts an EventBusModel with flag "tab" and a TabInfo carrying the message to any subscriber
     * on the default bus.
     */
    private fun postData(msg: String) {
        EventBusModel<Any>().apply {
            flag = "tab"
            data = TabInfo(2, msg)
        }.let {
            EventBus.getDefault().post(it)
        }
    }

    /**
     * The response is converted by RoadConditionDataUtil.dealHighWay, and the result feeds both
     * highList and the selector list. An empty response triggers another event load, so events are
     * requested twice in that case.
     */
    private fun getHighWayList() {
        val highWayReq = HighWayReq()
        HighWayNetUtil().getHighWayListInfo(highWayReq, object : ResultObjectCallBack<List<HighWayInfo>> {
            override fun success(result: List<HighWayInfo>?) {
                highList = RoadConditionDataUtil.dealHighWay(result)
                view?.findViewById<SelectorListView>(R.id.rv_navi_road_condition_high)?.adapter?.setItems(highList)
            }

            override fun fail() {
                ToastManager.getInstance(activity).show("高速信息获取失败！")
            }

            override fun dataNone() {
                ToastManager.getInstance(activity).show("暂无信息！")
                getRoadServiceDataSource()
            }

        })
    }
}

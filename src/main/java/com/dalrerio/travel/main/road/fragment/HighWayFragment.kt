/*
 * Shows highway traffic conditions in one of two modes. Near mode lists nearby events filtered by
 * city and keyword, and highway mode lists roads filtered by route name; both split the results
 * into six category tabs. The nearEvent flag, set by a radio switch, decides which request
 * getDataSource sends, which adapter is bound to the shared RecyclerView and which branch dealData
 * takes. Each network callback hands the response to dealData, which rebuilds the per-tab lists
 * and count labels keyed 0 to 5; resetTabData then writes the labels into the tabs, the adapter
 * gets the selected tab's list, and postData sends a total label over EventBus. Tab changes only
 * read these cached lists and send no request. The tab bar must exist before any callback runs,
 * and initView ensures this by building it first.
 */
package com.dalrerio.travel.main.road.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.ui.load.Gloading
import com.dalrerio.travel.db.BaseDicType
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.db.base.BaseInfoReq
import com.dalrerio.travel.db.base.BaseInfoRes
import com.dalrerio.travel.db.navi.HighWayInfo
import com.dalrerio.travel.db.navi.SelectInfo
import com.dalrerio.travel.db.road.NearRoadConditionInfoRes
import com.dalrerio.travel.db.road.RoadConditionInfoRes
import com.dalrerio.travel.db.service.req.HighWayReq
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil
import com.dalrerio.travel.main.road.adapter.HighWayAdapter
import com.dalrerio.travel.main.road.adapter.NearEventAdapter
import com.dalrerio.travel.main.road.adapter.RoadConditionSelectAdapter
import com.dalrerio.travel.main.road.util.RoadConditionDataUtil
import com.dalrerio.travel.main.road.view.FuzzySearchView
import com.dalrerio.travel.main.road.view.SelectorListView
import com.dalrerio.travel.main.road.view.SelectorView
import com.dalrerio.travel.main.road.vo.TabInfo
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.city.BaseDataNetUtil
import com.dalrerio.travel.net.service.HighWayNetUtil
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

import org.greenrobot.eventbus.EventBus

/**
 * 高速路况
 */
class HighWayFragment : QMUIFragment() {
    /**
     * Wraps the RecyclerView with Gloading to switch between loading, success, failed and empty
     * views; it stays null until onViewCreated runs.
     */
    private var holder: Gloading.Holder? = null
    /**
     * Holds the highway-mode lists for each tab, keyed 0 (全部) to 5 (其他); dealData rebuilds it on
     * every response.
     */
    private val resultForHigh: MutableMap<Int, List<HighWayInfo?>?> = LinkedHashMap()
    /**
     * Holds the near-mode lists under the same keys; it stays empty when the response has no
     * events, so lookups then return null.
     */
    private val resultForNear: MutableMap<Int, List<RoadConditionInfoRes?>?> = LinkedHashMap()
    /**
     * Holds tab labels such as 管制(3), under the same index that resetTabData reads.
     */
    private val resultForCount: MutableMap<Int, String?> = LinkedHashMap()
    /**
     * Starts as the placeholder 区域, which getNearEventInfo treats like 全部 and sends as an empty
     * city, so near requests have no city filter until a city is picked.
     */
    private var cityName: String = "区域"
    private var cityId: String = ""
    /**
     * Filled from the area response; its positions match the items of the city selector adapter,
     * so a clicked position indexes both.
     */
    private var areaList: List<SelectInfo?>? = ArrayList()
    /**
     * True means near mode (city selector shown, NearEventAdapter bound, near request sent); false
     * means the highway list.
     */
    private var nearEvent = true
    var tabTitles: ArrayList<String> = ArrayList()
    var highWayAdapter: HighWayAdapter? = null
    var nearEventAdapter: NearEventAdapter? = null
    /**
     * Index of the selected tab, kept across reloads so that a new response fills the tab the user
     * is looking at.
     */
    private var defaultIndex = 0
    /**
     * Counters reset to 0 on each dealData pass; in highway mode they add up per-road numbers, and
     * in near mode they count matching events.
     */
    var allCount = 0
    var controlsCount = 0
    var segmentCount = 0
    var accidentCount = 0
    var constructionCount = 0
    var otherCount = 0
    override fun onCreateView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_high_way, null)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化加载
        holder = Gloading.getDefault().wrap(this.view?.findViewById<View>(R.id.rv_road_high_way))
        // Retry sends the current mode's request again with the current city and search text; it
        // does not reload the area list.
        holder?.withRetry(Runnable {
            //点击重新加载时调用
            getDataSource()
        })
        initView()
    }

    /**
     * Order matters: the tabs are built before any callback can call resetTabData, and the
     * adapters exist before getDataSource binds them. The first data load comes from getAreaList,
     * once the current city is found in the list. If no name matches, nothing loads until the user
     * searches, switches mode or picks a city.
     */
    public fun initView() {
        initTabData()
        //初始化组件信息
        dealUI()
        //默认显示附近
        setSelectViewCityVisibility()
        //获取城市列表
        getAreaList()
    }

    private fun dealUI() {
        val listManager = LinearLayoutManager(activity)
        listManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_road_high_way).setLayoutManager(listManager)
        highWayAdapter = HighWayAdapter(requireContext())
        nearEventAdapter = NearEventAdapter(requireContext())


        requireView().findViewById<SelectorView>(R.id.select_view_city).setDefaultText(cityName)
        // A user click passes showList true, so the selector is updated through dealSelectorStatus
        // rather than dealSelectorStatusNotShowList.
        requireView().findViewById<SelectorListView>(R.id.citySelector).adapter
            .setOnItemClickListener { position ->
                getDataSourceByCity(true, position)
            }
        requireView().findViewById<SelectorView>(R.id.select_view_city)
            .setOnClickListener(View.OnClickListener {
                // An empty list means the area request has not yet succeeded, so a click asks for
                // it again instead of calling dealSelectorStatus with no cities.
                if (areaList!!.isEmpty()) {
                    getAreaList()
                } else {
                    requireView().findViewById<SelectorView>(R.id.select_view_city).dealSelectorStatus(requireView().findViewById<SelectorListView>(R.id.citySelector),
                        cityName
                    )
                }
            })

        requireView().findViewById<FuzzySearchView>(R.id.fuzzy_search).setHintText("请输入关键词")
        // The search action reloads the current mode: highway mode sends the text as the route
        // name, near mode as the search key.
        requireView().findViewById<FuzzySearchView>(R.id.fuzzy_search)
            .setActionListener {
                getDataSource()
            }

        requireView().findViewById<RadioGroup>(R.id.rg_switch)
            .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.rb_high_way_list) {
                    nearEvent = false
                }
                if (checkedId == R.id.rb_high_way_near) {
                    nearEvent = true
                }
                // Visibility is set before reloading, so the city selector shows only in near
                // mode, the only request that sends a city.
                setSelectViewCityVisibility()
                getDataSource()
            })
    }

    private fun setSelectViewCityVisibility() {
        if (nearEvent) {
            requireView().findViewById<SelectorView>(R.id.select_view_city).visibility = View.VISIBLE
        } else {
            requireView().findViewById<SelectorView>(R.id.select_view_city).visibility = View.GONE
        }
    }


    private fun getDataSourceByCity(showList: Boolean, position: Int) {
            val adapter: RoadConditionSelectAdapter? = requireView().findViewById<SelectorListView>(R.id.citySelector).adapter
            adapter?.setSelect(
                position
            )
            // The entry, its name and its id must be non-null and position must be a valid index
            // into areaList, or this throws.
            cityName = areaList!![position]?.name!!
            cityId = areaList!![position]?.id!!
            // The reload reads cityName, so cityName must be assigned first; in highway mode the
            // new city is stored, but the request does not send it.
            getDataSource()
            // True comes from a user click, false from the automatic pick in getAreaList.
            if (showList) {
                requireView().findViewById<SelectorView>(R.id.select_view_city).dealSelectorStatus(requireView().findViewById<SelectorListView>(R.id.citySelector), cityName)
            } else {
                requireView().findViewById<SelectorView>(R.id.select_view_city).dealSelectorStatusNotShowList(requireView().findViewById<SelectorListView>(R.id.citySelector), cityName)
            }



    }

    /**
     * 获取数据方法
     */
    private fun getDataSource() {
        // Near mode clears its adapter before loading, so events for the old city or keyword do
        // not show while the request runs; highway mode keeps its old rows until the response
        // arrives.
        if (nearEvent) {
            requireView().findViewById<RecyclerView>(R.id.rv_road_high_way).setAdapter(nearEventAdapter)
            nearEventAdapter?.clearItems()
            getNearEventInfo()
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_road_high_way).setAdapter(highWayAdapter)
            getHighWayDataSource()
        }
    }

    private fun getAreaList() {
        val areaInfoReq = BaseInfoReq(BaseDicType.CITY.typeId)
        BaseDataNetUtil().getAreaListInfo(areaInfoReq, object : ResultObjectCallBack<List<BaseInfoRes>?> {
            public override fun success(result: List<BaseInfoRes>?) {
                // The callback can arrive after the view is destroyed, when requireView would
                // throw IllegalStateException, so the result is dropped; every callback below does
                // the same check.
                if (view == null) return
                areaList = RoadConditionDataUtil.dealAreaWay(result);
                val adapter: RoadConditionSelectAdapter? = requireView().findViewById<SelectorListView>(R.id.citySelector).adapter
                adapter?.setItems(areaList!!)
                // Takes the first entry whose name equals the current position's city and selects
                // it without showing the list, which also starts the first data load.
                for (i in areaList!!.indices) {
                    if (CurrentPositionUtil.getCity() == areaList!![i]!!.name) {
                        getDataSourceByCity(false, i)
                        break
                    }
                }

            }

            // A failed area request leaves areaList as it was, so the next selector click tries
            // again.
            public override fun fail() {
            }


            public override fun dataNone() {
            }
        })
    }

    private fun getHighWayDataSource() {
        holder?.showLoading()
        val highReq = HighWayReq();
        // Only the search text is sent; the highway request carries no city.
        highReq.setRouteName(requireView().findViewById<FuzzySearchView>(R.id.fuzzy_search).getSearchContent())
        HighWayNetUtil().getHighWayListInfo(highReq, object : ResultObjectCallBack<List<HighWayInfo?>?> {
            public override fun success(result: List<HighWayInfo?>?) {
                if (view == null) return
                // The total label is posted before dealData rebuilds the counts.
                postData("高速(" + result?.size + ')')
                dealData(result!!, null)
                resetTabData();
                // Shows the selected tab's list rather than tab 0, so a reload keeps the user's
                // category.
                highWayAdapter?.setItems(resultForHigh[defaultIndex])
                holder?.showLoadSuccess()
            }

            // Failure sets all tab labels to zero but posts no total and leaves the adapter items
            // as they were; the holder shows its failed view.
            public override fun fail() {
                if (view == null) return
                holder?.showLoadFailed()
                dealData(null, null)
                resetTabData()
            }


            // No data shows the empty view, posts 高速(0) and sets every tab label to zero.
            public override fun dataNone() {
                if (view == null) return
                holder?.showEmpty()
                postData("高速(0)")
                dealData(null, null)
                resetTabData()
            }
        })
    }

    private fun getNearEventInfo() {
        holder?.showLoading()
        val nearReq = HighWayReq();
        // Both 全部 and the placeholder 区域 mean no city filter.
        nearReq.setCity(if (cityName == "全部" || cityName == "区域") "" else cityName)
        nearReq.setSearchKey(requireView().findViewById<FuzzySearchView>(R.id.fuzzy_search).getSearchContent())
        nearReq.setPageNo(0);
        nearReq.setPageSize(0);
        HighWayNetUtil().getNearEventInfo(nearReq, object : ResultObjectCallBack<NearRoadConditionInfoRes> {
            public override fun success(result: NearRoadConditionInfoRes) {
                if (view == null) return
                // Success is shown before the list is checked; an empty list then switches the
                // holder to the empty view.
                holder?.showLoadSuccess()
                // An empty or null list is handled like dataNone: the total is 0 and all tabs are
                // zeroed.
                if (result.list != null && !result.list!!.isEmpty()) {
                    postData("高速(" + result.list!!.size + ")")
                    dealData(null, result.list)
                    resetTabData();
                    // With a non-empty list all six keys exist, so this lookup returns a list.
                    nearEventAdapter?.setItems(resultForNear[defaultIndex])
                } else {
                    holder?.showEmpty()
                    postData("高速(0)")
                    dealData(null, null)
                    resetTabData()
                }
            }

            public override fun fail() {
                if (view == null) return
                holder?.showLoadFailed()
                dealData(null, null)
                resetTabData()
            }


            public override fun dataNone() {
                if (view == null) return
                holder?.showEmpty()
                postData("高速(0)")
                dealData(null, null)
                resetTabData()
            }
        })
    }

    /**
     * 处理服务器返回的数据
     * @param result
     * @param nearResult
     */
    fun dealData(result: List<HighWayInfo?>?, nearResult: List<RoadConditionInfoRes?>?) {
        // Counters and lists are emptied before each pass so the tabs show only the latest
        // response; dealNearData fills resultForNear only when the list is non-empty.
        resultForHigh.clear()
        resultForNear.clear()
        resultForCount.clear()
        allCount = 0
        controlsCount = 0
        segmentCount = 0
        accidentCount = 0
        constructionCount = 0
        otherCount = 0
        // The branch follows nearEvent, not which argument is non-null; the other mode's argument
        // is ignored.
        if (nearEvent) {
            dealNearData(nearResult)
        } else {
            dealHighWayData(result)
        }
        // Tab counts are sums of category counts, not list sizes. In highway mode one road with 3
        // controls and 2 accidents gives 管制(3), 事故(2) and 全部(5), while tab 0 lists one road.
        // In near mode 全部 is the number of events tab 0 lists.
        allCount = if (nearEvent) nearResult?.size ?: 0 else controlsCount + segmentCount + accidentCount + constructionCount + otherCount
        // Keys 0 to 5 follow the tab order of initTabMsg, which resetTabData relies on when it
        // reads by index.
        resultForCount[0] = "全部($allCount)"
        resultForCount[1] = "管制($controlsCount)"
        resultForCount[2] = "拥堵($segmentCount)"
        resultForCount[3] = "事故($accidentCount)"
        resultForCount[4] = "施工($constructionCount)"
        resultForCount[5] = "其他($otherCount)"
    }

    /**
     * 附近路况处理
     * @param nearResult
     */
    private fun dealNearData(nearResult: List<RoadConditionInfoRes?>?) {
        //管制
        val controls: MutableList<RoadConditionInfoRes?> = ArrayList<RoadConditionInfoRes?>()
        val segment: MutableList<RoadConditionInfoRes?> = ArrayList<RoadConditionInfoRes?>()
        val accident: MutableList<RoadConditionInfoRes?> = ArrayList<RoadConditionInfoRes?>()
        val construction: MutableList<RoadConditionInfoRes?> = ArrayList<RoadConditionInfoRes?>()
        val other: MutableList<RoadConditionInfoRes?> = ArrayList<RoadConditionInfoRes?>()
        // On null or empty input resultForNear stays empty, and all near counts stay 0.
        if (nearResult == null || nearResult.isEmpty()) {
        } else {
            for (info in nearResult) {
                // Each event and its title must be non-null or this throws. Matching is by
                // substring, so an event whose title has none of the five words shows only in tab
                // 0.
                val title = info!!.title!!
                // Checks are independent, so a title holding both 管制 and 施工 lands in both lists
                // and adds 1 to each count, while 全部 counts it once.
                if (title.contains("管制")) {
                    controls.add(info)
                    controlsCount++
                }
                if (title.contains("拥堵")) {
                    segment.add(info)
                    segmentCount++
                }
                if (title.contains("事故")) {
                    accident.add(info)
                    accidentCount++
                }
                if (title.contains("施工")) {
                    construction.add(info)
                    constructionCount++
                }
                if (title.contains("其他")) {
                    other.add(info)
                    otherCount++
                }
            }
            // Tab 0 holds the response list itself, including events that matched no category.
            resultForNear.put(0, nearResult);
            resultForNear.put(1, controls)
            resultForNear.put(2, segment)
            resultForNear.put(3, accident)
            resultForNear.put(4, construction)
            resultForNear.put(5, other)
        }
    }

    /**
     * 高速路况处理
     * @param result
     */
    private fun dealHighWayData(result: List<HighWayInfo?>?) {
        val controls: MutableList<HighWayInfo?> = ArrayList<HighWayInfo?>()
        val segment: MutableList<HighWayInfo?> = ArrayList<HighWayInfo?>()
        val accident: MutableList<HighWayInfo?> = ArrayList<HighWayInfo?>()
        val construction: MutableList<HighWayInfo?> = ArrayList<HighWayInfo?>()
        val other: MutableList<HighWayInfo?> = ArrayList<HighWayInfo?>()
        if (result == null || result.isEmpty()) {
        } else {
            for (info in result) {
                // Each road must be non-null. A road joins a category list when its number is
                // above 0, and the count grows by that number, so the tabs show event totals while
                // the lists show roads.
                if (info!!.controlsNumber > 0) {
                    controls.add(info)
                    controlsCount += info.controlsNumber
                }
                if (info.segmentNumber > 0) {
                    segment.add(info)
                    segmentCount += info.segmentNumber
                }
                if (info.accidentNumber > 0) {
                    accident.add(info)
                    accidentCount += info.accidentNumber
                }
                if (info.constructionNumber > 0) {
                    construction.add(info)
                    constructionCount += info.constructionNumber
                }
                if (info.otherNumber > 0) {
                    other.add(info)
                    otherCount += info.otherNumber
                }
            }
        }
        // A null response is stored as an empty list, so in highway mode all six keys always map
        // to a list.
        resultForHigh.put(0, result ?: ArrayList())
        resultForHigh.put(1, controls)
        resultForHigh.put(2, segment)
        resultForHigh.put(3, accident)
        resultForHigh.put(4, construction)
        resultForHigh.put(5, other)
    }

    private fun postData(msg: String) {
        // Sends the label on the default EventBus under the flag "tab", for subscribers outside
        // this fragment.
        val model = EventBusModel<TabInfo>()
        model.setFlag("tab")
        val tabInfo = TabInfo(0, msg)
        model.setData(tabInfo)
        EventBus.getDefault().post(model)
    }

    /**
     * 初始化tab栏数据
     */
    private fun initTabData() {
        // Removing existing tabs first keeps repeated calls from adding a second set.
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).reset()
        initTabMsg()
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).setMode(QMUIBasicTabSegment.MODE_FIXED)
        val builder: QMUITabBuilder = requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).tabBuilder()
        val size: Int = tabTitles.size
        // One tab is added per title, giving six tabs that match the keys dealData writes.
        for (i in 0 until size) {
            requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).addTab(builder.setText(tabTitles[i]).build(requireContext()))
        }
        val space: Int = QMUIDisplayHelper.dp2px(requireContext(), 16)
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).setIndicator(QMUITabIndicator(QMUIDisplayHelper.dp2px(requireContext(), 2), false, true))
        // Tab 0 is selected before the listener is added, so defaultIndex keeps its starting value
        // of 0.
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).selectTab(0)
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).setItemSpaceInScrollMode(space)
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).setPadding(space, 0, space, 0)
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            // Switching tabs only swaps in the cached list for that index, with no request; in
            // near mode with no events the lookup gives null.
            public override fun onTabSelected(index: Int) {
                defaultIndex = index
                if (nearEvent) {
                    nearEventAdapter?.setItems(resultForNear[index])
                } else {
                    highWayAdapter?.setItems(resultForHigh[index])
                }

            }

            public override fun onTabUnselected(index: Int) {
            }



            public override fun onTabReselected(index: Int) {
            }

            public override fun onDoubleTap(index: Int) {
            }
        })
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).notifyDataChanged()
    }

    private fun initTabMsg(): List<String> {
        // Clearing first means the list holds exactly these six titles after each call; the
        // returned list is tabTitles itself.
        tabTitles.clear()
        tabTitles.add("全部(0)")
        tabTitles.add("管制(0)")
        tabTitles.add("拥堵(0)")
        tabTitles.add("事故(0)")
        tabTitles.add("施工(0)")
        tabTitles.add("其他(0)")
        return tabTitles
    }

    /**
     * 重新设置tab栏数据
     */
    private fun resetTabData() {
        // Only the tab texts change, and tabTitles keeps its zero titles. Labels are read by
        // index, so dealData must run first; a missing key gives a null text.
        for (i in 0 until tabTitles.size) {
            requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).getTab(i).setText(resultForCount.get(i))
        }
        requireView().findViewById<QMUITabSegment>(R.id.tab_road_type_condition).notifyDataChanged()
    }

    /**
     * Adds nothing to the inherited teardown; callbacks still pending rely on their view checks.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

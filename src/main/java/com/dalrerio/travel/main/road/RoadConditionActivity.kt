/*
 * Shows road conditions as a tab strip over a swipeable pager of three fragments. onCreate wires
 * the toolbar, then initData builds one tab per entry in tabTitles, fills fragmentList and
 * attaches an adapter that pairs title i with fragment i. Later, EventBus events flagged "tab"
 * rewrite one title through resetTabMsg, which keeps tabTitles and the visible tab text in step.
 */
package com.dalrerio.travel.main.road

import android.content.Intent
import android.os.Bundle
import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.main.mainPage.navi.NaviTripActivity
import com.dalrerio.travel.main.road.fragment.HighWayFragment
import com.dalrerio.travel.main.road.fragment.ServiceFragment
import com.dalrerio.travel.main.road.fragment.StationFragment
import com.dalrerio.travel.main.road.view.NaviToolBar
import com.dalrerio.travel.main.road.vo.TabInfo
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class RoadConditionActivity : BaseActivity() {
    /**
     * Built during construction, before onCreate runs. Its order must match the order in
     * initFragments, since the adapter pairs titles and fragments by index.
     */
    var tabTitles: MutableList<String>  =  initTabMsg()
    var fragmentList:MutableList<QMUIFragment>  = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once. When true, leaving through the toolbar's map action opens NaviTripActivity
        // before this screen closes.
        val needPopNaviMap = intent.getBooleanExtra("NeedPopNaviMap",false)
        setContentView(R.layout.activity_road_condition)
        findViewById<NaviToolBar>(R.id.toolbar_road_condition_list).setCallBack(object : NaviToolBar.Callback {
            override fun popNaviMap() {
                if (needPopNaviMap){
                    startActivity(Intent(this@RoadConditionActivity,NaviTripActivity::class.java))
                }
                // Runs in both cases, so this action always closes the screen.
                finish()
            }

            override fun popNaviList() {
                super.popNaviList()
            }
        })

        findViewById<NaviToolBar>(R.id.toolbar_road_condition_list).cancelNaviListBtnClick()

        initData()

    }

    private fun initData() {
        // One builder serves every tab. Each pass only swaps the text before build, so all tabs
        // share the builder's other settings.
        val builder = findViewById<QMUITabSegment>(R.id.tab_road_condition).tabBuilder()
        val tabsSize = tabTitles.size
        if (tabsSize>0){
            for (i in 0 until tabsSize) {
                findViewById<QMUITabSegment>(R.id.tab_road_condition).addTab(
                        builder
                                .setText(tabTitles[i])
                                .build(this )
                )
            }
        }
        // 16dp both spaces the tabs in scroll mode and pads the strip on the left and right. The
        // indicator below is 2dp.
        val gap: Int = QMUIDisplayHelper.dp2px(this, 16)
        findViewById<QMUITabSegment>(R.id.tab_road_condition).setIndicator(QMUITabIndicator(QMUIDisplayHelper.dp2px(this, 2), false, true))
        findViewById<QMUITabSegment>(R.id.tab_road_condition).setItemSpaceInScrollMode(gap)
        findViewById<QMUITabSegment>(R.id.tab_road_condition).setPadding(gap, 0, gap, 0)
        // Must run before the adapter is attached, because getCount reads fragmentList.size.
        initFragments()
        val adapter = object : QMUIFragmentPagerAdapter(supportFragmentManager){
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): QMUIFragment {
                return fragmentList[position]
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabTitles[position]
            }

        }
        findViewById<QMUIViewPager>(R.id.contentViewPager).adapter = adapter
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the other fragments.
        findViewById<QMUIViewPager>(R.id.contentViewPager).offscreenPageLimit = 3
        findViewById<QMUITabSegment>(R.id.tab_road_condition).setupWithViewPager(findViewById<QMUIViewPager>(R.id.contentViewPager))
    }

    /**
     * Events with any other flag are ignored. A "tab" event must carry data with a non-null index
     * and content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = false)
    fun receiveNewMsg(model: EventBusModel<TabInfo>) {
        if (model.flag == "tab") {
            val tabInfo = model.data
            resetTabMsg(tabInfo?.index!!, tabInfo?.content!!)
        }
    }

    /**
     * index must fall within the tabs built in initData, which is 0 to 2 here. Updating tabTitles
     * keeps getPageTitle in step with the tab text, and notifyDataChanged redraws the strip.
     */
    fun resetTabMsg(index: Int, msg: String) {
        tabTitles[index] = msg
        findViewById<QMUITabSegment>(R.id.tab_road_condition).getTab(index).setText(msg)
        findViewById<QMUITabSegment>(R.id.tab_road_condition).notifyDataChanged()
    }

    private fun initTabMsg(): MutableList<String> {
        val titles: MutableList<String> = ArrayList()
        titles.add("高速")
        titles.add("收费站")
        titles.add("服务区")
        return titles
    }

    private fun initFragments() {
        fragmentList.add(HighWayFragment())
        fragmentList.add(StationFragment())
        fragmentList.add(ServiceFragment())

    }

}

/*
 * Shows the grouped function grid in four columns. The span lookup reads the adapter's items, so
 * each title row fills a whole line and each function tile takes one column. initData builds the
 * list once, and it is handed to the adapter before the adapter is attached to the RecyclerView.
 */
package com.dalrerio.travel.main.mainPage.home

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.toolbar.ToolBar
import com.dalrerio.travel.db.home.FunctionMoreItemModel
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil
import com.dalrerio.travel.main.mainPage.home.adapter.MoreItemAdapter

/**
 * 首页功能的更多
 * */
class MoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)

        initView()
    }

    private fun initView() {
        findViewById<ToolBar>(R.id.toolBar_more).setTitle("更多")
        val adapter = MoreItemAdapter(this)
        val manager = GridLayoutManager(this, 4)
        // The lookup indexes adapter.itemList by position, so it relies on the adapter holding the
        // same list the RecyclerView displays.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return if (adapter.itemList[position].type == MoreItemAdapter.Type_Title){
                    4
                }else{
                    1
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_more).layoutManager = manager

        // Items are set before the adapter is attached, so the first layout pass already sees the
        // full list.
        adapter.setItems(initData())
        findViewById<RecyclerView>(R.id.rv_more).adapter = adapter
    }



    private fun initData(): List<FunctionMoreItemModel> {
        val result = mutableListOf<FunctionMoreItemModel>()
        // Title entries use the positional name and type constructor, while function tiles pass
        // name, icon, url and isH5Url.
        result.add(FunctionMoreItemModel("景点美食", MoreItemAdapter.Type_Title))
        result.add(FunctionMoreItemModel(name = "云游山西", icon = R.mipmap.ic_more_yunyoushanx, url = "http://m.yyshanxi.com/",isH5Url = 0))

        result.add(FunctionMoreItemModel("ETC服务", MoreItemAdapter.Type_Title))
        // Latitude and longitude are read once, when the list is built, so the link carries the
        // position from the moment the page opened.
        result.add(FunctionMoreItemModel(name = "ETC网点", icon = R.mipmap.ic_more_etc, url = "AppRoadEtcList?lat=${CurrentPositionUtil.getCurrentLat()}&lng=${CurrentPositionUtil.getCurrentLng()}",isH5Url = 1))

        result.add(FunctionMoreItemModel("个性服务", MoreItemAdapter.Type_Title))
        // Like the ETC entry, this one uses isH5Url 1 with a relative path rather than a full
        // address.
        result.add(FunctionMoreItemModel(name = "路况订阅", icon = R.mipmap.ic_more_road_subscribe, url = "appRouteSubscription?",isH5Url = 1))
        return result
    }
}

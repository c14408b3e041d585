/*
 * Shows the function grid without group titles and adds an audio entry. The adapter reports taps
 * on that entry through CallBack.playAudio, which adds a player view and keeps it in
 * playAudioView. onPause passes that view to PlayAudioHelp for removal and clears the field, so
 * the player is removed each time the page pauses.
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
import com.dalrerio.travel.main.media.PlayAudioHelp
import com.dalrerio.travel.main.media.view.PlayAudioView

/**
 * 首页功能的更多（无分组）
 * */
class MoreNoGroupActivity : BaseActivity() {
    /**
     * Holds the player view added by this page; it is null until one is added and again after
     * onPause.
     */
    private var playAudioView: PlayAudioView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)

        initView()
    }

    override fun onPause() {
        super.onPause()
        // The view is passed even when it is null, for example when no audio was started.
        PlayAudioHelp.destroyPlayAudioView(playAudioView, this)
        playAudioView = null
    }
    private fun initView() {
        findViewById<ToolBar>(R.id.toolBar_more).setTitle("更多")
        val adapter = MoreItemAdapter(this)
        adapter.callBack = object : MoreItemAdapter.CallBack{
            override fun playAudio() {
                // When getPlayAudioViewStatus returns true, nothing is added and playAudioView
                // keeps its current value.
                if (PlayAudioHelp.getPlayAudioViewStatus()){
                    return
                }
                playAudioView = PlayAudioHelp.addPlayAudioView(this@MoreNoGroupActivity, true)
            }

        }
        val manager = GridLayoutManager(this, 4)
        // initData adds no title entries, so every tile takes one column here; the title case only
        // matters if a title item is added to the list.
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

        adapter.setItems(initData())
        findViewById<RecyclerView>(R.id.rv_more).adapter = adapter
    }



    private fun initData(): List<FunctionMoreItemModel> {
        val result = mutableListOf<FunctionMoreItemModel>()

        // The position is captured once at build time, so the link keeps the coordinates from when
        // the page opened.
        result.add(FunctionMoreItemModel(name = "ETC网点", icon = R.mipmap.ic_more_etc, url = "AppRoadEtcList?lat=${CurrentPositionUtil.getCurrentLat()}&lng=${CurrentPositionUtil.getCurrentLng()}",isH5Url = 1))
        result.add(FunctionMoreItemModel(name = "路况订阅", icon = R.mipmap.ic_more_road_subscribe, url = "appRouteSubscription?",isH5Url = 1))
        result.add(FunctionMoreItemModel(name = "游山西", icon = R.mipmap.ic_more_yunyoushanx, url = "http://m.yyshanxi.com/",isH5Url = 0))
        // The audio entry has no url and takes its name from FunctionTypeEnum, so its tap is
        // handled through the callback rather than a link.
        result.add(FunctionMoreItemModel(name = FunctionTypeEnum.PALY_SHANXI_AUDIO.getName(), icon = R.mipmap.ic_play_audio_logo, url = null,isH5Url = 0))
        return result
    }
}

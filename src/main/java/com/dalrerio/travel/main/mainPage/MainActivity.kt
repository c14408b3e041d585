/*
 * Hosts the main screen, which has four tab pages in a ViewPager tied to the bottom bar `bbl`. It
 * also runs a location client that posts changed positions over EventBus, checks the app version
 * on resume, and handles the back key. onCreate runs the permission checks, starts location,
 * builds the pager and then sets up the audio view. onDestroy stops the location client and tears
 * down the audio view. Events reaching reciveNewMsg with flag "logout" finish the activity, and
 * events with flag "open_gps" restart location.
 */
package com.dalrerio.travel.main.mainPage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.dialog.SystemDialog
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.fragment.BaseFragment
import com.dalrerio.travel.base.ui.DensityUtil
import com.dalrerio.travel.base.util.AppUtil
import com.dalrerio.travel.base.util.FileUtil
import com.dalrerio.travel.base.util.LoggerUtil
import com.dalrerio.travel.base.util.PermissionUtil
import com.dalrerio.travel.base.util.UpdateVersionManager
import com.dalrerio.travel.db.AppVersion
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.main.help.util.MapUtil
import com.dalrerio.travel.main.mainPage.fragment.HomeFragment
import com.dalrerio.travel.main.mainPage.fragment.MarketFragment
import com.dalrerio.travel.main.mainPage.fragment.MineFragment
import com.dalrerio.travel.main.mainPage.fragment.NaviFragment
import com.dalrerio.travel.main.media.PlayAudioHelp
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.user.UserNetUtil
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class MainActivity : BaseActivity() {
    /**
     * Kept as a field because onKeyDown asks this page whether it can go back before any exit
     * handling.
     */
    var marketFragment: MarketFragment = MarketFragment()
    var locationClient: LocationClient?=null
    /**
     * True only during the two-second window after a first back press, and set back to false by
     * the timer thread.
     */
    var isExit: Boolean = false
    /**
     * Set only once an update dialog has been shown. A failed request, an empty result or a
     * same-version result leaves it false, so the check repeats on every resume.
     */
    private var hasShowUpdateVersion = false
    override fun onCreate(savedInstanceState: Bundle?) {
        y = DensityUtil.dp2px(this@MainActivity, 58f)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        PermissionUtil.isStorageWritable(this)
        PermissionUtil.isHasCallPermission(this)
        PermissionUtil.isPhoneStatue(this)
        PermissionUtil.isNetState(this)
        PermissionUtil.isHasLocatPermission(this)

        // startLocation stops a running client first, so calling it again from reciveNewMsg
        // replaces the client rather than adding a second one.
        startLocation()
        initData()
        PlayAudioHelp.initAudioSurfaceView(this)
    }

    private fun initData() {

        // With four pages, a limit of 4 keeps every page alive, so switching tabs never destroys
        // one.
        viewPager.setOffscreenPageLimit(4)
        val adapter = MyAdapter(supportFragmentManager)
        // The order of the adds sets the tab positions: 0 home, 1 navi, 2 market, 3 mine.
        adapter.mFragmentList.add(HomeFragment())
        adapter.mFragmentList.add(NaviFragment())
        // The same instance held in the field goes into the adapter, so onKeyDown queries the page
        // that is actually shown. After a recreate the pager shows its restored page, so the field
        // takes that one.
        supportFragmentManager.fragments.filterIsInstance<MarketFragment>().firstOrNull()?.let { marketFragment = it }
        adapter.mFragmentList.add(marketFragment)
        adapter.mFragmentList.add(MineFragment())
        viewPager.adapter = adapter
        bbl.setViewPager(viewPager)

    }

    /**
     * getItem hands back the stored instances instead of creating new ones. The list must be
     * filled before the adapter is set, because getCount reads its size. `fm!!` throws if a null
     * manager is passed.
     */
    class MyAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        val mFragmentList: ArrayList<BaseFragment> = ArrayList()
        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i("MainActivityLOG", "---------------onResume----------------")
        updateVersion()
        // While GPS is off, the dialog is offered on every resume. Its callback opens the location
        // settings with code 1315, which onActivityResult ignores, so the next onResume does the
        // check again.
        val providerEnabled: Boolean = AppUtil.isGPSService(this)
        if (!providerEnabled) {
            SystemDialog.getInstance(this@MainActivity).setCallBack {
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                startActivityForResult(intent, 1315)
            }.show()
        }
    }

    private fun startLocation(){
        Log.i("MAP","---------------开始定位3----------------")
        // An existing client is stopped only if it is started; otherwise the field is simply
        // overwritten below.
        if(locationClient!=null){
            if(locationClient!!.isStarted){
                locationClient!!.stop()
                locationClient=null
            }
        }
        locationClient = MapUtil.startLocation(null,TravelApplication.getContext(),object: BDAbstractLocationListener(){
            override fun onReceiveLocation(location: BDLocation) {
                // Only changed positions are posted. The post comes before updateLocation, so
                // subscribers get the new fix while CurrentPositionUtil still holds the previous
                // one.
                if(CurrentPositionUtil.hasChangePosition(location)){
                    Log.i("MAP","---------------定位成功----------------")
                    val model: EventBusModel<BDLocation> = EventBusModel()
                    // Subscribers match on this flag.
                    model.flag="location"
                    model.data=location
                    EventBus.getDefault().post(model)
                    CurrentPositionUtil.updateLocation(location)
                }
            }
        })
    }


    override fun onPause() {
        super.onPause()
        Log.i("MainActivityLOG", "---------------onPause----------------")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("MainActivityLOG", "---------------onDestroy----------------")
        if(locationClient!=null){
            locationClient!!.stop()
        }
        locationClient=null
        PlayAudioHelp.destroyAudioSurfaceView(this)
    }

    /**
     * The local version code is compared with result.id converted by toInt. For example, local 12
     * with id 13 shows the dialog and sets the flag, while 13 and 13 show nothing.
     */
    private fun updateVersion() {
        if (hasShowUpdateVersion) {
            return
        }
        val userNetUtil = UserNetUtil()
        userNetUtil.getAppVersion(object : ResultObjectCallBack<AppVersion?> {
            override fun success(result: AppVersion?) {
                val versionCode: Int = FileUtil.getVersionCode(this@MainActivity)
                if (result != null) {
                    if (versionCode < result.id.toInt()) {
                        hasShowUpdateVersion = true
                        val mUpdateVersionManager: UpdateVersionManager = UpdateVersionManager(this@MainActivity)
                        mUpdateVersionManager.showNoticeDialog(result)
                    }
                }
            }

            override fun fail() {
                Log.i("MAIN", "fail")
            }

            override fun dataNone() {
                Log.i("MAIN", "dataNone")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 10086 with RESULT_OK acts here: a fresh UpdateVersionManager runs the install
        // permission flow again.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            LoggerUtil.d(
                "UpdateVersionManager",
                "------->再次执行安装流程，包含权限判等")
            UpdateVersionManager(this).installAPKPermission()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var flag = false
        // Back never reaches super.onKeyDown. It returns the market page's own result when that
        // page can go back, and false otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (marketFragment.canGoBack()) {
                flag = marketFragment.onKeyDown(event)
            }else{
                exitBy2Click()
            }
            return flag
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * For example, presses at 0 s and 1.5 s move the task to the background. Presses at 0 s and
     * 2.5 s only show the toast twice, because the timer reset isExit at 2 s.
     */
    private fun exitBy2Click() {
        val tExit: Timer?
        if (!isExit) {
            isExit = true // 准备退出
            ToastManager.getInstance(this@MainActivity).showCustom("再按一次退出")
            tExit = Timer()
            tExit.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false // 取消退出
                    tExit.cancel()
                }
            }, 2000) // 2秒后重置退出状态
        } else {
            // The task goes to the background and the activity is not finished, so it stays alive.
            moveTaskToBack(false)
        }
    }

    /**
     * Delivered on the main thread. The two flag checks are independent: "logout" finishes the
     * activity and removes a matching sticky event, and "open_gps" restarts location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun reciveNewMsg(model: EventBusModel<String>) {
        if (model.flag == "logout") {
            finish()
            EventBus.getDefault().removeStickyEvent(model)
        }
        if(model.flag== "open_gps"){
            Log.i("MAP","---------------开始定位2----------------")
            startLocation()
        }
    }

}

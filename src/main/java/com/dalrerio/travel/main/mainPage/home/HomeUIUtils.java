/*
 * Static helpers that wire up the home screen's carousels and lists. Each one takes a Banner or
 * RecyclerView that is already inflated and attaches a new adapter; RecyclerViews also get a
 * layout manager. The banner adapters are built with null data, except the service-area one, which
 * takes the list it is passed. The RecyclerView helpers return their adapters so the caller can
 * update them later. No state is kept between calls.
 */
package com.dalrerio.travel.main.mainPage.home;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.travel.db.home.FunctionItemModel;
import com.dalrerio.travel.db.service.PetroleumInfo;
import com.dalrerio.travel.main.mainPage.home.adapter.FunctionItemAdapter;
import com.dalrerio.travel.main.mainPage.home.adapter.IntegralStoreAdapter;
import com.dalrerio.travel.main.mainPage.home.adapter.MsgAdapter;
import com.dalrerio.travel.main.mainPage.home.adapter.PetroleumInfoAdapter;
import com.dalrerio.travel.main.mainPage.home.adapter.PicBannerAdapter;
import com.dalrerio.travel.main.mainPage.home.adapter.TollStationAdapter;
import com.youth.banner.Banner;

import java.util.List;

public class HomeUIUtils {


  /**
   * 轮播图处理
   *
   */
  public static void dealBannerUI(Banner banner_top) {
    PicBannerAdapter bannerAdapter = new PicBannerAdapter(null);
    // The start position is set before the adapter is attached.
    banner_top.setStartPosition(1);
    banner_top.setAdapter(bannerAdapter);
  }


  /**
   * 公告处理
   *
   */
  public static void dealMsgUI(Banner banner_notice) {
    MsgAdapter msgAdapter = new MsgAdapter(null);
    banner_notice.setAdapter(msgAdapter);
  }


  /**
   * 功能处理
   *
   * @param rv_home_function_item recycleview view
   */
  public static FunctionItemAdapter dealFunctionItemUI(RecyclerView rv_home_function_item, Context context) {
    // Five spans per row, and the lookup gives position 0 two of them, so the first item is double
    // width. For example, items 0 to 3 fill row one (2+1+1+1 = 5) and items 4 to 8 fill row two.
    GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (position==0)return 2;
        return 1;
      }
    });
    rv_home_function_item.setLayoutManager(layoutManager);
    FunctionItemAdapter adapter = new FunctionItemAdapter(context);
    // Items come from FunctionItemModel.getDataResource called with null, and they are set before
    // the adapter is attached to the view.
    adapter.setItems(FunctionItemModel.getDataResource(null));
    rv_home_function_item.setAdapter(adapter);
    return adapter;
  }


  /**
   * 收费站
   *
   */
  public static void dealStationUI(Banner banner_station) {
    TollStationAdapter stationAdapter = new TollStationAdapter(null);
    banner_station.setAdapter(stationAdapter);
  }


  /**
   * 服务区
   *
   */
  public static void dealServiceAreaUI(Banner banner_petroleum, List<PetroleumInfo> petroleumInfos) {
    PetroleumInfoAdapter infoAdapter = new PetroleumInfoAdapter(petroleumInfos);
    banner_petroleum.setAdapter(infoAdapter);
  }


  /**
   * 积分商城
   *
   * @param rv_integral_store rv view
   */
  public static IntegralStoreAdapter dealStoreUI(RecyclerView rv_integral_store, Context context) {
    // Horizontal linear layout, so store items scroll sideways in a single row.
    LinearLayoutManager llManagerStore = new LinearLayoutManager(context);
    llManagerStore.setOrientation(LinearLayoutManager.HORIZONTAL);
    rv_integral_store.setLayoutManager(llManagerStore);
    IntegralStoreAdapter storeAdapter = new IntegralStoreAdapter(context);
    rv_integral_store.setAdapter(storeAdapter);
    return storeAdapter;
  }
}

/*
 * Static helpers for the navigation screen; each binds a RecyclerView to a new adapter with its
 * own layout manager. The station and service lists scroll horizontally. The function grid has
 * five columns and cannot scroll vertically, and the search-tool grid has six columns. The two
 * function grids get their items from FunctionItemModel. The station and service adapters start
 * without items and are returned so the caller can fill them.
 */
package com.dalrerio.travel.main.mainPage.navi;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrerio.travel.db.home.FunctionItemModel;
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviFunctionItemAdapter;
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviServiceAdapter;
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviStationAdapter;

public class NaviUIUtils {
  /**
   * 收费站
   *
   * @param rv_navi_station recycleview view
   */
  public static NaviStationAdapter dealStationUI(RecyclerView rv_navi_station, Context context) {
    LinearLayoutManager llManagerStore = new LinearLayoutManager(context);
    llManagerStore.setOrientation(LinearLayoutManager.HORIZONTAL);
    rv_navi_station.setLayoutManager(llManagerStore);
    // Nested scrolling is turned off, so this horizontal list does not take part in its parent's
    // nested scrolling.
    rv_navi_station.setNestedScrollingEnabled(false);
    NaviStationAdapter stationAdapter = new NaviStationAdapter(context);
    rv_navi_station.setAdapter(stationAdapter);
    return stationAdapter;
  }


  /**
   * 功能处理
   *
   * @param rv_navi_function_item recycleview view
   */
  public static void dealFunctionUI(RecyclerView rv_navi_function_item, Context context) {
    // Five vertical columns; returning false from canScrollVertically stops the grid scrolling by
    // itself and leaves vertical drags to whatever scroller encloses it.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5,
            StaggeredGridLayoutManager.VERTICAL) {
      @Override
      public boolean canScrollVertically() {
        //禁止滑动
        return false;
      }
    };
    rv_navi_function_item.setLayoutManager(layoutManager);
    NaviFunctionItemAdapter adapter = new NaviFunctionItemAdapter(context);
    adapter.setItems(FunctionItemModel.getNaviDataResource());
    rv_navi_function_item.setAdapter(adapter);
    rv_navi_function_item.setNestedScrollingEnabled(false);
  }


  /**
   * 功能处理
   *
   * @param rv_position_search_tool recycleview view
   */
  public static NaviFunctionItemAdapter dealFunctionItemUI(RecyclerView rv_position_search_tool, Context context) {
    // Six columns with one span per item, so a new row starts after every sixth item.
    GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
    rv_position_search_tool.setLayoutManager(layoutManager);
    NaviFunctionItemAdapter adapter = new NaviFunctionItemAdapter(context);
    adapter.setItems(FunctionItemModel.getNaviSearchDataResource());
    rv_position_search_tool.setAdapter(adapter);
    return adapter;
  }

  /**
   * 出行导航下的服务
   *
   * @param rv_navi_service recycleview view
   */
  public static NaviServiceAdapter dealServiceUI(RecyclerView rv_navi_service, Context context) {
    // Same horizontal single-row setup as the station list, except that nested scrolling keeps its
    // default.
    LinearLayoutManager llManagerService = new LinearLayoutManager(context);
    llManagerService.setOrientation(LinearLayoutManager.HORIZONTAL);
    rv_navi_service.setLayoutManager(llManagerService);
    NaviServiceAdapter serviceAdapter = new NaviServiceAdapter(context);
    rv_navi_service.setAdapter(serviceAdapter);
    return serviceAdapter;
  }
}

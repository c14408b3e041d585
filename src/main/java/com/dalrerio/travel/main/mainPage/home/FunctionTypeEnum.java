/*
 * Enumerates the function entries; each constant keeps a fixed display label, set once by the
 * constructor and read through getName.
 */
package com.dalrerio.travel.main.mainPage.home;

public enum FunctionTypeEnum {
  CONDITION("路况查询"),
  NAVI("出行导航"),
  RESCUE("救援服务"),
  EPIDEMIC("疫情防控"),
  ROAD_SUBSCRIBE("路况订阅"),
  STATION("收费站"),
  SERVICE("服务区"),
  MORE("更多"), ROAD_NOTICE("路网公告"), PALY_SHANXI_AUDIO("山西交通广播");
  FunctionTypeEnum(String name) {
    this.name = name;
  }

  private String name;
  public String getName() {
    return name;
  }


}

package com.dalrerio.travel.db.navi

//路线偏好
class RoutePreferenceItemModel(var name: String, var preference: Int) {

}

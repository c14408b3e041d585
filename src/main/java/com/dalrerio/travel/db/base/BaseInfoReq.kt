package com.dalrerio.travel.db.base

//基础信息申请
class BaseInfoReq(var typeId: String?) {

}

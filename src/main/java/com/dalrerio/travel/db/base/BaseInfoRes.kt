/*
 * A plain holder of three nullable strings, all null until assigned.
 */
package com.dalrerio.travel.db.base

//基础信息
class BaseInfoRes {
    var id: String? = null
    var name: String? = null
    var standardCode: String? = null
}

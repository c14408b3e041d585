package com.dalrerio.travel.db.home

/**
 * A title row is built from (name, type); an item row from name, icon, url and isH5Url, which are
 * read back as imgResource, url and urlType.
 */
class FunctionMoreItemModel(val name: String, val type: Int = 0, icon: Int = 0, url: String? = null, isH5Url: Int = 0) {
    val imgResource = icon
    val url = url ?: ""
    val urlType = isH5Url
}

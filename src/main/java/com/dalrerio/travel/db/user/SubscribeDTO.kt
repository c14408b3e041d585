/*
 * Groups a user's subscription lists by kind, with subscribed ids and playback mode.
 */
package com.dalrerio.travel.db.user

class SubscribeDTO {

    var security: List<SubscribeData>? = null //守护

    var tips: List<SubscribeData>? = null //推送

    var current: List<SubscribeData>? = null //正播

    var userId: String? = null

    var subscribeListId: List<String>? = null
    var playbackMode: String? = null //播放模式

}

/*
 * Mutable holder for one nullable video URL, defaulting to null.
 */
package com.dalrerio.travel.db.media

//实时路况信息
class CameraInfo {

    var videoUrl: String? = null

}

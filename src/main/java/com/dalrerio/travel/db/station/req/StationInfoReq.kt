/*
 * Nearby-info request subtype that adds no fields of its own.
 */
package com.dalrerio.travel.db.station.req

import com.dalrerio.travel.db.service.req.NearInfoReq

class StationInfoReq : NearInfoReq() {
}

/*
 * Describes a request that sets the device location and its enable flag. The message is rebuilt on
 * each read, and sending and the response command come from the WsMessageReq defaults.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import com.google.protobuf.Message
import unnamed.LocationInfo

class WsReqSetLocation(
    val info: LocationInfo?,
    val enable: Boolean
) : WsMessageReq {

    override val message: Message
        get() {
            val req = SystemProto.ReqSetLocation.newBuilder()
            // With null info only the enable flag is set, so coordinates and place names keep
            // their protobuf defaults.
            if (info != null) {
                req.setLatitude(info.latitude)
                    .setLongitude(info.longitude)
                    .setAltitude(info.altitude)
                    .setCountryRegion(info.countryName)
                    .setProvince(info.province)
                    .setCity(info.city)
                    .setDistrict(info.district)
            }
            return req.setEnable(enable).build()
        }

    override val cmd: WsCmd
        get() = WsCmd.CMD_SYSTEM_SET_LOCATION

    override fun send(): Boolean {
        return super.send()
    }

    override val responseCmd: WsCmd
        get() = super.responseCmd
}

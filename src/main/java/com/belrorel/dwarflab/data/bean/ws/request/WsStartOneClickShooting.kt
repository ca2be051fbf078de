/*
 * Supplies the command and protobuf message that start one-click shooting. The message getter
 * builds a ReqOneClickShooting and copies in the DSO goto request and the shooting parameters,
 * each only when it is non-null.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto.ReqOneClickGotoDSO
import com.belrorel.dwarflab.proto.AstroProto.ReqOneClickShooting
import com.belrorel.dwarflab.proto.AstroProto.ReqOneClickShootingParam
import com.google.protobuf.Message

class WsStartOneClickShooting(private val dsoReq: ReqOneClickGotoDSO? = null, private val shootingParam: ReqOneClickShootingParam? = null) : WsMessageReq {

    override val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_START_ONE_CLICK_SHOOTING
    override val message: Message
        get() {
            val builder = ReqOneClickShooting.newBuilder()
            // A null argument leaves that submessage unset, rather than setting it to an empty
            // one.
            dsoReq?.let {
                builder.gotoDso = it
            }
            shootingParam?.let {
                builder.shootingParam = shootingParam
            }
            return builder.build()
        }
}

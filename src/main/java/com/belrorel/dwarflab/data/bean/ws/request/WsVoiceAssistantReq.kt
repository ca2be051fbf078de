/*
 * Describes a voice-assistant request whose body always asks for status. Unlike requests that name
 * a fixed reply command, it asks the shared utility to work out the reply command from this
 * object, and sending goes through that utility too.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.VoiceAssistantProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsVoiceAssistantReq : WsMessageReq {
    override val cmd: WsCmd
        get() = WsCmd.CMD_VOICE_ASSISTANT_TASK

    override val message: Message
        get() = VoiceAssistantProto.ReqVoiceCommand.newBuilder()
            .setCommandType(VoiceAssistantProto.VoiceCommandType.VOICE_CMD_GET_STATUS)
            .build()

    override val responseCmd: WsCmd
        get() = WsMessageUtils.getResponseCmd(this)

    override fun send(): Boolean {
        return WsMessageUtils.sendMessage(this)
    }
}

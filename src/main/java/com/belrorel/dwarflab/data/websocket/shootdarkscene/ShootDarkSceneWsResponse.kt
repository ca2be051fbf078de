/*
 * Sealed base that hands a WsCmd's command code to CmdResponse and declares no subtypes of its
 * own.
 */
package com.belrorel.dwarflab.data.websocket.shootdarkscene

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle

sealed class ShootDarkSceneWsResponse<T>(cmd: WsCmd) : WsResponseHandle.CmdResponse<T>(cmd.cmd) {

}

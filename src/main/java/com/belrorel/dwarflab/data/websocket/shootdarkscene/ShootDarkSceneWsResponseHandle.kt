/*
 * Lists ShootDarkSceneWsResponse as the single response class family this WsResponseHandle
 * subclass reports through responses.
 */
package com.belrorel.dwarflab.data.websocket.shootdarkscene

import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import kotlin.reflect.KClass

internal class ShootDarkSceneWsResponseHandle : WsResponseHandle() {

    override val responses: List<KClass<*>> =
        listOf(ShootDarkSceneWsResponse::class)

}

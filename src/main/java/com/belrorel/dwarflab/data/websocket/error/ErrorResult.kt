/*
 * Wraps each failed goto response in its own subclass, so observers of one error stream can tell
 * by type which command failed.
 */
package com.belrorel.dwarflab.data.websocket.error

import com.belrorel.dwarflab.proto.AstroProto

sealed class ErrorResult(val error: Any) {

    class GotoSolarSystemError(error: AstroProto.ResGotoSolarSystem) : ErrorResult(error)

    class OneClickGotoError(error: AstroProto.ResOneClickGoto) : ErrorResult(error)

    class OneClickGotoSolarSystemError(error: AstroProto.ResOneClickGotoSolarSystem) : ErrorResult(error)

}

package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.ws.request.wsSwitchShootingTech

/** Switches the shooting technique over the WebSocket; the result is ignored. */
suspend fun switchShootingTech(tech: Int) {
    // Any reply is discarded; callers get no confirmation of the switch.
    wsSwitchShootingTech(tech)
}

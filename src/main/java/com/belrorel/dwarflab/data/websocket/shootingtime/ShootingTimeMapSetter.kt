/*
 * Runnable posted to the main thread that stores a ready-built shooting-time map in the LiveData,
 * but only when it differs from the map already held.
 */
package com.belrorel.dwarflab.data.websocket.shootingtime

import androidx.lifecycle.MutableLiveData
import unnamed.AstroShootingKey

class ShootingTimeMapSetter(
    private val shootingTimes: MutableLiveData<Map<AstroShootingKey, Int>>,
    private val map: Map<AstroShootingKey, Int>,
) : Runnable {

    override fun run() {
        if (shootingTimes.value != map) shootingTimes.value = map
    }
}

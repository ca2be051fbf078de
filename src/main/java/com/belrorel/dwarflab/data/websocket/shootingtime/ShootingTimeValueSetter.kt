/*
 * Main-thread Runnable that sets one nullable shooting time, skipping the write when the value is
 * unchanged.
 */
package com.belrorel.dwarflab.data.websocket.shootingtime

import androidx.lifecycle.MutableLiveData

class ShootingTimeValueSetter(
    private val data: MutableLiveData<Int?>,
    private val value: Int?,
) : Runnable {

    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}

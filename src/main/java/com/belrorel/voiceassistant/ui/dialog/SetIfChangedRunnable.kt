package com.belrorel.voiceassistant.ui.dialog

import androidx.lifecycle.MutableLiveData

/**
 * MutableLiveData.value 不等时才赋值的通用 Runnable。
 *
 * 执行前比对当前值，仅当新值与现值不等时才执行 setValue。
 *
 * @param liveData 目标 MutableLiveData
 * @param newValue 期望新值；仅当与 liveData.value 不相等时执行赋值
 */
class SetIfChangedRunnable(
    private val liveData: MutableLiveData<Any?>,
    private val newValue: Any?
) : Runnable {
    override fun run() {
        // Plain setValue notifies observers even for an equal value; comparing with equals avoids
        // that, including null to null.
        if (liveData.value != newValue) {
            liveData.value = newValue
        }
    }
}

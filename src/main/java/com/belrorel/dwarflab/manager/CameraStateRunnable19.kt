/*
 * Assigns value to liveData only when unequal, skipping redundant dispatches; run it on the main
 * thread.
 */
package com.belrorel.dwarflab.manager

import androidx.lifecycle.MutableLiveData

class CameraStateRunnable19(
    val liveData: MutableLiveData<Any?>,
    val value: Any?
) : Runnable
{
    override fun run()
    {
        if (liveData.value != value)
        {
            liveData.value = value
        }
    }
}

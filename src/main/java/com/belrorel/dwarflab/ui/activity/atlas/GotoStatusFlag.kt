/*
 * Turns a goto status into a flag that is true for any non-null status except GotoSuccess, and
 * false for null or success.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.entity.AltasGotoStatusType

internal class GotoStatusFlag(
    private val liveData: MediatorLiveData<Boolean>
) : (AltasGotoStatusType?) -> Unit {
    override fun invoke(status: AltasGotoStatusType?) {
        liveData.value = status != null && status != AltasGotoStatusType.GotoSuccess
    }
}

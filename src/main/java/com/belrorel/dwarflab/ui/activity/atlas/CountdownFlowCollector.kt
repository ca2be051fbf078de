/*
 * Shows each emitted epoch-millisecond time as text, then shows or hides a second text view
 * depending on the current minute.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DateUtils

/**
 * 显示收到的时间；该时间与当前时间不在同一分钟时显示时间提示。
 */
class CountdownFlowCollector(
    val activity: AtlasActivity,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        with(activity) {
            binding!!.textViewDetail19.text = DateUtils.formatTime(value)
            // Compares whole minutes since the epoch; for example, 125000 ms and 179999 ms both
            // give minute 2, so those two times would hide the hint.
            binding!!.textViewDetail20.visibility = if (value / 1000L / 60L == System.currentTimeMillis() / 1000L / 60L) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}

package com.belrorel.dwarflab.data.bean.capture

import android.content.Context

abstract class AutoModeParam(
    override val name: String,
    override val paramId: Long,
    open var currentValue: Int,
    open val values: List<NamedValue>? = null,
) : BaseParam(name, paramId) {
    /**
     * This is recomputed on every read. For example, values 10, 20, 30 with currentValue 20 give
     * 1.
     */
    val currentScaleIndex: Int
        get() = getGearIndex(values)

    /** Index of the entry whose value equals the current value, or 0 if none matches. */
    fun getGearIndex(values: List<NamedValue>?): Int {
        // A null list, an empty list or no match all return 0, so callers never get -1.
        values?.forEachIndexed { index, item ->
            if (item.value == currentValue) {
                return index
            }
        }

        return 0
    }

    override fun gearValues(context: Context): List<NamedValue>? {
        return values
    }
}

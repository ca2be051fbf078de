/*
 * Lists the calibration frame kinds with integer codes and title and description resources.
 */
package com.belrorel.dwarflab.data.bean.capture

import androidx.annotation.StringRes

import com.belrorel.dwarflab.R

enum class CaliFrameType(val value: Int) {
    DARK(0),
    BIAS(1),
    FLAT(2);

    @StringRes
    fun getTitleRes(): Int = when(this) {
        DARK -> R.string.camera_astro_313
        BIAS -> R.string.app_name
        FLAT -> R.string.app_name
    }

    @StringRes
    fun getDesRes(): Int? = when(this) {
        DARK -> R.string.camera_astro_314
        BIAS -> R.string.app_name
        FLAT -> R.string.app_name
    }
    companion object{

        private val map = entries.associateBy { it.value }

        /**
         * A null or unmatched code, such as 7, falls back to DARK instead of failing.
         */
        fun fromInt(value: Int?) = map[value] ?: DARK
    }
}

package com.belrorel.dwarflab.mode

import android.content.Context

/**
 * Lifecycle contract for a location source: requestLocation receives a Context, and stopLocation ends it.
 */
interface ILocationService {

    fun stopLocation()

    fun requestLocation(context: Context)
}

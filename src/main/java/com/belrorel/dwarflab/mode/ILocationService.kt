package com.belrorel.dwarflab.mode

import android.content.Context

/**
 * Lifecycle contract for a location source: start receives a Context, and stop ends it.
 */
interface ILocationService {

    fun stop()

    fun start(_context: Context)
}

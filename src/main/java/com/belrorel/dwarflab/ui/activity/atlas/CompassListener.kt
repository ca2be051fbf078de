/*
 * Callback that a CompassClient is given to deliver compass readings and errors.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import unnamed.CompassError
import unnamed.CompassReading

interface CompassListener {
    fun onReading(reading: CompassReading)
    fun onError(error: CompassError)
}

/*
 * Closeable compass source that is given a listener, started, stopped and released.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import java.io.Closeable

interface CompassClient : Closeable {
    fun setListener(listener: CompassListener?)
    fun start(): Boolean
    fun stop()
    fun release()
}

/*
 * Callbacks through which download state, with a size, and resets reach a listener.
 */
package com.belrorel.dwarflab.net.download

interface DownloadUIListener {
    fun onDownloadStateChanged(isDownloading: Boolean, downloadSize: Double)
    fun onDownloadReset()
}

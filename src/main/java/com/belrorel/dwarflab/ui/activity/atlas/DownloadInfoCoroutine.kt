/*
 * Reads a saved StarFileEntity from ConfigStore under the download-info key and, if one is
 * present, resumes its download.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.entity.StarFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BundleKeys
import unnamed.ConfigStore

private suspend fun DownloadInfoCoroutine() {
    val info = ConfigStore.read(BundleKeys.Args.downloadInfoKey()) as StarFileEntity?
    if (info == null) {
        return
    }

    // The download request runs on Dispatchers.Main, so callers may start this from any
    // dispatcher.
    withContext(Dispatchers.Main) {
        ResumeDownloadAction(info)
    }
}

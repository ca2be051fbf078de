/*
 * Forwards the given star file entity to the shared app view model's downloadStarFile.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.StarFileEntity

internal fun ResumeDownloadAction(downloadInfo: StarFileEntity) {
    App.appViewModelInstance.downloadStarFile(downloadInfo)
}

/*
 * Runs HttpUploadRetry on the IO dispatcher and suspends the caller until it returns.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import kotlinx.coroutines.withContext
import unnamed.AppDispatchers

internal class UploadFirmwareTask(
    private val path: String,
    private val md5: String,
    private val model: OTAUpgradeViewModel
) {
    suspend operator fun invoke() {
        withContext(AppDispatchers.ioDispatcher) {
            HttpUploadRetry(path, md5, model).invoke()
        }
    }
}

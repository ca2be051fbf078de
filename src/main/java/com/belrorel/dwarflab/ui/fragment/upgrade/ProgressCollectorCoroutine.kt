/*
 * Writes progress into viewModel.progress on the main dispatcher, suspending the caller until the
 * write finishes.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import kotlinx.coroutines.withContext
import unnamed.AppDispatchers

suspend fun OTAUpgradeFragment.invokeProgress(progress: Int) {
    withContext(AppDispatchers.mainDispatcher) {
        viewModel.progress.set(progress)
    }
}

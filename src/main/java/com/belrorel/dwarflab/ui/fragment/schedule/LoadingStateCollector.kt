/*
 * Forwards each value of the app-wide loading-state flow to a LoadingStateEmitter for the
 * fragment.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.dwarflab.base.App

class LoadingStateCollector(private val fragment: ScheduleDetailFragment) {
    suspend fun collectLoading() {
        val sharedFlow = App.Companion.getInstance().getLoadingStateFlow()
        sharedFlow.collect(LoadingStateEmitter(fragment))
    }
}

package com.belrorel.dwarflab.ui.activity.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MultiUpgradeUiState

internal class BooleanMappingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<MultiUpgradeUiState> {

    override suspend fun emit(value: MultiUpgradeUiState) {
        // Only isSessionActive is passed on; the other UI state fields are dropped.
        collector.emit(value.isSessionActive)
    }
}

/*
 * A cold flow that collects the source UI-state flow on each collect. For each state, it emits
 * only the isSessionActive value.
 */
package com.belrorel.dwarflab.ui.activity.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MultiUpgradeUiState

internal class MappedBooleanFlow(
    private val source: Flow<MultiUpgradeUiState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            BooleanMappingCollector(
                collector
            )
        )
    }
}

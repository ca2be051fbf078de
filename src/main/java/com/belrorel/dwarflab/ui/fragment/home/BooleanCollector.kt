/*
 * Forwards each Boolean emitted by a collected flow to HomeViewModel.onWsConnectionChanged, one
 * call per value.
 */
package com.belrorel.dwarflab.ui.fragment.home

import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(private val homeViewModel: HomeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        homeViewModel.onWsConnectionChanged(value)
    }
}

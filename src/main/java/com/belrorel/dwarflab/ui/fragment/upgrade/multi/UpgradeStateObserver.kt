/*
 * Suspends for as long as the collecting coroutine lives. Once both flows have a value, it passes
 * the connection state and in-progress flag to the fragment each time either one changes.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import kotlinx.coroutines.flow.combine

/**
 * 把 ViewModel 的状态流（连接 × inProgress）转发给 fragment 渲染。
 */
internal class UpgradeStateObserver(
    private val fragment: MultiOTAUpgradeFragment,
) {
    suspend fun observe() {
        combine(
            fragment.viewModel.connectionFlow,
            fragment.viewModel.inProgressFlow,
        ) { connection, inProgress ->
            connection to inProgress
        }.collect { (connection, inProgress) ->
            fragment.onStateChangedFromModel(connection, inProgress)
        }
    }
}

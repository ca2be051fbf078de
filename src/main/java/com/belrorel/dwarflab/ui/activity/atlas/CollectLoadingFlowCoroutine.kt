/*
 * Suspends while collecting the app-wide loading flow, handing each emitted Boolean to a new
 * LoadingStateCollector bound to this activity.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App

/**
 * 持续收集全局加载状态流，交由 [LoadingStateCollector] 处理。
 */
suspend fun AtlasActivity.collectLoadingFlowCoroutine() {
    App.appViewModel.loadingFlow.collect(LoadingStateCollector(this))
}

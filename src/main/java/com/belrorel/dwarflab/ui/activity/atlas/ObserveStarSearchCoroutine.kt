package com.belrorel.dwarflab.ui.activity.atlas

/**
 * collect suspends until guideFlow completes, and each value is handed to GuideFlowCollector.
 */
private suspend fun AtlasActivity.ObserveStarSearchCoroutine() {
    (this.viewModel as AtlasViewModel).guideFlow().collect(GuideFlowCollector(this))
}

package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.asFlow

/**
 * Collects the guide flag (guideFlagLive) while the atlas lives; each value is handed to
 * GuideFlowCollector.
 */
internal suspend fun AtlasActivity.ObserveStarSearchCoroutine() {
    this.viewModel.guideFlagLive.asFlow().collect(GuideFlowCollector(this))
}

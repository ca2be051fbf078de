package com.belrorel.dwarflab.ui.fragment.preview

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the preview type from the view model and hands each value to
 * [PreviewTypeHandler]; a new value cancels the handling of the previous one.
 */
internal suspend fun PreviewFragment.PreviewTypeCollector() {
    // collectLatest cancels a handler still waiting on gates when a newer type arrives.
    viewModel.mediaTypeState.collectLatest { type -> PreviewTypeHandler(type) }
}

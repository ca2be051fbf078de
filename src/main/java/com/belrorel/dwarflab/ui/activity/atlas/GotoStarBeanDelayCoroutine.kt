/*
 * Queues a goto for a star map entry from inside the share icon's disableForDelay(2000L) block.
 * The display name and the rotation resolver wrapper depend on whether the entry's class_val
 * equals the view model's planetName. Both paths read the current location and stop without a goto
 * when it is null. When originName is null, the name falls back to starMapBean.name.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.starmap.StarMapBean
import unnamed.disableForDelay
import unnamed.isActivityValid

suspend fun AtlasActivity.gotoStarBeanDelayCoroutine(
    starMapBean: StarMapBean,
    currentTitleAddress: String
) {
    // Dereferenced once before the delay starts, so a null binding throws before any block is
    // scheduled.
    val binding = this.binding!!
    binding.appCompatImageViewShare.disableForDelay(2000L) {
        if (!isActivityValid(this@gotoStarBeanDelayCoroutine)) return@disableForDelay
        // A matching entry uses its own name as the display name and ResolveRotationReferenceB;
        // every other entry uses currentTitleAddress and ResolveRotationReferenceC.
        if (starMapBean.class_val == viewModel.planetName) {
            val location = App.appViewModel.locationLiveData.value ?: return@disableForDelay
            handleGotoTodoLater(
                AtlasGotoTodoBean.create(
                    starMapBean.getRaH(),
                    starMapBean.getDecDegree(),
                    location.longitude,
                    location.latitude,
                    starMapBean.name,
                    starMapBean.originName ?: starMapBean.name,
                    starMapBean.getAtlasSortType(),
                    gotoProtocolRotationResolver = ResolveRotationReferenceB(MosaicRotationResolver.INSTANCE)
                )
            )
            // Leaves the block, so the non-matching path below cannot queue a second goto.
            return@disableForDelay
        }
        val location = App.appViewModel.locationLiveData.value ?: return@disableForDelay
        handleGotoTodoLater(
            AtlasGotoTodoBean.create(
                starMapBean.getRaH(),
                starMapBean.getDecDegree(),
                location.longitude,
                location.latitude,
                currentTitleAddress,
                starMapBean.originName ?: starMapBean.name,
                starMapBean.getAtlasSortType(),
                gotoProtocolRotationResolver = ResolveRotationReferenceC(MosaicRotationResolver.INSTANCE)
            )
        )
    }
}

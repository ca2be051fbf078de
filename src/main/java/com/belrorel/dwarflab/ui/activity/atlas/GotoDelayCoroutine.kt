/*
 * Inside the share icon's disableForDelay(2000L) block, queues a goto for a custom-named target at
 * the given right ascension and declination, using ResolveRotationReferenceA as its rotation
 * resolver.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.starmap.AtlasSortType
import unnamed.TargetNames
import unnamed.disableForDelay
import unnamed.isActivityValid

suspend fun AtlasActivity.gotoDelayCoroutine(raH: Double, decDegree: Double) {
    binding.appCompatImageViewShare.disableForDelay(2000L) {
        // A failed activity check leaves only this block, and no goto is queued.
        if (!isActivityValid(this@gotoDelayCoroutine)) return@disableForDelay
        // A null location does not abort this goto; longitude and latitude both fall back to 0.0,
        // unlike the star-bean variant.
        val location = App.appViewModel.locationLiveData.value
        handleGotoTodoLater(
            AtlasGotoTodoBean.create(
                raH,
                decDegree,
                location?.longitude ?: 0.0,
                location?.latitude ?: 0.0,
                TargetNames.customTargetName(),
                TargetNames.customTargetName(),
                AtlasSortType.Other,
                gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE)
            )
        )
    }
}

/*
 * Hands the goto button to disableForDelay with a fixed 2000 ms delay and a block running
 * StarGotoImmediateAction with this activity and every star argument unchanged.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.location.Location
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.SteSubObj
import unnamed.disableForDelay

internal suspend fun AtlasActivity.StarGotoDelayCoroutine(
    sourceObj: SteSubObj,
    location: Location,
    name: String,
    originalName: String,
    type: SteStarType
) {
    binding.appCompatImageViewShare.disableForDelay(2000L) {
        StarGotoImmediateAction(this, sourceObj, location, name, originalName, type)
    }
}

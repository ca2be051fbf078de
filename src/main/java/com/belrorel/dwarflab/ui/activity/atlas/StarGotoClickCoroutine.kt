package com.belrorel.dwarflab.ui.activity.atlas

import android.location.Location
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.SteSubObj

/**
 * The goto button is disabled for 2000 ms with this action, guarding against duplicate gotos from
 * repeated taps.
 */
private suspend fun StarGotoClickCoroutine(
    activity: AtlasActivity,
    subObj: SteSubObj,
    location: Location,
    searchName: String,
    originalName: String,
    starType: SteStarType,
    parentStarName: String?,
) = activity.binding.ivStarGoto.disableForDelay(
    delay = 2000L,
    action = {
        StarGotoDelayedAction(
            activity = activity,
            subObj = subObj,
            location = location,
            searchName = searchName,
            originalName = originalName,
            starType = starType,
            parentStarName = parentStarName,
        )
    },
)

/*
 * Starts a goto for a clicked sky object by passing StarGotoDelayedAction as the block to
 * disableForDelay on the activity's share image view, with 2000 ms.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.location.Location
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.SteSubObj
import unnamed.disableForDelay

/**
 * Every argument is forwarded unchanged, and the result is whatever disableForDelay returns.
 */
internal suspend fun StarGotoClickCoroutine(
    activity: AtlasActivity,
    subObj: SteSubObj,
    location: Location,
    searchName: String,
    originalName: String,
    starType: SteStarType,
    parentStarName: String?,
) = activity.binding.appCompatImageViewShare.disableForDelay(
    millis = 2000L,
    block = {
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

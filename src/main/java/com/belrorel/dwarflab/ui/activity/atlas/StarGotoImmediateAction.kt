/*
 * Builds the goto bean as StarGotoDelayedAction does, but passes no parent star name. It always
 * hands the bean to handleGotoTodoLater, without checking the direct-goto flag or the current
 * location.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.location.Location
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.SteSubObj

internal fun StarGotoImmediateAction(
    activity: AtlasActivity,
    subObj: SteSubObj,
    location: Location,
    searchName: String,
    originalName: String,
    starType: SteStarType,
) {
    // Nothing is built or queued for an activity that is not alive.
    if (!activity.isAlive()) {
        return
    }
    val bean = AtlasGotoTodoBean.create(
        subObj.ra,
        subObj.getDecDegree(),
        location.longitude,
        location.latitude,
        searchName,
        originalName,
        starType.sortType,
        gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE)
    )
    AtlasActivity.handleGotoTodoLater(activity, bean)
}

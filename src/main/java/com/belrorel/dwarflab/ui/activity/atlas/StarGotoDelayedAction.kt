package com.belrorel.dwarflab.ui.activity.atlas

import android.location.Location
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.SteSubObj

private fun StarGotoDelayedAction(
    activity: AtlasActivity,
    subObj: SteSubObj,
    location: Location,
    searchName: String,
    originalName: String,
    starType: SteStarType,
    parentStarName: String?,
) {
    // The action may run once the activity is gone, so it returns before building or sending
    // anything.
    if (!activity.isAlive()) {
        return
    }
    // The current rotation may be null; the resolver reference is handed over alongside it.
    val bean = AtlasGotoTodoBean.create(
        subObj.raH,
        subObj.decDegree,
        location.longitude,
        location.latitude,
        searchName,
        originalName,
        starType.sortType,
        parentStarName,
        rotation = App.appViewModelInstance.currentRotation().value,
        rotationResolver = MosaicRotationResolver::resolveCurrentAtlasGotoProtocolRotation
    )
    if (App.appViewModelInstance.directGotoEnabled().value == true) {
        // An immediate goto needs a known location; without one nothing happens.
        App.appViewModelInstance.currentLocation().value ?: return
        // Only this path marks the bean immediate; copy leaves the built bean unchanged.
        AtlasActivity.handleGotoTodo(
            activity,
            bean.copy(
                immediate = true
            )
        )
    } else {
        // Without direct goto, the bean goes to handleGotoTodoLater as built.
        AtlasActivity.handleGotoTodoLater(activity, bean)
    }
}

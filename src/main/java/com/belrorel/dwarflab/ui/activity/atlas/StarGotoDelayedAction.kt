/*
 * Turns a chosen sky object into an AtlasGotoTodoBean. The bean holds the object's right
 * ascension, its declination in degrees, the given longitude and latitude, the names, the sort
 * type and the parent star. The bean is then either handled now or queued for later, depending on
 * the direct-goto flag.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.location.Location
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.SteSubObj

internal fun StarGotoDelayedAction(
    activity: AtlasActivity,
    subObj: SteSubObj,
    location: Location,
    searchName: String,
    originalName: String,
    starType: SteStarType,
    parentStarName: String?,
) {
    // When the activity is not alive, no bean is built or dispatched.
    if (!activity.isAlive()) {
        return
    }
    // The resolver gives the device's rotation for the target.
    val bean = AtlasGotoTodoBean.create(
        subObj.ra,
        subObj.getDecDegree(),
        location.longitude,
        location.latitude,
        searchName,
        originalName,
        starType.sortType,
        parentStarName,
        gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE)
    )
    // Comparing with true makes a null flag behave like false, so an unset value takes the
    // deferred path.
    if (App.appViewModelInstance.directGotoEnabled().value == true) {
        // An immediate goto needs a known location; without one nothing happens.
        App.appViewModelInstance.currentLocation().value ?: return
        AtlasActivity.handleGotoTodo(activity, bean)
    } else {
        // The deferred path does not check the app's current location.
        AtlasActivity.handleGotoTodoLater(activity, bean)
    }
}

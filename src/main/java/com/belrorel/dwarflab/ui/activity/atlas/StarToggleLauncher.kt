/*
 * Switches to Dispatchers.Main and runs StarToggleAction there, so suspending callers on any
 * dispatcher can use it.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.entity.StarFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StarToggleLauncher(
    activity: AtlasActivity,
    state: Pair<Boolean, StarFileEntity>
) = withContext(Dispatchers.Main) {
    StarToggleAction(activity, state)
}

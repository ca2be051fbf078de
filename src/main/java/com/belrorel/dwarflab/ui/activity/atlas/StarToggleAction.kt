package com.belrorel.dwarflab.ui.activity.atlas

import android.widget.PopupWindow
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.StarFileEntity

/**
 * Missing tracking controller takes the else branch; tip is shown with the negated flag rather
 * than branching on it.
 */
internal fun StarToggleAction(
    activity: AtlasActivity,
    state: Pair<Boolean, StarFileEntity>
) {
    // A missing or visible popup counts as showing; only a hidden popup shows the tip directly.
    if (activity.trackingController != null && activity.trackingController?.isShowing != false) {
        if (!state.first) {
            activity.showStarDataDownloadTip(state.second)
        } else {
            App.appViewModelInstance.downloadStarFile(state.second)
        }
    } else {
        activity.showStarDataDownloadTip(state.second, !state.first)
    }
}

package com.belrorel.dwarflab.utils

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo

/**
 * Keeps a multi-night stacking selection consistent: once an item is selected, every unselected
 * item that cannot be stacked with the first selected one is disabled; with nothing selected all
 * items are enabled again. Items stack together when they share target, camera, filter and
 * binning; before the new rule (protocol 2.6) they must also share the resolution.
 */
object MediaSelectionUtils {

    /** Callers reach the object as `instance`. */
    val instance: MediaSelectionUtils
        get() = this

    fun update(items: List<MediaItemInfo>, isSupportNewRule: Boolean) {
        val reference = items.firstOrNull { it.isSelected }
        items.forEach {
            it.isDisabled = reference != null && !it.isSelected && !canStackTogether(reference, it, isSupportNewRule)
        }
    }

    private fun canStackTogether(a: MediaItemInfo, b: MediaItemInfo, isSupportNewRule: Boolean): Boolean {
        val pa = a.stackParams()
        val pb = b.stackParams()
        return a.getDetailTargetName() == b.getDetailTargetName() &&
                a.cameraType == b.cameraType &&
                pa?.filter == pb?.filter &&
                pa?.binning == pb?.binning &&
                (isSupportNewRule || (pa?.width == pb?.width && pa?.height == pb?.height))
    }

    private fun MediaItemInfo.stackParams() =
        if (isMegaStack()) astroMultiImageDetails?.params else astroImageDetails?.params
}

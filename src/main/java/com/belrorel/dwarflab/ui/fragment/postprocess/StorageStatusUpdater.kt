/*
 * Shows cloud free space and a usage bar in the panorama upload dialog. Free space comes from the
 * view model's storageLiveData, and the bar from the argument's usedPercent.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.entity.user_info.StorageInfo

import unnamed.HumanRead
import unnamed.R
import unnamed.ResourceHelper

class StorageStatusUpdater(private val dialog: PanoramaUploadDialog) {
    fun updateStorage(serverStitchCheck: StorageInfo?) {
        val binding = PanoramaUploadDialog.bindingOf(dialog)
        if (serverStitchCheck != null) {
            // Free space falls back to 0L before HumanRead formats it.
            binding.tvCloudFree.text =
                ResourceHelper.getString(
                    dialog.requireContext(),
                    R.string.camera_pano_7,
                    (PanoramaUploadDialog.viewModelOf(dialog).storageLiveData.value?.free ?: 0L).HumanRead()
                )
            binding.pbStorage.progress = serverStitchCheck.usedPercent
        } else {
            // Without storage info, the label gets a blank value and the bar drops to 0.
            binding.tvCloudFree.text = ResourceHelper.getString(dialog.requireContext(), R.string.camera_pano_7, "")
            binding.pbStorage.progress = 0
        }
    }
}

/*
 * Fills the panorama upload dialog's prediction rows (file count, resolution, cloud size) through
 * the dialog's binding. The figures are read from the dialog view model's predictLiveData, while
 * the argument only chooses between filled and blank text.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.core.view.isVisible
import com.belrorel.dwarflab.proto.PanoramaProto

import unnamed.HumanRead
import unnamed.R
import unnamed.ResourceHelper

class PredictInfoUpdater(private val dialog: PanoramaUploadDialog) {
    fun updatePredict(devicePanoramaPredict: PanoramaProto.ResGetUploadPredict?) {
        val binding = PanoramaUploadDialog.bindingOf(dialog)
        // The resolution help icon is shown only when a prediction exists.
        binding.ivResolutionQuestion.isVisible = devicePanoramaPredict != null
        if (devicePanoramaPredict != null) {
            binding.tvFileNums.text = ResourceHelper.getString(dialog.requireContext(), R.string.camera_pano_8, PanoramaUploadDialog.viewModelOf(dialog).predictLiveData.value?.fileNums.toString())
            binding.tvResolution.text =
                ResourceHelper.getString(dialog.requireContext(), R.string.camera_pano_14, PanoramaUploadDialog.viewModelOf(dialog).predictLiveData.value?.resolution)
            // A missing cloud size falls back to 0L before HumanRead formats it.
            binding.tvCloudSize.text =
                ResourceHelper.getString(
                    dialog.requireContext(),
                    R.string.camera_pano_10,
                    (PanoramaUploadDialog.viewModelOf(dialog).predictLiveData.value?.cloudDataSize ?: 0L).HumanRead()
                )
        } else {
            // Blank arguments keep each label's wording while clearing any figures shown before.
            binding.tvFileNums.text = ResourceHelper.getString(dialog.requireContext(), R.string.camera_pano_8, "")
            binding.tvResolution.text = ResourceHelper.getString(dialog.requireContext(), R.string.camera_pano_14, "")
            binding.tvCloudSize.text = ResourceHelper.getString(dialog.requireContext(), R.string.camera_pano_10, "")
        }
    }
}

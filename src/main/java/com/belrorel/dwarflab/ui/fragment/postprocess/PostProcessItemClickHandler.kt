/*
 * Handles a tap on a post-processing option, reading previewUrl, selectedIndex, previewItems and
 * mediaItem from the fragment's viewModel along with its watermarkInfo. The WaterMask option finds
 * a local file for the selected preview and navigates to the watermark screen with it. When that
 * file is absent, it instead hands the URL and local path to one of two viewModel download calls.
 * Any other option is passed with the selected preview item to handlePhotoAction when enabled;
 * otherwise the handler only posts a loading state.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessContainer
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessType
import com.belrorel.dwarflab.ui.fragment.postprocess.AstroProcessPreviewFrag.NavigateWithItemAction
import com.belrorel.dwarflab.ui.fragment.postprocess.AstroProcessPreviewFrag.NavigateWithItemSecondAction
import com.belrorel.dwarflab.ui.fragment.postprocess.AstroProcessPreviewFrag.NavigateWithParamAction
import com.drake.brv.BindingAdapter
import java.io.File
import unnamed.FileStorage
import unnamed.IpConfigManager
import unnamed.ResourceHelper
import unnamed.SnackbarHelper

class PostProcessItemClickHandler(
    private val fragment: AstroProcessPreviewFrag
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(
        holder: BindingAdapter.BindingViewHolder,
        position: Int
    ) {
        val item: PostProcessContainer = holder.getModel()
        if (item.type == PostProcessType.WaterMask) {
            val curUrl: String = fragment.viewModel.previewUrl.value ?: ""
            // Index 0 means the original image, and a null index also counts as 0.
            val currentPosition: Int = fragment.viewModel.selectedIndex.value?:0
            "添加水印照片信息 curUrl:$curUrl,currentPosition:$currentPosition"
            val isOriginImage = currentPosition==0
            if (!isOriginImage){
                val photoProcesses = fragment.viewModel.previewItems.value
                if (photoProcesses != null) {
                    // A processed preview with any status other than 4 blocks the watermark with a
                    // snackbar. A null list, or an index at or past its size, skips this check.
                    if (currentPosition<photoProcesses.size&&photoProcesses[currentPosition].status != 4) {
                        SnackbarHelper.show(
                            fragment.requireContext(), fragment.requireView(),
                            ResourceHelper.getString(fragment.requireContext(), R.string.album_151)
                        )
                        return
                    }
                }
            }
            val mediaItemInfo = fragment.viewModel.mediaItem
            if (mediaItemInfo != null) {
                // A media item without astroSubType gets a snackbar, and nothing is downloaded or
                // opened.
                if (mediaItemInfo.astroSubType == null) {
                    SnackbarHelper.show(
                        fragment.requireContext(), fragment.requireView(),
                        ResourceHelper.getString(fragment.requireContext(), R.string.album_178)
                    )
                    return
                }
                // For the original, the name is the media item's fileName plus .jpg. Otherwise it
                // is curUrl's last path segment, so a URL ending in /m42_proc.png gives
                // m42_proc.png.
                val fileName = if (isOriginImage){
                    "${mediaItemInfo.fileName}.jpg"
                } else{
                    curUrl.substringAfterLast("/")
                }
                "添加水印照片信息_相册 fileName:$fileName,curUrl:$curUrl,isOriginImage:$isOriginImage,mediaItemInfo:${fragment.viewModel.mediaItem}"
                val localPath = FileStorage.getInstance().getLocalPath(fileName)
                val file = File(localPath)
                // A file already at the local path is used directly, without downloading it again.
                if (file.exists()) {
                    val action = AstroProcessPreviewDirections.actionToWaterMaskFragment(
                        localPath, mediaItemInfo, fragment.watermarkInfo
                    )
                    fragment.findNavController().navigate(action)
                }else{
                    "原图不存在 fileName:$fileName"
                    // URLs on the configured device address go through downloadPreview, and any
                    // other URL goes through downloadPreviewFile. Each call gets an action built
                    // from localPath, mediaItemInfo and the fragment.
                    val ip = "http://" + IpConfigManager.getInstance().ipAddress
                    if (curUrl.startsWith(ip)){
                        fragment.viewModel.downloadPreview(curUrl,localPath,NavigateWithItemAction(localPath,mediaItemInfo,fragment))
                    }else{
                        fragment.viewModel.downloadPreviewFile(curUrl, localPath, NavigateWithItemSecondAction(localPath, mediaItemInfo,fragment))
                    }
                }
            }

            // This runs only when no media item is set and watermarkInfo is set, and it
            // passes imageInfo as null.
            if (mediaItemInfo == null && fragment.watermarkInfo != null) {
                val fileName = curUrl.substringAfterLast("/")
                val localPath = FileStorage.getInstance().getLocalPath(fileName)
                "添加水印照片信息_列表 fileName:$fileName,curUrl:$curUrl,isOriginImage:$isOriginImage,mediaItemInfo:${fragment.viewModel.mediaItem}"
                val file = File(localPath)
                if (file.exists()) {
                    val action =
                        AstroProcessPreviewDirections.actionToWaterMaskFragment(
                            localPath, null, fragment.watermarkInfo
                        )
                    fragment.findNavController().navigate(action)
                } else {
                    "原图不存在 fileName:$fileName"
                    // In this branch the download always uses downloadPreviewFile, whatever host
                    // curUrl points to.
                    fragment.viewModel.downloadPreviewFile(curUrl, localPath, NavigateWithParamAction(localPath, fragment))
                }
            }
            // Reads mediaItem from the viewModel again. When neither a media item nor
            // watermarkInfo exists, this snackbar is all that happens.
            if (fragment.viewModel.mediaItem == null && fragment.watermarkInfo == null) {
                SnackbarHelper.show(
                    fragment.requireContext(), fragment.requireView(),
                    ResourceHelper.getString(fragment.requireContext(), R.string.album_177)
                )
            }
        } else {
            val photoProcesses = fragment.viewModel.previewItems.value
            val photoCount = photoProcesses?.size?:0
            val curPos = fragment.viewModel.selectedIndex.value?:0
            // The item is taken only when the index falls inside the list: with 3 items, index 2
            // gives the third item and index 3 gives null.
            val currentPhotoPostProcess = if(photoCount>0&&photoCount>curPos) fragment.viewModel.previewItems.value!![curPos] else null
            if (item.isEnabled) {
                // Passes the type's ordinal, so reordering PostProcessType changes the number
                // handlePhotoAction receives.
                fragment.handlePhotoAction(currentPhotoPostProcess, item.type.ordinal)
            } else {
                // A disabled option runs no action. It posts the pair (true, 2) to loadingState
                // through postValue, which works from any thread.
                fragment.viewModel.loadingState.postValue(Pair(true, 2))
            }
        }
    }
}

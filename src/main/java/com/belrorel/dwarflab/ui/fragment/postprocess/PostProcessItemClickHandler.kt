package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessContainer
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessType
import com.drake.brv.BindingAdapter
import java.io.File
import kotlin.jvm.functions.Function2
import unnamed.MessageHelper
import unnamed.ResultPair
import unnamed.ServerConfig
import unnamed.StringResources
import unnamed.FileStorage

/**
 * Click handler for post-process list items. Watermark items open the watermark editor, and every
 * other type is handed to the fragment.
 */
class PostProcessItemClickHandler(
    private val fragment: AstroProcessPreviewFrag
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(
        holder: BindingAdapter.BindingViewHolder,
        position: Int
    ) {
        val item: PostProcessContainer = holder.getModel()
        if (item.type == PostProcessType.WaterMask) {
            val curUrl: String = fragment.viewModel.currentUrl.value ?: ""
            val currentPosition: Int = fragment.viewModel.currentPosition.value?:0
            "添加水印照片信息 curUrl:$curUrl,currentPosition:$currentPosition"
            // Position 0 counts as the original image, so only later positions have their process
            // status checked.
            val isOriginImage = currentPosition==0
            if (!isOriginImage){
                val photoProcesses = fragment.viewModel.photoProcesses.value
                if (photoProcesses != null) {
                    // A position past the end of the list skips this check instead of throwing.
                    // Any status other than 4 stops here with a message.
                    if (currentPosition<photoProcesses.size&&photoProcesses[currentPosition].status != 4) {
                        MessageHelper.showMessage(
                            fragment.requireContext(), fragment.requireView(),
                            StringResources.getString(fragment.requireContext(), R.string.album_151)
                        )
                        return
                    }
                }
            }
            val mediaItemInfo = fragment.viewModel.mediaItemInfo
            if (mediaItemInfo != null) {
                // A media item without an astroSubType ends the watermark flow with a message.
                if (mediaItemInfo.astroSubType == null) {
                    MessageHelper.showMessage(
                        fragment.requireContext(), fragment.requireView(),
                        StringResources.getString(fragment.requireContext(), R.string.album_178)
                    )
                    return
                }
                val fileName = if (isOriginImage){
                    "${mediaItemInfo.fileName}.jpg"
                } else{
                    curUrl.substringAfterLast("/")
                }
                "添加水印照片信息_相册 fileName:$fileName,curUrl:$curUrl,isOriginImage:$isOriginImage,mediaItemInfo:${fragment.viewModel.mediaItemInfo}"
                val localPath = FileStorage.getInstance().getLocalPath(fileName)
                val file = File(localPath)
                // An existing local copy opens the editor at once. Otherwise the file is
                // downloaded first, and the passed action navigates afterwards.
                if (file.exists()) {
                    val action = AstroProcessPreviewFragDirections.navToWaterMaskStyleFragFromPostProcess(
                        localPath, imageInfo = mediaItemInfo, waterParam = fragment.watermarkInfo
                    )
                    fragment.findNavController().navigate(action)
                }else{
                    "原图不存在 fileName:$fileName"
                    val ip = ServerConfig.getInstance().getIp()
                    // URLs starting with the configured server IP go through downloadFromServer;
                    // all others go through downloadFromUrl.
                    if (curUrl.startsWith(ip)){
                        fragment.viewModel.downloadFromServer(curUrl,localPath,NavigateWithItemAction(localPath,mediaItemInfo,fragment))
                    }else{
                        fragment.viewModel.downloadFromUrl(curUrl, localPath, NavigateWithItemSecondAction(localPath, mediaItemInfo,fragment))
                    }
                }
            }

            // This is checked apart from the media-item branch above, so it runs whenever
            // watermarkInfo is set, and it passes imageInfo as null.
            if (fragment.watermarkInfo != null) {
                val fileName = curUrl.substringAfterLast("/")
                val localPath = FileStorage.getInstance().getLocalPath(fileName)
                "添加水印照片信息_列表 fileName:$fileName,curUrl:$curUrl,isOriginImage:$isOriginImage,mediaItemInfo:${fragment.viewModel.mediaItemInfo}"
                val file = File(localPath)
                if (file.exists()) {
                    val action =
                        AstroProcessPreviewFragDirections.navToWaterMaskStyleFragFromPostProcess(
                            localPath, imageInfo = null, waterParam = fragment.watermarkInfo
                        )
                    fragment.findNavController().navigate(action)
                } else {
                    "原图不存在 fileName:$fileName"
                    fragment.viewModel.downloadFromUrl(curUrl, localPath, NavigateWithParamAction(localPath, fragment))
                }
            }
            // The message appears only when neither a media item nor watermark info is available.
            if (fragment.viewModel.mediaItemInfo == null && fragment.watermarkInfo == null) {
                MessageHelper.showMessage(
                    fragment.requireContext(), fragment.requireView(),
                    StringResources.getString(fragment.requireContext(), R.string.album_177)
                )
            }
        } else {
            val photoProcesses = fragment.viewModel.photoProcesses.value
            val photoCount = photoProcesses?.size?:0
            val curPos = fragment.viewModel.currentPosition.value?:0
            // This is null when the list is empty or the position is out of range, so
            // handlePhotoAction can receive null.
            val currentPhotoPostProcess = if(photoCount>0&&photoCount>curPos) fragment.viewModel.photoProcesses.value!![curPos] else null
            if (item.isEnable) {
                // The enum ordinal is passed, so reordering PostProcessType changes the value
                // handlePhotoAction gets.
                fragment.handlePhotoAction(currentPhotoPostProcess, item.type.ordinal)
            } else {
                // Disabled items only post a tip event.
                fragment.viewModel.tipEvent.postValue(ResultPair(true, 2))
            }
        }
    }
}

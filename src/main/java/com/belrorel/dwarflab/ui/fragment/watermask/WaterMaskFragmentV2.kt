/*
 * Runs a watermark editing screen that shows a preview image, opens the crop and text-editing
 * destinations, and exports the composed picture as a JPEG. Results come back through the current
 * back-stack entry's SavedStateHandle under KEY_RESULT_PATH and KEY_MASK_DETAIL_INFO, and
 * observers reload the preview or bind the mask onto it. Whenever a crop result path is set,
 * editing and export use it instead of the argument filePath. Export asks for storage permission
 * first, renders on the IO dispatcher, saves through downloadFile and then opens the share screen.
 * Leaving asks for confirmation once a crop result or mask info exists.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import androidx.activity.addCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.FragmentWaterMaskV2Binding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.LoadingDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.webview.downloadFile
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.requestPermissions
import unnamed.getStoragePermissions
import unnamed.AppLog
import com.belrorel.dwarflab.utils.ToastUtils
import unnamed.ResourceHelper
class WaterMaskFragmentV2 : BaseVMBFragment<WaterMaskVM, FragmentWaterMaskV2Binding>(
    contentLayoutId = LayoutResourceIds.fragment_water_mask_v2
    ) {

    /**
     * Each argument is parsed from the bundle again on every access, so requireArguments throws if
     * the fragment was created without arguments.
     */
    private val filePath: String
        get() = WaterMaskFragmentArgs.fromBundle(requireArguments()).filePath

    private val mediaItem: MediaItemInfo?
        get() = WaterMaskFragmentArgs.fromBundle(requireArguments()).mediaItem

    private val waterParam: ImageExtensionInfo?
        get() = WaterMaskFragmentArgs.fromBundle(requireArguments()).waterParam

    /**
     * Both handles are looked up on every access and are null without a current back-stack entry;
     * callers then fall back to filePath or skip the step.
     */
    private val resultPathLiveData: MutableLiveData<String>? get() = findNavController()
        .currentBackStackEntry?.savedStateHandle?.getLiveData<String>("KEY_RESULT_PATH")

    private val maskDetailLiveData: MutableLiveData<WaterMaskTextInfo?>? get() = findNavController()
        .currentBackStackEntry?.savedStateHandle?.getLiveData<WaterMaskTextInfo?>("KEY_MASK_DETAIL_INFO")

    override fun onViewModelReady() {
        super.onViewModelReady()
        // A null result path falls back to the original filePath, so the preview always shows some
        // image.
        resultPathLiveData?.observe(viewLifecycleOwner) { resultPath ->
            AppLog.log("WaterMaskFragmentV2", "observe KEY_RESULT_PATH:$resultPath")
            showPreviewImage(resultPath ?: filePath)
        }

        maskDetailLiveData?.observe(viewLifecycleOwner){ maskInfo->
            // 保存蒙版信息
            MaskInfoManager.saveMaskStyle(maskInfo)
            // 将蒙版信息和原图信息展示在预览视图
            binding.previewView.bindWatermark(maskInfo, waterParam, mediaItem)
        }

    }

    override fun initData() {
        AppLog.log("WaterMaskFragmentV2", "initView filePath:$filePath")
        AppLog.log("WaterMaskFragmentV2", "initView mediaItem:$mediaItem")
        AppLog.log("WaterMaskFragmentV2", "initView waterParam:$waterParam")


        binding.topBar.setNavigationOnClickListener {
            confirmExit()
        }
        // Toolbar navigation and system back both go through confirmExit, and the callback is
        // bound to viewLifecycleOwner, so it goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            confirmExit()
        }
        binding.cropText.setOnClickListener {
            // Crop always gets the original filePath together with the current result path, which
            // may be null.
            findNavController().navigate(
                WaterMaskNavDirections.createCropAction(
                    filePath,
                    resultPathLiveData?.value
                )
            )
        }
        binding.waterMaskText.setOnClickListener {
            // Editing starts from the cropped image when there is one and passes the ViewModel's
            // current text info, which may be null.
            findNavController().navigate(
                WaterMaskNavDirections.createEditAction(
                    fileUri = resultPathLiveData?.value ?: filePath,
                    mediaItem = mediaItem,
                    waterParam = waterParam,
                    waterMaskInfo = viewModel.textInfoLiveData.value
                )
            )
        }
        binding.exportText.setOnClickListener {
            exportWithPermission(
                filePath = filePath,
                waterParam = waterParam,
                mediaItem = mediaItem
            )
        }

        // The first preview uses the argument path; the KEY_RESULT_PATH observer replaces it once
        // a result path is set.
        showPreviewImage(filePath)
    }

    private fun confirmExit() {
        val shouldConfirmExit = shouldConfirmExit()

        if (!shouldConfirmExit) {
            navigateBack()
            return
        }
        // Looking the tag up in childFragmentManager first means repeated back presses don't stack
        // a second dialog.
        val dialogTag = CommonDialog::class.java.canonicalName
        val fragmentManager = childFragmentManager

        if (fragmentManager.findFragmentByTag(dialogTag) is CommonDialog) {
            return
        }
        // The right button dismisses the dialog and pops the back stack; the left button only
        // dismisses it and keeps the user here.
        createTitledTwoButtonDialog(
            title = getString(unnamed.StringResourceIds.album_238),
            message = getString(unnamed.StringResourceIds.album_239,getString(unnamed.StringResourceIds.action_52)),
            rightOnClick = { dialog ->
                dialog.dismiss()
                navigateBack()
            },
            rightContent = getString(unnamed.StringResourceIds.action_8),
            leftContent = getString(unnamed.StringResourceIds.album_240),
            leftOnClick = { dialog -> dialog.dismiss() }
        ).show(fragmentManager, dialogTag)
    }

    private fun shouldConfirmExit(): Boolean {
        // A result path of "" or "  " counts as absent because of isNullOrBlank, while mask info
        // only has to be non-null.
        val hasResultPath = !resultPathLiveData?.value.isNullOrBlank()
        val hasMaskInfo = maskDetailLiveData?.value != null

        // Ask before leaving when there is a result image or mask info.
        return hasResultPath || hasMaskInfo
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun exportWithPermission(filePath: String, waterParam: ImageExtensionInfo?, mediaItem: MediaItemInfo?
    ) {
        // The export body runs only from the all-granted branch of requestStoragePermission.
        requestStoragePermission {
            lifecycleScope.launch {
                val fragmentManager = childFragmentManager
                val tag = "exportPic"
                // A loading dialog already registered under "exportPic" is reused instead of
                // showing a new one.
                val dialog = (fragmentManager.findFragmentByTag(tag) as? CommonDialog)
                   ?: LoadingDialogs.createLoadingDialog(false,
                       getString(unnamed.StringResourceIds.action_42)
                   ).apply {
                       show(fragmentManager, tag)
                   }
               // Both early returns yield null, and that null triggers the failure toast below.
               val hasOutput = withContext(unnamed.AppDispatchers.ioDispatcher){
                   // This shadows the parameter, so a cropped result takes precedence over the
                   // passed path.
                   val filePath = resultPathLiveData?.value ?: filePath
                   val bitmapSize = unnamed.ImageSizeLoader.loadImageSize(requireContext(), filePath)
                   if (bitmapSize == null) {
                       return@withContext null
                   }
                   // Name order is targetName, then getTargetName, then "ASTROCAM". For example, a
                   // targetName of "  " is non-null and skips getTargetName, then fails the blank
                   // check and becomes "ASTROCAM".
                   var fileName = viewModel.textInfoLiveData.value?.targetName ?: unnamed.getTargetName(waterParam,mediaItem)
                   if (fileName.isNullOrBlank()) {
                       fileName = "ASTROCAM"
                   }
                   // The bitmap is rendered at the source image's pixel size, not at the size of
                   // the preview view.
                   val fileBitmap = binding.previewView.createWaterMaskBitmap(bitmapSize.width,bitmapSize.height,filePath)
                   if (fileBitmap == null) return@withContext null
                   // The loading dialog is dismissed in the callback, and only a non-blank message
                   // opens the share screen; a blank one just closes the dialog.
                   requireActivity().downloadFile(
                       url = fileBitmap,
                       fileName = "${unnamed.FileNameSanitizer.INSTANCE.sanitize(fileName)}.jpg",
                       mimeType = "image/jpeg",
                       showToast = false,
                       showLoading = false,
                   ) { message ->
                       dialog.dismiss()
                       if (!message.isNullOrBlank()) {
                           navigateToPreview(waterParam, message)
                       }
                   }
               }
                // This is reached when reading the size or rendering failed, so the dialog from
                // above is still open and must be dismissed here.
                if (hasOutput == null){
                    dialog.dismiss()
                    requireActivity().showToast(getString(unnamed.StringResourceIds.album_198))
                }
            }
        }
    }

    private fun showPreviewImage(url: String) {
        binding.previewView.loadPicture(url)
    }

    private fun navigateToPreview(waterParam: ImageExtensionInfo?, uri: String?) {
        if (uri.isNullOrBlank()) {
            return
        }
        // Watermark parameters reach the share route as Gson JSON, and null stays null.
        val encodedWatermark = waterParam?.let { unnamed.GsonHolder.toJson(it) }
        findNavController().navigate(
            WaterMaskShareDirections.createShareAction(
                fileUri = uri,
                watermarkParam = encodedWatermark
            )
        )
    }

    /**
     * On denial onGranted is never called. With "do not ask again" set, only the still-missing
     * permissions are requested again, with no callback.
     */
    private fun requestStoragePermission(onGranted: () -> Unit) {
        val permissionNotifyMessage =
            ResourceHelper.getString(requireContext(), unnamed.StringResourceIds.profile_63)
        val permissionTitle =
            ResourceHelper.getString(requireContext(), unnamed.StringResourceIds.ios_permission_6)
        requireActivity().requestPermissions(
            permissions = getStoragePermissions(),
            description = unnamed.PermissionDescriptions.createPermissionDescription(
                permissionNotifyMessage,
                permissionTitle
            )
        ) { grantResults ->
            when {
                grantResults.allGranted() -> onGranted()
                // 已勾选且不再询问的情况:
                // 弹出系统toast
                // 拉起系统权限申请弹窗
                grantResults.anyDoNotAskAgain() -> {
                    ToastUtils.show(requireContext(), permissionTitle)
                    // No description or result handler is passed, so the result of this second
                    // request is not handled here.
                    requireActivity().requestPermissions(
                        permissions = grantResults.filterNotGranted()
                    )
                }
                // 拒绝了权限 弹出toast即可
                else -> requireActivity().showToast(
                    unnamed.StringResourceIds.camera_astro_63
                )
            }
        }
    }
    private companion object
}

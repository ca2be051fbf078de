/*
 * Shows the user's current avatar in a zoomable view and lets them replace it with a camera photo
 * or a gallery image. Both sources go through startCrop, which opens UCrop for a 1:1 circular crop
 * written to one shared PNG file. onActivityResult then hands the cropped path to the profile view
 * model for upload. A single loading dialog is shown before each upload and dismissed when
 * avatarUpdated reports success or codeLiveData reports a code. If the signed-in user info turns
 * null, the screen returns to the settings destination.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentPreviewAvatarBinding
import com.belrorel.dwarflab.entity.ProfileAction
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.DialogProfileAction
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.user.vm.ProfileViewModel
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.lib_base.base.BaseVMBFragment
import com.yalantis.ucrop.UCrop
import java.io.File
import unnamed.AlbumLimitInfo
import unnamed.AlbumStringIds
import unnamed.BoolRes
import unnamed.BundleKeys
import unnamed.ColorRes
import unnamed.DrawableIds
import unnamed.FileStorage
import unnamed.MediaFilter
import unnamed.MediaPicker
import unnamed.PickerImageEngine
import unnamed.LayoutResourceIds
import unnamed.MediaFilterType2
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.TimingGroup

class PreviewAvatarFrament :
    BaseVMBFragment<ProfileViewModel, FragmentPreviewAvatarBinding>(LayoutResourceIds.fragment_preview_avatar) {

    /**
     * Scoped to the hosting activity, so it is the same instance other fragments of that activity
     * see.
     */
    private val mainViewModel: MainViewModel by lazy { createMainViewModel() }

    /**
     * One fixed file named cropImage.png, so each new crop overwrites the previous output.
     */
    private val cropFile by lazy { createCropFile() }
    private val loadingDialog by lazy { createLoadingDialog() }

    /**
     * Set by launchCamera just before the camera starts and read back in the camera result
     * callback.
     */
    private var captureUri: Uri? = null // 保存拍照生成的 Uri
    /**
     * Registered during construction because the Activity Result API requires registration before
     * the fragment starts.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    // If no capture Uri was recorded, a successful camera result is silently
                    // ignored.
                    captureUri?.let { uri ->
                        //统一裁剪拍摄的图片
                        startCrop(uri)
                    }
                } catch (e: Exception) {
                }
            }
        }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each value emitted here is uploaded the same way as a finished crop, with the loading
        // dialog shown first.
        mainViewModel.noticeEventLive.observe(this) {
            loadingDialog.showLoading(childFragmentManager, null)
            viewModel.uploadAvatar(it)
        }

        // Only a true value is handled here; error feedback arrives separately through
        // codeLiveData.
        viewModel.avatarUpdated.observe(this) { success ->
            if (success) {
                // Guards the dismiss so it is skipped once the fragment is detached from its
                // activity.
                if (isAdded && activity != null) {
                    loadingDialog.dismiss()
                }
                findNavController().popBackStack()
            }
        }

        // Unlike the other observers, this one is tied to the view lifecycle, because it needs
        // requireView for the snackbar.
        viewModel.codeLiveData.observe(viewLifecycleOwner) { code ->
            loadingDialog.dismiss()
            // Profile error codes close the screen, while any other code is resolved as a string
            // resource and shown in a snackbar that stays until dismissed.
            if (isProfileErrorCode(code)) {
                findNavController().popBackStack()
                return@observe
            }
            SnackbarHelper.instance.showIndefiniteSnackbar(
                requireContext(),
                requireView(),
                ResourceHelper.getString(requireContext(), code)
            )
        }

        // A null user means the session ended, so the back stack is popped to the settings
        // destination, which itself stays on the stack.
        App.appViewModel.userInfoLive.observe(this) {
            if (it == null) {
                findNavController().popBackStack(ResourceIds.navigation_settings, false)
            }
        }
    }

    /**
     * 选择图片
     */
    private fun pickImage() {
        MediaPicker.getGlobalConfig().setImageEngine(PickerImageEngine())
        MediaPicker.with(requireContext())
            .filter(MediaFilter(MediaFilterType2.IMAGE))
            .maxCount(1)
            .onPermissionResult { }
            .onResult { result: TimingGroup ->
                val firstResult = result.selectedList.first() as AlbumLimitInfo

                val uri = firstResult.uri
                startCrop(uri)
            }
    }

    override fun initData() {
        val binding = binding
        // A missing argument becomes an empty path, so the placeholder drawable, also used for
        // errors, is what shows.
        val imagePath = arguments?.getString(BundleKeys.avatarKey) ?: ""

        binding.photoView.setupZoom()
        binding.photoView.setMaxScale(10f)

        binding.photoView.load(imagePath) {
            placeholder(DrawableIds.icon_avatar_pre_placeholder).error(DrawableIds.icon_avatar_pre_placeholder)
        }

        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.changeText.setOnClickListener {
            val dialog = DialogProfileAction.newInstance()
                .setProfileAction(ProfileAction.SET_PHOTO)
                .setResultCallback {
                    // The dialog reports true for the camera choice and false for the gallery
                    // choice.
                    if (it) {
                        launchCamera()
                    } else {
                        pickImage()
                    }
                }
            dialog.showDialog(childFragmentManager)
        }
    }

    /**
     * Shared crop step for both image sources; the source Uri may be a FileProvider Uri from the
     * camera or a picker Uri.
     */
    private fun startCrop(uri: Uri) {
        // 设置输出裁剪后的目标文件
        val destinationUri = Uri.fromFile(cropFile)

        val options = UCrop.Options().apply {
            // One theme boolean drives both the status bar and the navigation bar appearance.
            val statusBarLight = resources.getBoolean(BoolRes.is_status_bar_light)
            setToolbarColor(requireContext().getColor(ColorRes.dl_color_surface))
            setToolbarWidgetColor(requireContext().getColor(ColorRes.dl_color_on_surface_light))
            setToolbarTitle(ResourceHelper.getString(requireContext(), AlbumStringIds.profile_36))
            setHideBottomControls(true)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setStatusBarLight(statusBarLight)
            setNavigationBarLight(statusBarLight)
            setShowCropGrid(false)
            setCircleDimmedLayer(true)
            setShowCropFrame(false)
            setCompressionQuality(100)
        }


        // 启动裁剪
        UCrop.of(uri, destinationUri)
            .withAspectRatio(1f, 1f) // 设置 1:1 正方形裁剪，可根据需求调整比例
            .withMaxResultSize(512, 512) // 设置输出尺寸，例如 512x512
            .withOptions(options)
            .start(requireActivity(), this)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result without a data Intent is dropped, including a cancelled crop.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            when(resultCode) {
                Activity.RESULT_OK -> {
                    val cropuri = UCrop.getOutput(data)
                    if (cropuri != null) {
                        // The output Uri is a file Uri, so its path is the absolute path of
                        // cropFile.
                        val path = cropuri.path
                        File(path).exists()
                        loadingDialog.showLoading(childFragmentManager, null)
                        if (path != null) {
                            viewModel.uploadAvatar(path)
                        }
                    } else {
                        Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show()
                    }
                }
                UCrop.RESULT_ERROR -> {
                    // Removes any partial output before the error message is shown.
                    deleteCropFile()
                    val cropError = UCrop.getError(data)
                    if (cropError != null) {
                        Toast.makeText(context, cropError.message, Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun deleteCropFile() {
        // The isFile check leaves alone a directory that happens to have the same name.
        if (cropFile.exists() && cropFile.isFile){
            cropFile.delete()
        }
    }

    /**
     * 启动相机，并将拍照结果保存到 captureUri 指定的区域
     */
    private fun launchCamera() {

        val avatarPath = getAvatarPath()
        val avatarDirectory = File(avatarPath)
        avatarDirectory.mkdirs()
        // Naming by the current millisecond gives each capture its own file, such as a timestamp
        // followed by .jpg.
        val imageFile =
            File(avatarDirectory, "${System.currentTimeMillis()}" + ".jpg")
        try {
            if (imageFile.exists()) {
                imageFile.delete()
            }
            imageFile.createNewFile()
        } catch (e: Exception) {
        }

        // 获取 URI（Android 7.0 及以上必须通过 FileProvider 获取）
        val uri: Uri = if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider declared in the manifest.
            FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", imageFile)
        } else {
            Uri.fromFile(imageFile)
        }

        captureUri = uri

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With EXTRA_OUTPUT set, the camera writes the full image to this Uri, so the result
        // callback reads the file through captureUri rather than the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        cameraLauncher.launch(intent)
    }

    /**
     * 获取用于存储头像的缓存目录路径。
     *
     * 优先使用应用的外部缓存目录，不可用时使用内部缓存目录。
     *
     * @return 返回头像缓存目录的绝对路径字符串。
     */
    private fun getAvatarPath(): String {
        val cacheDir = requireContext().externalCacheDir // 获取应用的外部缓存目录
            ?: requireContext().cacheDir // 如果外部存储不可用，则使用内部存储缓存目录

        // Captures go into a "user_avater" subfolder of whichever cache directory was chosen.
        val avatarDir = File(cacheDir, "user_avater")

        return avatarDir.absolutePath // 返回路径
    }

    public fun createMainViewModel(): MainViewModel {
        // The cast needs the fragment to be attached to a FragmentActivity; a null or different
        // context throws at first access.
        return ViewModelProvider(context as FragmentActivity).get(MainViewModel::class.java)
    }

    private fun createCropFile(): File {
        // Where the crop file lives is decided by FileStorage, not by this fragment.
        return FileStorage.getInstance().getFile("cropImage.png")
    }

    private fun createLoadingDialog(): StatusHUDDialog {
        return StatusHUDDialog.createInstance()
    }
}

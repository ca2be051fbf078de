/*
 * Shows the signed-in user's profile and drives avatar changes, logout and the screens that edit
 * profile fields. The shared user-info LiveData fills in the gender text and avatar, and when it
 * turns null the screen falls back to settings. A new avatar comes from the camera (a fresh file
 * in the cache, exposed through a FileProvider URI) or from the media picker. It then goes through
 * UCrop into a square PNG whose file path is uploaded by the view model. Changing the password
 * first runs a machine-validation step, whose code triggers a phone or email verification code and
 * then navigation to the code input screen. The HUD dialog is shown before each request and hidden
 * when the matching LiveData answers.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentProfileBinding
import com.belrorel.dwarflab.entity.ProfileAction
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.adapter.SettingsAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.DialogProfileAction
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.user.vm.ProfileViewModel
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.dwarflab.utils.registerVerifyLauncher
import com.belrorel.lib_base.base.BaseVMBFragment
import com.yalantis.ucrop.UCrop
import java.io.File
import unnamed.AlbumLimitInfo
import unnamed.BoolResourceIds
import unnamed.BundleKeys
import unnamed.ColorResourceIds
import unnamed.FileStorage
import unnamed.ResourceIds
import unnamed.LayoutResourceIds
import unnamed.MediaFilter
import unnamed.MediaFilterType2
import unnamed.MediaPicker
import unnamed.VerifyType
import unnamed.PickerImageEngine
import unnamed.PickerStyle
import unnamed.ResourceHelper
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.AppLog
class ProfileFragment : BaseVMBFragment<ProfileViewModel, FragmentProfileBinding>(LayoutResourceIds.fragment_profile) {

    private val TAG = "ProfileFragment"

    /**
     * Scoped to the hosting activity, so this instance is shared with other fragments of that
     * activity; the lazy cast needs an attached context that is a FragmentActivity.
     */
    private val mainViewModel: MainViewModel by lazy { ViewModelProvider(context as FragmentActivity).get(MainViewModel::class.java) }

    /**
     * One lazily created HUD, reused for every loading state on this screen.
     */
    private val hudDialog: StatusHUDDialog by lazy { StatusHUDDialog.createInstance() }

    /**
     * A fixed file name, so each crop overwrites the previous output; handleCropError deletes it.
     */
    private val cropFile: File by lazy { FileStorage.getInstance().getFile("cropImage.png") }

    /**
     * Registered while the property is initialised, which the Activity Result API requires before
     * the fragment is created. Only RESULT_OK is acted on, and the image is read from cameraUri
     * because EXTRA_OUTPUT makes the camera write to that file rather than return it in the
     * result.
     */
    private val cameraLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        cameraUri?.let {
                            startCrop(it)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

    /**
     * Prefers the external cache and falls back to the internal cache when external storage
     * returns null; it is recomputed on each access and needs an attached context.
     */
    private val avatarCacheDir get() = (requireContext().externalCacheDir ?: requireContext().cacheDir).absolutePath + "/user_avater"

    /**
     * Receives the code from machine validation; a null or blank code does nothing. Login way 1
     * sends the code by phone with country code and mobile, any other way sends it by email, and
     * missing fields become empty strings. The outcome arrives through verifyCodeSentLiveData.
     */
    private val accountLauncher = registerVerifyLauncher { code ->
        code?.takeIf { it.isNotBlank() }?.let { vcode ->
            App.instance.userInfoLive.value?.let { info ->
                hudDialog.showLoading(childFragmentManager, null)
                if (info.getLoginWay() == 1) {
                    viewModel.sendPhoneVerifyCode(1, info.countryCode ?: "", info.mobile ?: "", vcode)
                } else {
                    viewModel.sendEmailVerifyCode(1, info.email ?: "", vcode)
                }
            }
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        AppLog.log(TAG, "userInfoLive_observe:11111")

        // Observed with the fragment itself as owner, while the view model observers below use
        // viewLifecycleOwner.
        App.instance.userInfoLive.observe(
                this
        ) { userInfo ->
            AppLog.log(TAG, "userInfoLive_observe:$userInfo")
            // Every emission hides the HUD, whatever request showed it.
            hudDialog.hideDialog()
            if (userInfo != null) {
                // Gender 0 maps to profile_42 and 1 to profile_43; any other value, such as 2,
                // falls to profile_44.
                binding.tvGender.text = ResourceHelper.getString(
                        requireContext(), when (userInfo.gender) {
                    0 -> {
                        StringResourceIds.profile_42
                    }
                    1 -> {
                        StringResourceIds.profile_43
                    }
                    else -> {
                        StringResourceIds.profile_44
                    }
                }
                )
                SettingsAdapter.Companion.loadIcon(
                        binding.ivAvatar,
                        userInfo.avatar
                )
            } else {
                // A null user means no signed-in account, so the stack pops back to the settings
                // destination, keeping that destination (inclusive is false).
                findNavController().popBackStack(
                        ResourceIds.navigation_settings, false
                )
            }
        }

        // Each event from the activity-scoped view model starts an avatar upload, with the HUD
        // shown first.
        mainViewModel.noticeEventLive.observe(this) { event ->
            hudDialog.showLoading(childFragmentManager, null)
            viewModel.uploadAvatar(event)
        }
        // The value is a string resource id: codes accepted by isProfileErrorCode close the
        // screen, and any other code is shown as its string in a snackbar that stays until
        // dismissed.
        viewModel.codeLiveData.observe(viewLifecycleOwner) {
            hudDialog.hideDialog()
            if (isProfileErrorCode(it)) {
                findNavController().popBackStack()
            } else {
                SnackbarHelper.showIndefiniteSnackbar(
                        requireContext(), requireView(), ResourceHelper.getString(
                        requireContext(), it
                )
                )
            }
        }
        // Navigates only when sending succeeded and a user is still present; a false value just
        // closes the HUD.
        viewModel.verifyCodeSentLiveData.observe(viewLifecycleOwner) {
            hudDialog.dismiss()
            App.instance.userInfoLive.value?.let { userInfo ->
                if (it) {
                    val bundle = Bundle()
                    // The account matches the channel the code was sent to.
                    bundle.putString(BundleKeys.accountKey, if (userInfo.getLoginWay() == 1) userInfo.mobile else userInfo.email)
                    bundle.putString(BundleKeys.countryCodeKey, userInfo.countryCode)
                    // Verify mode 1, the login way and action 9 tell the code input screen how to
                    // handle the entered code.
                    bundle.putInt(BundleKeys.verifyModeKey, 1)
                    bundle.putInt(BundleKeys.loginWayKey, userInfo.getLoginWay())
                    bundle.putInt(BundleKeys.actionKey, 9)
                    findNavController().navigate(ResourceIds.action_profileFragment_to_inputVercodeFragment, bundle)
                }
            }
        }
    }

    override fun initData() {
        // binding variable id 1 holds the app instance
        binding.setVariable(1, App.instance)

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // The sheet's boolean callback picks the source: true opens the camera, false opens the
        // picker.
        binding.layoutAvatar.setOnClickListener {
            val actionSheetFragment = DialogProfileAction.newInstance()
                    .setProfileAction(ProfileAction.SET_PHOTO)
                    .setResultCallback { isCamera ->
                        if (isCamera) {
                            launchCamera()
                        } else {
                            pickImage()
                        }
                    }
            val lifecycleHandler = childFragmentManager
            actionSheetFragment.showDialog(lifecycleHandler)
        }

        binding.tvChangeAvatar.setOnClickListener {
            // Delegates to the avatar row so both views open the same action sheet.
            binding.layoutAvatar.performClick()
        }

        binding.ivAvatar.setOnClickListener {
            val bundle = Bundle()
            // Passes a null avatar if no user is loaded.
            bundle.putString(BundleKeys.avatarKey, App.instance.userInfoLive.value?.avatar)
            findNavController().navigate(ResourceIds.action_profileFragment_to_previewAvatarFragment, bundle)
        }

        binding.tvLogout.setOnClickListener {
            val actionSheetFragment = DialogProfileAction.newInstance()
                    .setProfileAction(ProfileAction.EXIT_LOGIN)
                    .setActionCallback {
                        // Account info is cleared before the logout request is sent.
                        viewModel.clearAccountInfo()
                        viewModel.logout(null)
                    }
            val lifecycleHandler = childFragmentManager
            actionSheetFragment.showDialog(lifecycleHandler)
        }

        binding.layoutNickname.setOnClickListener {
            findNavController().navigate(ResourceIds.action_profileFragment_to_editNicknameFragment)
        }

        binding.layoutGender.setOnClickListener {
            findNavController().navigate(ResourceIds.action_profileFragment_to_chooseGenderFragment)
        }

        binding.layoutDeleteAccount.setOnClickListener {
            findNavController().navigate(ResourceIds.action_profileFragment_to_deleteAccountFragment)
        }

        binding.layoutChangePassword.setOnClickListener {
            // Without a loaded user the tap does nothing.
            val info = App.instance.userInfoLive.value
            if (info == null) {
                return@setOnClickListener
            }
            // The account passed on is the email, else the mobile, else an empty string; the
            // validation result comes back through accountLauncher.
            NavActivity.startMachineValidation(requireActivity(), VerifyType.ResetPassword, info.email ?: info.mobile ?: "", accountLauncher)
        }
    }

    /**
     * Sets the picker's global image engine on every call, then allows one image only; the
     * permission result is ignored, and the first selected entry's URI goes to the cropper.
     */
    private fun pickImage() {
        MediaPicker.getGlobalConfig().setImageEngine(PickerImageEngine())
        MediaPicker.with(requireContext())
                .filter(MediaFilter(MediaFilterType2.IMAGE))
                .maxCount(1)
                .style(PickerStyle())
                .onPermissionResult { _: Boolean -> }
                .onResult { result ->
                    result.selectedList.let { items ->
                        (items.first() as AlbumLimitInfo).let { item ->
                            startCrop(item.uri)
                        }
                    }
                }
    }

    /**
     * Holds the target URI of the latest camera launch until the camera result arrives.
     */
    private var cameraUri: Uri? = null

    private fun launchCamera() {
        // Names the file after the current time in milliseconds. Any file of that name is deleted
        // and an empty one created, so the camera always writes to a fresh file.
        val folder = File(avatarCacheDir)
        folder.mkdirs()

        val file = File(folder, System.currentTimeMillis().toString() + ".jpg")
        try {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
        } catch (e: Exception) {
        }

        val photoUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                    requireActivity(),
                    requireActivity().packageName + ".provider",
                    file
            )
        } else {
            Uri.fromFile(file)
        }

        cameraUri = photoUri

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

        cameraLauncher.launch(takePictureIntent)
    }

    /**
     * Crops to a 1:1 ratio with a result of at most 512 by 512, saved as PNG at quality 100 with a
     * circular dim overlay. Bar light mode follows the is_status_bar_light resource. Starting with
     * this fragment sends the result to onActivityResult under UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val destinationUri = Uri.fromFile(cropFile)
        val options = UCrop.Options()
        val isLightMode = resources.getBoolean(BoolResourceIds.is_status_bar_light)
        options.setToolbarColor(requireContext().getColor(ColorResourceIds.dl_color_surface))
        options.setToolbarWidgetColor(requireContext().getColor(ColorResourceIds.dl_color_on_surface_light))
        options.setToolbarTitle(ResourceHelper.getString(requireContext(), StringResourceIds.profile_36))
        options.setHideBottomControls(true)
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        options.setStatusBarLight(isLightMode)
        options.setNavigationBarLight(isLightMode)
        options.setShowCropGrid(false)
        options.setCircleDimmedLayer(true)
        options.setShowCropFrame(false)
        options.setCompressionQuality(100)

        UCrop.of(uri, destinationUri).withAspectRatio(1f, 1f)
                .withMaxResultSize(512, 512).withOptions(options).start(requireActivity(), this)
    }

    private fun deleteCropFile() {
        if (cropFile.exists() && cropFile.isFile) {
            cropFile.delete()
        }
    }

    /**
     * Removes any output left by the failed crop, then shows UCrop's error message, or a fixed
     * text when there is none.
     */
    private fun handleCropError(result: Intent) {
        deleteCropFile()
        val cropError = UCrop.getError(result)
        if (cropError != null) {
            Toast.makeText(context, cropError.message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The output is the file URI of cropFile, so its path is the local file path handed to
     * uploadAvatar.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            val path = resultUri.path
            hudDialog.showLoading(childFragmentManager, null)
            path?.run {
                viewModel.uploadAvatar(this)
            }
        } else {
            Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only crop requests that carry data; any result code other than OK or
        // RESULT_ERROR, such as a cancel, is ignored.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    handleCropResult(data)
                }
                UCrop.RESULT_ERROR -> {
                    handleCropError(data)
                }
            }
        }
    }
}

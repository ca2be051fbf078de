/*
 * Runs the screen for sending a log report: the user picks a problem type, date, email, a
 * description of up to 200 characters and up to six photos or videos, then submits through the
 * view model once Wi-Fi is up, with an extra confirm when cellular data is in use. Type, date and
 * description are mirrored into the app-wide uploadFieldValues draft (slots 0, 2 and 3), which can
 * be restored when the screen reopens. submitLog locks the form and sets the uploading flag. An
 * error dialog, the return from Wi-Fi settings or a successful upload unlocks it again through
 * setInputEnabled(true). Arguments from the voice assistant prefill the fields, and in that mode a
 * successful upload closes the screen after two seconds.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentUploadLogBinding
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.ui.adapter.LogFileAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.lib_base.base.BaseVMBFragment
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import unnamed.AlbumLimitInfo
import unnamed.AlbumOverLimitCallback
import unnamed.AnimationResourceIds
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.DateUtils
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.receiver.WlanStateReceiver.WlanReceiverHolder
import unnamed.OnlineChecker
import unnamed.TimeFormatter
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.MediaFilter
import unnamed.MediaFilterType2
import unnamed.MediaPicker
import unnamed.NetworkChecker
import unnamed.NetworkCompatHelper
import unnamed.PermissionDescriptions
import unnamed.PickerImageEngine
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.VideoCompressor
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.openPermissionSettings
import unnamed.requestPermissions
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * Results from the type, calendar and email screens come back through this destination's
 * savedStateHandle, so those screens must write to the previous back stack entry.
 */
class UploadLogFragment :
    BaseVMBFragment<UploadLogViewModel, FragmentUploadLogBinding>(LayoutResourceIds.fragment_upload_log) {

    /**
     * Loaded in initViews; being lateinit, it throws if read before that.
     */
    lateinit var loadingAnimation: Animation
    /**
     * Set to true only in submitLog and cleared only by setInputEnabled(true). Both onSubmitClick
     * and submitLog check it, so a second tap during an upload does nothing.
     */
    private var uploading =false

    // 是否由语音助手触发打开
    private val voiceTriggered: Boolean by lazy {
        // Evaluated once. A missing arguments bundle or a missing key both give false.
        arguments?.getBoolean("is_voice_triggered", false) ?: false
    }

    /**
     * The item list always ends with a placeholder AlbumLimitInfo whose index is -1, the add tile.
     * That is why every counter below shows items.size - 1.
     */
    private val adapter: LogFileAdapter by lazy { createAdapter() }

    /**
     * Used only for the delayed pop after a voice-triggered upload; onDestroy drops its pending
     * callbacks.
     */
    private val handler = Handler()

    private var disposables = CompositeDisposable()

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observed with the fragment itself rather than the view lifecycle. When the user info
        // becomes null, the screen is closed.
        App.instance.getAppViewModel().userInfoLiveData.observe(this) { userInfo: UserInfo? ->
            if (userInfo == null) {
                navigateBack()
            }
        }
        // These observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again with the next view.
        viewModel.logSizeLiveData.observe(viewLifecycleOwner, ::onDurationChanged)
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner, ::onErrorMessage)
        viewModel.networkErrorLiveData.observe(viewLifecycleOwner, ::onConnectionChanged)
        viewModel.uploadSuccessEvent.observe(viewLifecycleOwner, ::onUploadSuccess)
    }

    /**
     * Shows the Long from logSizeLiveData, formatted by TimeFormatter, in view t.
     */
    private fun onDurationChanged(it: Long) {
        binding.t.text = TimeFormatter.format(it)
    }

    /**
     * it is a string resource id. The block passed to the dialog decides what follows.
     * settings_log_34 unlocks the form and shows a again in place of the progress bar z. A profile
     * error code closes the screen. Any other id leaves the form as it was.
     */
    private fun onErrorMessage(it: Int) {
        val message = getString(it)
        showDialogInFragment(message) {
            when (it) {
                StringResourceIds.settings_log_34 -> {
                    adapter.isDisallowCancel = true
                    binding.a.visibility = View.VISIBLE
                    binding.z.visibility = View.GONE
                    setInputEnabled(true)
                }

                else -> {
                    if (isProfileErrorCode(it)) {
                        navigateBack()
                    }
                }
            }
        }
    }

    /**
     * false reports a network error. The dialog action opens the system Wi-Fi settings under
     * requestCodeWifi, and onActivityResult unlocks the form when the user returns.
     */
    private fun onConnectionChanged(it: Boolean) {
        if (!it) {
            val message = getString(StringResourceIds.settings_log_33)
            showDialogInFragment(message) {
                startActivityForResult(
                    Intent(Settings.ACTION_WIFI_SETTINGS),
                    BundleKeys.requestCodeWifi
                )
            }

        }
    }

    /**
     * Consumes a one-shot flag: remove reads keyConnectChanged from the previous back stack entry
     * and clears it, so the check runs once per flag. With no flag or false, nothing happens.
     */
    private fun checkDeviceConnection() {
        val preState =
            findNavController().previousBackStackEntry?.savedStateHandle?.remove<Boolean>(BundleKeys.keyConnectChanged)
                ?: false
        if (!preState) return
        // Requires deviceConnectedLiveData to already hold a value, because the cast is to a
        // non-null Boolean.
        val isConnected = App.instance.getAppViewModel().deviceConnectedLiveData.value as Boolean
        AppLog.info("UploadLogFragment", "device isConnected : $isConnected")
        if (isConnected) {
            showDraftDialog()
        } else {
            val fm = childFragmentManager
            val tag = "deviceNoConnect"
            val dialog = fm.findFragmentByTag(tag)
            // The tag lookup keeps a second copy of the dialog from stacking when this runs again.
            if (dialog is DialogFragment) return
            // The left button carries on to the draft prompt. The right button pops back to
            // navigation_device.
            createMessageTwoButtonDialog(
                message = getString(StringResourceIds.settings_log_29),
                leftContent = getString(StringResourceIds.settings_log_59),
                leftOnClick = {
                    it.dismiss()
                    showDraftDialog()
                },
                rightContent = getString(StringResourceIds.connect_ap_30),
                rightOnClick = {
                    it.dismiss()
                    findNavController().popBackStack(ResourceIds.navigation_device, false)
                }
            ).show(fm, tag)
        }
    }

    /**
     * The Boolean argument is not read; any emission counts as success.
     */
    private fun onUploadSuccess(it: Boolean?) {
        val isChinaUser =
            App.instance.getAppViewModel().chinaLiveData.value == true
        AppLog.log("UploadLogFragment", "上传日志成功 isCHN:$isChinaUser")
        // In voice mode a success HUD is shown and the screen closes two seconds later through
        // popBackStackDelayed.
        if (isVoiceTriggered()) {
            // 语音助手触发时，提交成功后提示并延时返回上一页
            val dialog = StatusHUDDialog.createInstance()
            dialog.showSuccess(
                childFragmentManager,
                ResourceHelper.getString(requireContext(), StringResourceIds.settings_log_35)
            )
            popBackStackDelayed(dialog)
        } else {
            // Otherwise the attachments are reset to the placeholder alone and the form is
            // unlocked. The completion dialog gets the china flag, which is read again from the
            // live data.
            adapter.isDisallowCancel = true
            adapter.items = listOf(AlbumLimitInfo(false, -1, "", "", -1L))
            adapter.notifyDataSetChanged()
            // Only the placeholder remains, so this shows "0/6".
            binding.r.text = "${adapter.items.size - 1}/6"
            binding.a.visibility = View.VISIBLE
            binding.z.visibility = View.GONE
            setInputEnabled(true)
            UploadCompleteDialog.show(
                childFragmentManager,
                App.instance.getAppViewModel().chinaLiveData.value == true
            )
        }
    }

    override fun initViews() {
        AppLog.log("UploadLogFragment", "----initView---")
        // Runs first so the connect-changed flag is consumed before any other setup.
        checkDeviceConnection()
        loadingAnimation =
            AnimationUtils.loadAnimation(requireContext(), AnimationResourceIds.anim_loading)

        // Runs before the text watcher is attached at the next lines. A description prefilled from
        // the arguments therefore does not update counter p or draft slot 3.
        readArguments()

        binding.d.setOnClickListener { onLogTypeClick(it) }
        binding.j.setOnClickListener { onBackClick(it) }

        binding.c.setOnClickListener { onDirectionsClick(it) }
        binding.b.setOnClickListener { onCalendarClick(it) }

        binding.h.addTextChangedListener(InputLimitWatcher(binding))
        binding.f.setOnClickListener { onInputClick(it) }

        binding.m.setOnClickListener { onSubmitClick(it) }

        // Attachments are laid out in a four-column grid.
        binding.n.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.n.adapter = adapter

        // isDisallowCancel is false only while an upload runs (submitLog clears it), so tapping an
        // item opens the picker only when the form is idle.
        adapter.setOnItemClickListener { _, _, _ ->
            if (!adapter.isDisallowCancel) return@setOnItemClickListener
            requestMediaPermission()
        }

        // Removes the tapped item and cancels all video compression if it was a video. For
        // example, three media plus the placeholder is four items; removing one leaves three,
        // shown as "2/6".
        adapter.setOnCancelClick { rv ->
            if (true == rv?.isVideo) {
                VideoCompressor.cancelAll()
            }
            val filtered = adapter.items.filterNot { it == rv }
            binding.r.text = "${filtered.size - 1}/6"
            adapter.items = filtered
            adapter.notifyDataSetChanged()
        }

        binding.r.text = "${adapter.items.size - 1}/6"
        binding.o.text = DateUtils.today()

        // keyDuration arrives from the calendar screen in seconds and is multiplied by 1000 before
        // formatting as a date. The formatted text becomes draft slot 2.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {

            getLiveData<Long>(BundleKeys.keyDuration)?.observe(viewLifecycleOwner) { value: Long? ->
                if (value == null) return@observe
                binding.o.text = DateUtils.formatDateMillis(value * 1000)
                App.instance.getAppViewModel().uploadFieldValues[2] =
                    binding.o.text.toString()
            }

            // A type name from the type screen is shown in y, turned into its index for
            // uploadState, and stored as draft slot 0. showDraftDialog also writes this key, so
            // restoring a draft runs this observer too.
            getLiveData<String>(BundleKeys.keyProblemType)?.observe(
                viewLifecycleOwner
            ) { value: String? ->

                value?.let {
                    binding.y.text = it
                    viewModel.uploadState = resolveTypeIndex(this@UploadLogFragment, it)
                    App.instance.getAppViewModel().uploadFieldValues[0] = it
                }

            }

            // The email is not part of the draft slots. Instead it is kept in the view model and
            // persisted in ConfigStore.
            getLiveData<String>(BundleKeys.keyUserEmail)?.observe(viewLifecycleOwner) { value: String? ->
                value?.let {
                    viewModel.emailField.set(it)
                    ConfigStore.save(ConfigStore.Keys.emailKey, it)
                }
            }
        }

        // The callback is tied to the fragment's lifecycle. Like the back button, it cancels video
        // compression before leaving.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    VideoCompressor.cancelAll()
                    navigateBack()
                }
            }
        )

        lifecycleScope.launch {
            // repeatOnLifecycle collects progress only while the view is at least STARTED,
            // cancelling on stop and starting again on restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    val progressFlow = viewModel.uploadProgressFlow
                    progressFlow.collect { progress ->
                        binding.z.progress = progress
                    }
                }
            }
        }
    }

    /**
     * 读取语音助手传递的参数
     */
    private fun readArguments() {
        // Returns early unless at least one of the three voice assistant keys is present.
        val args = arguments ?: return
        if (!args.containsKey("problem_type") &&
            !args.containsKey("problem_description") &&
            !args.containsKey("user_email")) return
        AppLog.info("UploadLogFragment", "语音助手日志上传参数: problem_type=${args.getString("problem_type")}, " +
            "problem_description=${args.getString("problem_description")}, " +
            "user_email=${args.getString("user_email")}")
        // A type label that mapProblemType does not know is ignored, and an empty description or
        // email is skipped, so any field set earlier is left as it was.
        args.getString("problem_type")?.let { type ->
            mapProblemType(type)?.let { displayName ->
                binding.y.text = displayName
                viewModel.uploadState = resolveTypeIndex(this, displayName)
                App.instance.getAppViewModel().uploadFieldValues[0] = displayName
            }
        }
        args.getString("problem_description")?.let { desc ->
            if (desc.isNotEmpty()) binding.h.setText(desc)
        }
        args.getString("user_email")?.let { email ->
            if (email.isNotEmpty()) {
                viewModel.emailField.set(email)
                ConfigStore.save(ConfigStore.Keys.emailKey, email)
            }
        }
    }

    /** 将问题类型映射到显示名称 */
    private fun mapProblemType(type: String): String? {
        // Keys are the fixed labels the voice assistant sends. The values are the same ten strings
        // resolveTypeIndex checks, in the same order, so a mapped name always resolves to an index
        // from 0 to 9. Any other label returns null.
        val map = mapOf(
            "连接" to getString(StringResourceIds.settings_log_15),
            "设置" to getString(StringResourceIds.settings_log_16),
            "照片" to getString(StringResourceIds.settings_log_17),
            "视频" to getString(StringResourceIds.settings_log_18),
            "天文" to getString(StringResourceIds.settings_log_19),
            "全景" to getString(StringResourceIds.settings_log_20),
            "连拍" to getString(StringResourceIds.settings_log_21),
            "延时摄影" to getString(StringResourceIds.settings_log_22),
            "相册" to getString(StringResourceIds.settings_log_23),
            "其他" to getString(StringResourceIds.settings_log_24)
        )
        return map[type]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from Wi-Fi settings the form is unlocked whatever resultCode says. Any other
        // request code goes to BundleKeys.handleUnknownResult.
        when (requestCode) {
            BundleKeys.requestCodeWifi -> {
                adapter.isDisallowCancel = true
                binding.a.visibility = View.VISIBLE
                binding.z.visibility = View.GONE
                setInputEnabled(true)
            }

            else -> {
                BundleKeys.handleUnknownResult()
            }
        }
    }

    override fun onDestroy() {
        AppLog.log("UploadLogFragment", "---onDestroy---")
        // Dropping pending callbacks keeps the delayed pop from running after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Hides the keyboard while binding.h still exists, before super.onDestroyView.
        KeyboardHelper.hideSoftInput(activity, binding.h)
        super.onDestroyView()
    }

    private fun onLogTypeClick(view: View) {
        findNavController().navigate(ResourceIds.action_supportFragment_to_LogTypeFragment)
    }

    private fun onBackClick(view: View) {
        VideoCompressor.cancelAll()
        navigateBack()
    }

    private fun onDirectionsClick(view: View) {
        val actionSupportFragmentToEditEmailFragment =
            SupportFragmentDirections.actionSupportFragmentToEditEmailFragment(binding.q.text.toString())
        findNavController().navigate(actionSupportFragmentToEditEmailFragment)
    }

    private fun onCalendarClick(view: View) {
        // Opens the calendar with keyCalendarMode set to 1; the chosen date comes back as
        // keyDuration.
        findNavController().navigate(ResourceIds.action_uploadLogFragment_to_calendarFragment, Bundle().apply { putInt(BundleKeys.keyCalendarMode, 1) })
    }

    private fun onInputClick(view: View) {
        // Focus is requested first so the keyboard attaches to h. A missing InputMethodManager is
        // skipped.
        binding.h.requestFocus()
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(binding.h, 0)
    }

    /**
     * Checks run in order: upload in progress, type still the placeholder text settings_log_3,
     * empty email q, empty description h, no Wi-Fi, then cellular. The first failed check shows
     * its dialog and returns.
     */
    private fun onSubmitClick(view: View) {
        if (uploading) {
            AppLog.warn("UploadLogFragment", "llytSubmit isUploading is true")
            return
        }

        val typeStr: String = binding.y.text.toString()
        val isTypeEmpty =
            typeStr == ResourceHelper.getString(requireContext(), StringResourceIds.settings_log_3)
        AppLog.log("UploadLogFragment", "llytSubmit_setOnClickListener typeStr：${typeStr},isTypeEmpty:$isTypeEmpty,isDisconnected:${MyWsManager.getInstance()?.isClientConnected()}")
        if (isTypeEmpty) {
            showDialogInFragment(getString(StringResourceIds.settings_log_36))
            return
        }

        if (binding.q.text.isNullOrEmpty()) {
            showDialogInFragment(getString(StringResourceIds.settings_log_37))
            return
        }

        if (binding.h.text.isNullOrEmpty()) {
            showDialogInFragment(getString(StringResourceIds.settings_log_38))
            return
        }

        if (!NetworkChecker.isWifiConnected(requireContext())) {
            showDialogInFragment(getString(StringResourceIds.settings_log_33)) {
                startActivityForResult(
                    Intent(Settings.ACTION_WIFI_SETTINGS),
                    BundleKeys.requestCodeWifi
                )
            }
            return
        }
        // OnlineChecker passes its result to WlanReceiverHolder.resetAppNetwork.
        OnlineChecker.check { isOnline -> WlanReceiverHolder.getInstance().resetAppNetwork(isOnline) }
        // When cellular is in use, submitting needs explicit confirmation. The dialog is shown
        // only while the fragment is added, its state is not saved (showNow throws after state is
        // saved), and no copy is already open. Otherwise the tap does nothing.
        if (NetworkCompatHelper.isUseCellular()) {
            if (isAdded
                && !childFragmentManager.isStateSaved
                && childFragmentManager.findFragmentByTag(DIALOG_CELLULAR_CONFIRM) == null
            ) {
                createMessageTwoButtonDialog(
                    message = getString(StringResourceIds.settings_log_46),
                    leftContent = getString(StringResourceIds.album_13),
                    leftOnClick = { it.dismiss() },
                    rightContent = getString(StringResourceIds.action_14),
                    rightOnClick = {
                        it.dismiss()
                        if (isAdded && this@UploadLogFragment.view != null) {
                            submitLog()
                        }
                    }
                ).showNow(childFragmentManager, DIALOG_CELLULAR_CONFIRM)
            }
            return
        }
        submitLog()

    }

    fun queryState() {
        // viewModel is used here as a SupportViewModel, and the callback passed to
        // enterQiyuConsultPage is empty.
        val model: SupportViewModel = viewModel
        model.enterQiyuConsultPage(requireContext()) { }
    }

    private fun submitLog() {
        if (uploading) {
            return
        }
        // uploading is set before any UI change, so a re-entrant call returns at the guard above.
        uploading = true
        binding.a.visibility = View.GONE
        binding.z.visibility = View.VISIBLE
        adapter.isDisallowCancel = false
        setInputEnabled(false)
        // The date is sent with any settings_log_3 text removed, so an unset date placeholder
        // reaches the view model as an empty part.
        viewModel.uploadLog(
            App.instance.getAppViewModel().deviceInfoLiveData.value,
            viewModel.uploadState,
            binding.q.text.toString(),
            binding.h.text.toString(),
            binding.o.text.toString().replace(
                getString(
                    StringResourceIds.settings_log_3
                ), ""
            )
        )
    }

    /**
     * Enabling also clears uploading, so every path that unlocks the form allows a new submit.
     * TYPE_NULL stops keyboard entry while locked. The submit view m and the adapter's
     * isDisallowCancel are not touched here.
     */
    fun setInputEnabled(isEnable: Boolean) {
        if (isEnable){
            uploading =false
        }
        binding.d.isClickable = isEnable
        binding.b.isClickable = isEnable
        binding.c.isClickable = isEnable
        binding.h.isClickable = isEnable
        binding.h.isEnabled = isEnable
        binding.h.inputType = if (isEnable) InputType.TYPE_CLASS_TEXT else InputType.TYPE_NULL
        binding.n.isEnabled = isEnable

    }

    fun requestMediaPermission() {
        val appInfo = ResourceHelper.getString(requireContext(), StringResourceIds.profile_63)
        val permission= ResourceHelper.getString(requireContext(), StringResourceIds.ios_permission_1)
        // Requests image, video and user-selected media access together. If all are granted, the
        // picker opens. If any is denied for good, a toast is shown and the settings page opens
        // for the ones not granted. Any other denial does nothing.
        requireActivity().requestPermissions(
            permissions = listOf<IPermission>(
                PermissionLists.getReadMediaImagesPermission(),
                PermissionLists.getReadMediaVideoPermission(),
                PermissionLists.getReadMediaVisualUserSelectedPermission()
            ),
            description = PermissionDescriptions.createPermissionDescription(
                appInfo,
                permission
            )
        ) { results ->
            if (allGranted(results)) {
                openImagePicker()
            } else {
                // Handle permission denial
                if (anyDoNotAskAgain(results)) {
                    ToastUtils.show(requireActivity(), permission)
                    requireActivity().openPermissionSettings(
                        permissions = filterNotGranted(results)
                    )
                }
            }
        }
    }

    /**
     * hasDraft is true once any field has written a draft slot.
     */
    private fun showDraftDialog() {
        // 有草稿时询问是否恢复，取消则清空草稿
        if (!hasDraft()) return
        val fm = childFragmentManager
        val tag = "checkHaveDraft"
        val dialog = fm.findFragmentByTag(tag)
        // Skips showing the prompt when a CommonDialog with this tag is already open.
        if (dialog is CommonDialog) return
        // Left discards the draft. Right restores date, description and type from slots 2, 3 and
        // 0, recomputes uploadState, and writes the type to keyProblemType, which runs the type
        // observer set in initViews.
        createMessageTwoButtonDialog(
            message = getString(StringResourceIds.settings_log_44),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = {
                it.dismiss()
                App.instance.getAppViewModel().uploadFieldValues.clear()
            },
            rightContent = getString(StringResourceIds.settings_log_45),
            rightOnClick = {
                it.dismiss()
                binding.o.text = App.instance.getAppViewModel().uploadFieldValues[2]
                binding.h.setText(App.instance.getAppViewModel().uploadFieldValues[3])
                binding.y.text = App.instance.getAppViewModel().uploadFieldValues[0]
                viewModel.uploadState =
                    resolveTypeIndex(this, binding.y.text.toString())
                findNavController().currentBackStackEntry?.savedStateHandle?.set(
                    BundleKeys.keyProblemType,
                    App.instance.getAppViewModel().uploadFieldValues[0]
                )
            }
        ).show(fm, tag)
    }

    fun hasDraft(): Boolean {
        return App.instance.getAppViewModel().uploadFieldValues.isNotEmpty()
    }

    private fun isVoiceTriggered(): Boolean {
        return voiceTriggered
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }


    /**
     * The try covers only the posting call; the block itself runs two seconds later, hides the
     * HUD, then pops.
     */
    private fun popBackStackDelayed(dialog: StatusHUDDialog?) {
        try {
            handler.postDelayed({
                dialog?.hideDialog()
                findNavController().popBackStack()
            }, 2000L)
        } catch (e: Exception) {
            AppLog.log("UploadLogFragment", "popBackStack_Exception:" + e.message)
        }
    }

    /**
     * Items with index -1 (the placeholder) are left out, so the picker opens with only the real
     * attachments preselected, up to six.
     */
    private fun openImagePicker() {
        val selected = adapter.items.filter { it.index != -1 }
        MediaPicker
            .getGlobalConfig()
            .setImageEngine(PickerImageEngine())
        MediaPicker
            .with(requireContext())
            .filter(MediaFilter(MediaFilterType2.ALL))
            .maxCount(6)
            .selectedItems(selected)
            .callback(AlbumOverLimitCallback())
            .onPermissionResult { }
            .onResult { timingGroup ->
                for (selectItem in timingGroup.selectedList) {
                    // Each picked image goes to processImage; videos are handled after the list is
                    // rebuilt.
                    if (!selectItem.isVideo) {
                        viewModel.processImage(requireContext(), selectItem)
                    }
                }
                // The count is taken before the placeholder is appended. For example, two images
                // and one video show "3/6" while the adapter holds four items.
                binding.r.text = "${timingGroup.selectedList.size}/6"
                val mutableItems = timingGroup.selectedList
                // The picker's own list is changed in place to gain the add tile before it becomes
                // the adapter's list.
                mutableItems.add(AlbumLimitInfo(false, -1, "", "", -1L))
                adapter.items = mutableItems
                adapter.notifyDataSetChanged()
                // The placeholder is not a video, so only picked videos remain. Only the first is
                // compressed; with none, any running compression is cancelled.
                var filteredItems = timingGroup.selectedList.filter { it.isVideo }
                if (filteredItems.isNotEmpty()) {
                    viewModel.processVideo(requireContext(), filteredItems.first())
                } else {
                    VideoCompressor.cancelAll()
                }
            }
    }

    /**
     * Caps the description at 200 characters and mirrors it into draft slot 3.
     */
    private class InputLimitWatcher(private val binding: FragmentUploadLogBinding) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // Text over the limit, such as a 250-character paste, is cut to 200 and set again.
            // That runs onTextChanged again with 200 characters, which shows "200/200", and the
            // cursor is moved to the end.
            if (s.length > 200) {
                val newText = s.toString().substring(0, 200)
                binding.h.setText(newText)
                binding.h.setSelection(newText.length)
            } else {
                binding.p.text = "${s.length}/200"
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Runs on every change, including the nested one caused by truncation.
            App.instance.getAppViewModel().uploadFieldValues[3] = s.toString()
        }
    }

    companion object {
        /**
         * Fragment tag that keeps only one cellular confirm dialog open at a time.
         */
        private const val DIALOG_CELLULAR_CONFIRM = "UploadLogCellularConfirmDialog"

        /** The album's notice that a picked video is longer than allowed: only logged here. */
        @JvmStatic
        fun forwardNoOpInt(maxSeconds: Int) {
            AppLog.info("UploadLogFragment", "picked video is over the time limit: $maxSeconds s")
        }
        private fun createAdapter(): LogFileAdapter = LogFileAdapter().apply {
            // Starts with only the add tile; index -1 is what openImagePicker filters on.
            items = listOf(AlbumLimitInfo(false, -1, "", "", -1L))
        }

        /**
         * Matches the localized display text, so it works only with strings from the current
         * resources. Text that matches none of them, such as the placeholder settings_log_3,
         * returns 0, the same as the first type. For example, the settings_log_18 text gives 3.
         */
        fun resolveTypeIndex(fragment: Fragment, type: String): Int {
            return when (type) {
                fragment.getString(StringResourceIds.settings_log_15) -> 0
                fragment.getString(StringResourceIds.settings_log_16) -> 1
                fragment.getString(StringResourceIds.settings_log_17) -> 2
                fragment.getString(StringResourceIds.settings_log_18) -> 3
                fragment.getString(StringResourceIds.settings_log_19) -> 4
                fragment.getString(StringResourceIds.settings_log_20) -> 5
                fragment.getString(StringResourceIds.settings_log_21) -> 6
                fragment.getString(StringResourceIds.settings_log_22) -> 7
                fragment.getString(StringResourceIds.settings_log_23) -> 8
                fragment.getString(StringResourceIds.settings_log_24) -> 9
                else -> 0
            }
        }
    }
}

/*
 * Drives a firmware-upgrade screen as a state machine: the view model's upgradeState LiveData
 * holds the current UpgradeState. Each change flows through applyState, which renders a RenderSpec
 * from UpgradeStateMapper and asks UpgradeEffectResolver for commands that handleEffects then
 * runs. Events are reduced by UpgradeStateReducer, either on the main thread through handleEvent
 * and transitionTo (which carry the trigger that caused the change) or from background work
 * through postEvent. The effectKeys set blocks repeat starts of long-running work (version check,
 * reconnect, upload) until a result, callback or failure removes the key. Upgrade outcomes arrive
 * as status events and end in a success or failure dialog, each kept to one at a time by a mutex
 * and a showing flag.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import android.content.Intent
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.databinding.FragmentOTAUpgradeBinding
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledSingleButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createSingleButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import io.noties.markwon.Markwon
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ApiResult
import unnamed.BundleKeys
import unnamed.DeviceStateChecker
import unnamed.AppDispatchers
import unnamed.DrawableIds2
import unnamed.AnalyticsTracker
import unnamed.FirmwareCleanupPolicy
import unnamed.DialogLauncher
import unnamed.NetworkChecker
import unnamed.LayoutResourceIds
import unnamed.NetworkCompatHelper
import unnamed.PermissionDescriptions
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.UpgradeError
import unnamed.isAllGranted
import unnamed.anyDoNotAskAgain
import unnamed.openPermissionSettings
import unnamed.filterNotGranted
import unnamed.requestPermissions
import unnamed.startRotation
import unnamed.getNearbyWifiPermissions
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * Reads its navigation arguments in initViews: ssid, psd, fwVersion, isStaMode and the
 * from-station flag. These shape reconnection, version comparison and whether the close button
 * shows.
 */
open class OTAUpgradeFragment : BaseVMBFragment<OTAUpgradeViewModel, FragmentOTAUpgradeBinding>(
    LayoutResourceIds.fragment_o_t_a_upgrade
) {

    /**
     * Reset to 0 by the ResetDownloadProgress command; it is public, and the fragment itself is
     * handed to FirmwareDownloadCoroutine.
     */
    var currentStep: Int = 0
    /**
     * Set when the version check ends up showing the up-to-date layout; while true, back
     * navigation pops at once instead of asking whether to leave the upgrade.
     */
    private var isAlreadyLatestVersion: Boolean = false // 是否是最新固件版本

    /**
     * Device Wi-Fi name from the "ssid" argument; checkWifiAndReconnect needs it and password to
     * navigate to the Wi-Fi connect screen, and the 131 observer compares incoming SSIDs with it.
     */
    var ssid: String? = null
    var password: String? = null
    /**
     * Firmware passed in when the screen opened; copied to the view model, compared with the
     * server's latest in showFirmwareInfo, and it must be non-null when startUpgrade runs for
     * device id 1.
     */
    var fwVersion: FwVersion? = null // 设备当前韧件
    /**
     * Captured in startUpgrade so both success and failure analytics can report the version the
     * upgrade started from.
     */
    private var versionAtUpgradeStart: String? = null // 升级开始时记录的版本号
    /**
     * When true the close button is INVISIBLE, so it keeps its layout space but cannot be tapped.
     */
    var isUpgradeFromStation: Boolean = false
    /**
     * Forwarded to the Wi-Fi connect screen when a reconnect navigates there.
     */
    private var isStaMode: Boolean = false
    private lateinit var sharedViewModel: MainViewModel

    /**
     * Set inside showFailureOnce under failDialogMutex and cleared only by dismissFailDialog;
     * while set, further failure dialogs, and the post-success instruction dialog that shares this
     * path, are dropped.
     */
    @Volatile
    private var isDialogShowing = false
    /**
     * Set when the success dialog is shown and never cleared here, so that dialog appears at most
     * once per fragment instance.
     */
    @Volatile
    private var isSuccessDialogShowing = false

    /**
     * Lazy because requireActivity only works once the fragment is attached.
     */
    private val backPressedDispatcher: OnBackPressedDispatcher by lazy {
        requireActivity().onBackPressedDispatcher
    }

    /**
     * Previous state given to planEffects alongside the new one; updated after planning and before
     * the effects run.
     */
    var lastState: UpgradeState? = null
    /**
     * Cause of the next state change. transitionTo sets it before writing upgradeState, and the
     * observer reads it once and resets it to StateEntry, so changes made by postEvent or direct
     * writes are planned as plain StateEntry.
     */
    private var trigger: UpgradeEffectResolver.UpgradeTrigger =
        UpgradeEffectResolver.UpgradeTrigger.StateEntry
    /**
     * Effects in flight. addEffectKey returns false for a key already held, which makes
     * handleEffects skip the duplicate; the key set is also passed to planEffects.
     */
    val effectKeys: MutableSet<UpgradeEffectResolver.UpgradeEffect> = mutableSetOf()

    /**
     * One HUD instance reused for every loading message and hidden on each result.
     */
    private val statusHud: StatusHUDDialog by lazy {
        StatusHUDDialog.createInstance()
    }

    /**
     * Tags let dismissFailDialog and the fragment manager find the shown dialog; each mutex keeps
     * the flag check and the show of concurrent launches from interleaving.
     */
    val failDialogTag = "FailDialogTag"
    private val failDialogMutex = Mutex()
    val successDialogTag = "OTASuccessDialogTag"
    private val successDialogMutex = Mutex()

    override fun initViews() {
        // Casting context scopes MainViewModel to the host activity, so it is the same instance
        // other screens of that activity get.
        val activity = context as FragmentActivity
        sharedViewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        ssid = arguments?.getString("ssid")
        password = arguments?.getString("psd")
        // API 33 added the typed getParcelable overload; older releases use the untyped one.
        fwVersion = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("fwVersion", FwVersion::class.java)
        } else {
            arguments?.getParcelable<FwVersion>("fwVersion")
        }
        viewModel.lastFwVersion = fwVersion
        // Missing flags default to false.
        isStaMode = arguments?.getBoolean("isStaMode") ?: false
        isUpgradeFromStation = arguments?.getBoolean(BundleKeys.upgradeFromStationKey()) ?: false
        val steps = ArrayList<String>()
        for (i in 1..4) {
            steps.add("Step $i")
        }
        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        backPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
        // The title-bar back button and system back share handleBackPressed, so both confirm
        // before abandoning an upgrade.
        binding.layoutTitleBar.back.setOnClickListener { handleBackPressed() }
        binding.btnAction.setOnClickListener { handleActionButtonClick() }
        // btnPrimary always starts the download path; btnAction's meaning depends on the current
        // state.
        binding.btnPrimary.setOnClickListener { startUpgradeFlow() }
        binding.btnClose.visibility = if (isUpgradeFromStation) View.INVISIBLE else View.VISIBLE
        binding.btnClose.setOnClickListener {
            // Pops back to navigation_device, not inclusive, without any confirmation.
            findNavController().popBackStack(ResourceIds.navigation_device, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for the fragment's whole lifetime so it does not sleep during a
        // long download or upload; onDestroy clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        AppLog.d("OTAUpgradeFragment", "onDestroy")
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Registry cleanup is wrapped so an exception there is printed and super.onDestroy still
        // runs.
        try {
            TaggedLiveDataRegistry.unregister(this)
            TaggedLiveDataRegistry.detachRegistrant(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun initData() {
        observeViewModel()

        // Every ping result re-evaluates connectivity, which can move a Disconnect state forward.
        NetworkCompatHelper.pingResultLiveData.observe(viewLifecycleOwner) { pingServerResult ->
            checkNetAvailability(pingServerResult)
        }

        TaggedLiveDataRegistry.observe2(this, 130, Observer<Boolean> { })

        // Receives a String compared with ssid; only in Reconnect, and only when it matches and
        // the box Wi-Fi state is CONNECTED, does it fire TargetWifiConnected with the
        // NetworkChanged trigger.
        TaggedLiveDataRegistry.observe2(this, 131, Observer<String> { wifiSsid ->
            if (viewModel.upgradeState.value == UpgradeState.Reconnect) {
                AppLog.d("OTAUpgradeFragment", "开始固件升级 currentWifiState:${App.getBoxInstance().currentWifiState.value}")
                if (wifiSsid == ssid && NetworkInfo.State.CONNECTED == App.getBoxInstance().currentWifiState.value) {
                    handleEvent(UpgradeStateReducer.UpgradeEvent.TargetWifiConnected, UpgradeEffectResolver.UpgradeTrigger.NetworkChanged)
                }
            }
        })
    }

    /**
     * Defaults to the latest ping result. If the combined check says offline, checkNetwork
     * re-checks on IO; if online while in Disconnect, the firmware version is requested again with
     * false.
     */
    fun checkNetAvailability(pingServerResult: String? = NetworkCompatHelper.pingResultLiveData.value) {
        AppLog.d("OTAUpgradeFragment", "onStart state:${viewModel.upgradeState.value} ")
        if (NetworkCompatHelper.isFusionNetAvailable(pingServerRes = pingServerResult).not()) {
            checkNetwork(null)
        } else {
            if (viewModel.upgradeState.value == UpgradeState.Disconnect) {
                viewModel.requestFirmwareVersion(false)
            }
        }
    }

    /**
     * Acts only in Disconnect. The check runs on the IO dispatcher, so a positive result goes
     * through postEvent, which uses postValue; the state is re-read there, and a null reduction
     * drops the event.
     */
    fun checkNetwork(network: Network?) {
        AppLog.d("OTAUpgradeFragment", "----checkNetwork--- state:${viewModel.upgradeState.value},network:$network")
        if (viewModel.upgradeState.value == UpgradeState.Disconnect) {
            lifecycleScope.launch(AppDispatchers.ioDispatcher) {
                val isConnect = NetworkCompatHelper.isFusionNetAvailable()
                AppLog.d("OTAUpgradeFragment", "checkNetwork_isNetworkOnline isConnect:$isConnect")
                // 如果当前网络可用，而固件升级状态为断开
                if (isConnect) {
                    postEvent(UpgradeStateReducer.UpgradeEvent.NetworkAvailable)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.upgradeState.observe(viewLifecycleOwner) { st ->
            binding.stepBar.currentStep
            // The pending trigger is read and reset before applyState, so a trigger set by
            // transitionTo is used for one delivery only; upgradeState is expected never to hold
            // null here.
            val v = trigger
            trigger = UpgradeEffectResolver.UpgradeTrigger.StateEntry
            applyState(st!!, v)
        }
        // A pair of flag and latest firmware info. When first is false, the Download layout is
        // rendered straight from the mapper without changing upgradeState, and the info is shown;
        // when true, the info is only refreshed while already in Download. The CheckVersion key is
        // released either way.
        viewModel.firmwareResponse.observe(viewLifecycleOwner) { eu ->
            if (eu != null) {
                removeEffectKey(UpgradeEffectResolver.UpgradeEffect.CheckVersion)
                val latestVersionInfo: FirmVersionResp? = eu.second
                if (!eu.first) {
                    renderState(UpgradeStateMapper.renderSpecFor(UpgradeState.Download))
                    // 有新固件，下载状态
                    latestVersionInfo?.let { showFirmwareInfo(it) }
                } else {
                    if (viewModel.upgradeState.value == UpgradeState.Download) {
                        latestVersionInfo?.let { showFirmwareInfo(it) }
                    }
                }
            }
        }
        viewModel.statusEvents.observe(viewLifecycleOwner) { event ->
            val status = event.getContentIfNotHandled() ?: return@observe
            when (status) {
                is OTAUpgradeViewModel.UpgradeUiState.Hidden -> {
                    // Hidden closes both the HUD and any failure dialog.
                    statusHud.hideDialog()
                    dismissFailDialog()
                }
                is OTAUpgradeViewModel.UpgradeUiState.Idle -> {
                    // Idle and Cancelled both show the loading HUD with different strings and
                    // close any failure dialog; startUpgrade sets Cancelled just before the upload
                    // begins.
                    statusHud.showLoading(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), StringResourceIds.settings_firmware_17)
                    )
                    dismissFailDialog()
                }
                is OTAUpgradeViewModel.UpgradeUiState.Cancelled -> {
                    statusHud.showLoading(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), StringResourceIds.settings_firmware_36)
                    )
                    dismissFailDialog()
                }
                // 固件升级结果监听
                is OTAUpgradeViewModel.UpgradeUiState.UpgradeResult -> {
                    // The safe cast yields null for a success, so the branch below runs only on
                    // errors.
                    val failure = status.result as? ApiResult.OutcomeError
                    // 多固件设备：固件查询失败时，告知用户已是最新版本
                    if (failure?.error == UpgradeError.CheckVersionFailed && isStrandedMultiFw()) {
                        AppLog.d("OTAUpgradeFragment", "checkVersion failed on stranded multi-fw device, show up-to-date")
                        removeEffectKey(UpgradeEffectResolver.UpgradeEffect.CheckVersion)
                        removeEffectKey(UpgradeEffectResolver.UpgradeEffect.UploadFirmware)
                        statusHud.hideDialog()
                        dismissFailDialog()
                        // Marking up to date makes back exit directly; the device's reported
                        // version is shown, or an empty string if none, instead of a failure
                        // dialog.
                        isAlreadyLatestVersion = true
                        binding.layoutTopIndicator.visibility = View.GONE
                        binding.itemVersionUpToDate.visibility = View.VISIBLE
                        binding.tvUpToDateVersion.text = ResourceHelper.getString(
                            requireContext(),
                            StringResourceIds.settings_firmware_20,
                            App.getBoxInstance().deviceFwVersion.value?.getVersionString() ?: ""
                        )
                        return@observe
                    }
                    // Both keys are freed before handling the result so a retry or later check can
                    // add them again.
                    removeEffectKey(UpgradeEffectResolver.UpgradeEffect.CheckVersion)
                    removeEffectKey(UpgradeEffectResolver.UpgradeEffect.UploadFirmware)
                    try {
                        when (val result = status.result) {
                            is ApiResult.OutcomeValue -> {
                                AppLog.d("OTAUpgradeFragment", "固件升级成功!")
                                // Success reports getVersionLabel, which prefers the box's
                                // lastFwVersion, while failure reports the current version; both
                                // include the version captured at upgrade start.
                                AnalyticsTracker.INSTANCE.logFirmwareUpgradeResult(getVersionLabel(), versionAtUpgradeStart, "success", null)
                                statusHud.hideDialog()
                                dismissFailDialog()
                                // FirmwareCleanupPolicy decides per outcome whether the downloaded
                                // package file is deleted.
                                if (FirmwareCleanupPolicy.shouldCleanup(true, null)) {
                                    cleanupFirmwarePackage("upgrade_success")
                                }

                                // Skips the dialog if the fragment is no longer attached to its
                                // host when the result arrives.
                                if (isAdded) {
                                    showSuccessDialog()
                                }
                                viewModel.fetchDeviceConfig()
                            }
                            is ApiResult.OutcomeError -> {
                                // A non-UpgradeError value throws ClassCastException here, which
                                // the outer catch logs, so no dialog or retry follows.
                                val errorType = result.error as UpgradeError
                                AppLog.d("OTAUpgradeFragment", "固件升级失败! errorType：$errorType")
                                AnalyticsTracker.INSTANCE.logFirmwareUpgradeResult(
                                    getCurrentVersionString(),
                                    versionAtUpgradeStart,
                                    "failed",
                                    errorType.javaClass.simpleName
                                )

                                statusHud.hideDialog()
                                dismissFailDialog()
                                if (FirmwareCleanupPolicy.shouldCleanup(false, errorType)) {
                                    cleanupFirmwarePackage("upgrade_failure_${errorType.javaClass.simpleName}")
                                }
                                // 使用 UpgradeDialogs 的规格进行展示与绑定
                                val spec = UpgradeDialogs.specForError(errorType)
                                val content = resolveSpecText(spec)
                                val btnText = ResourceHelper.getString(requireContext(), spec.buttonResId)
                                val imgRes = spec.titleImageResId
                                // 展示失败弹窗，并绑定确认动作
                                showFailureOnce(
                                    imgRes = imgRes,
                                    content = content,
                                    btnText = btnText!!
                                ) {
                                    // The follow-up action is chosen when the button is pressed,
                                    // using network availability at that moment rather than at
                                    // failure time.
                                    val failureAction = UpgradeDialogs.actionForError(
                                        errorType,
                                        NetworkCompatHelper.isFusionNetAvailable()
                                    )
                                    when (failureAction) {
                                        UpgradeDialogs.DialogAction.ReturnToDisconnect -> {
                                            handleEvent(UpgradeStateReducer.UpgradeEvent.FailureConfirmedReturnToDisconnect, UpgradeEffectResolver.UpgradeTrigger.FailureConfirm)
                                        }
                                        UpgradeDialogs.DialogAction.ReturnToDownload -> {
                                            handleEvent(UpgradeStateReducer.UpgradeEvent.FailureConfirmedReturnToDownload, UpgradeEffectResolver.UpgradeTrigger.FailureConfirm)
                                        }
                                        UpgradeDialogs.DialogAction.RestartAndExit -> {
                                            // Restarts the websocket and leaves for the device
                                            // screen.
                                            viewModel.restartWebSocket()
                                            findNavController().popBackStack(
                                                ResourceIds.navigation_device,
                                                false
                                            )
                                        }
                                        // These actions need nothing more; the dialog's own click
                                        // handler already dismisses it.
                                        UpgradeDialogs.DialogAction.Dismiss,
                                        UpgradeDialogs.DialogAction.UploadLog,
                                        UpgradeDialogs.DialogAction.CleanStorage,
                                        UpgradeDialogs.DialogAction.ChargeDevice -> Unit
                                    }
                                }
                                // autoRetryCoroutine runs in the view lifecycle scope, so it is
                                // cancelled with the view, and it starts alongside the dialog
                                // rather than after it is confirmed.
                                viewLifecycleOwner.lifecycleScope.launch {
                                    autoRetryCoroutine(errorType)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while handling a result, including resource lookups, is
                        // logged rather than thrown out of the observer.
                        AppLog.d("OTAUpgradeFragment", "dialogStatus_observe:${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Renders first, plans effects against the previous state and the held keys, then records the
     * state before running effects, so an effect that transitions again sees this state as
     * lastState.
     */
    fun applyState(state: UpgradeState, trigger: UpgradeEffectResolver.UpgradeTrigger) {
        val spec = UpgradeStateMapper.renderSpecFor(state)
        renderState(spec)
        val effects = UpgradeEffectResolver.INSTANCE.planEffects(state, trigger, lastState, effectKeys)
        lastState = state
        handleEffects(effects)
    }

    /**
     * Plans effects for the current state without rendering or touching lastState; returns an
     * empty list when the state is unset.
     */
    fun effectsFor(trigger: UpgradeEffectResolver.UpgradeTrigger): List<UpgradeCommand> {
        val state = viewModel.upgradeState.value ?: return emptyList()
        return UpgradeEffectResolver.INSTANCE.planEffects(state, trigger, lastState, effectKeys)
    }

    /**
     * Off-main-thread counterpart of handleEvent: the reduced state is posted, and the observer
     * applies it later with whatever trigger is pending then, normally StateEntry. A null state or
     * null reduction is ignored.
     */
    fun postEvent(event: UpgradeStateReducer.UpgradeEvent) {
        val state = viewModel.upgradeState.value ?: return
        val next = UpgradeStateReducer.INSTANCE.reduceState(state, event) ?: return
        viewModel.upgradeState.postValue(next)
    }

    /**
     * An unknown device id counts as 1 before it is passed to DeviceStateChecker.isMultiOta.
     */
    fun isStrandedMultiFw(): Boolean {
        val nRaw = App.getBoxInstance().deviceId.value
        val n = nRaw ?: 1
        return DeviceStateChecker.INSTANCE.isMultiOta(n)
    }

    /**
     * Main-thread path: reduces against the current state and transitions at once with the
     * caller's trigger; ignored if the state is null or the reducer returns null.
     */
    fun handleEvent(
        event: UpgradeStateReducer.UpgradeEvent,
        trigger: UpgradeEffectResolver.UpgradeTrigger
    ) {
        val state = viewModel.upgradeState.value ?: return
        val nextState = UpgradeStateReducer.INSTANCE.reduceState(state, event) ?: return
        transitionTo(nextState, trigger)
    }

    /**
     * If the reducer maps to the state already held, applyState runs directly with the trigger and
     * the pending trigger is reset; otherwise setting the value hands the trigger to the observer.
     */
    fun transitionTo(
        state: UpgradeState,
        trigger: UpgradeEffectResolver.UpgradeTrigger
    ) {
        this.trigger = trigger
        if (viewModel.upgradeState.value == state) {
            applyState(state, trigger)
            this.trigger = UpgradeEffectResolver.UpgradeTrigger.StateEntry
        } else {
            viewModel.upgradeState.value = state
        }
    }

    /**
     * Only non-null spec fields change views; a null leaves the current visibility or text as it
     * is, so a spec can update part of the screen.
     */
    fun renderState(spec: UpgradeStateMapper.RenderSpec) {
        binding.stepBar.setFinished(spec.stepDone)

        spec.normalLayout?.let { visibility ->
            binding.itemNormalLayout.visibility = visibility.toVisibility()
        }
        spec.firmwareVersionInfo?.let { visibility ->
            binding.layoutFirmwareVersionInfo.visibility = visibility.toVisibility()
        }
        spec.downloadAction?.let { visibility ->
            binding.itemDownloadAction.visibility = visibility.toVisibility()
        }
        spec.downloadState?.let { visibility ->
            binding.itemDownloadState.visibility = visibility.toVisibility()
        }

        // topIndicator drives the top icon; SuccessIcon swaps in the check-circle drawable and
        // stops any rotation.
        when (spec.topIndicator) {
            UpgradeStateMapper.TopIndicator.None -> Unit
            UpgradeStateMapper.TopIndicator.Rotating -> {
                binding.ivTopConnectState.startRotation(2000L)
            }
            UpgradeStateMapper.TopIndicator.RestartThenClearAnimation -> {
                binding.ivTopConnectState.startRotation(2000L)
                binding.ivTopConnectState.clearAnimation()
            }
            UpgradeStateMapper.TopIndicator.ClearAnimation -> binding.ivTopConnectState.clearAnimation()
            UpgradeStateMapper.TopIndicator.SuccessIcon -> {
                binding.ivTopConnectState.setImageDrawable(
                    ResourceHelper.getDrawable(
                        context ?: App.getAppContext(),
                        DrawableIds2.icon_action_check_circle
                    )
                )
                binding.ivTopConnectState.clearAnimation()
            }
        }

        // The step bar moves to the spec's index, animated or not as the spec says.
        spec.step?.let { config ->
            binding.stepBar.goToStep(config.index, config.animated)
        }
        // context ?: App.getAppContext() lets strings still resolve when the fragment has no
        // context.
        spec.searchStateResId?.let { resId ->
            binding.layoutSearchState.text = ResourceHelper.getString(context ?: App.getAppContext(), resId)
        }
        spec.searchSubtitleResId?.let { resId ->
            binding.layoutSearchSubtitle.text = ResourceHelper.getString(context ?: App.getAppContext(), resId)
        }
        spec.mainButtonTextResId?.let { resId ->
            binding.btnAction.text = ResourceHelper.getString(context ?: App.getAppContext(), resId)
        }
        spec.mainButton?.let { visibility ->
            binding.btnAction.visibility = visibility.toVisibility()
        }
    }

    /**
     * Maps the mapper's two-value visibility onto View constants; INVISIBLE is never produced.
     */
    fun UpgradeStateMapper.Visibility.toVisibility(): Int {
        return when (this) {
            UpgradeStateMapper.Visibility.Visible -> View.VISIBLE
            UpgradeStateMapper.Visibility.Gone -> View.GONE
        }
    }

    /**
     * Runs commands in order. CheckNetAvailability is synchronous and frees its key in finally.
     * CheckVersion and RequestReconnect keep their key when the call returns true and free it on
     * false or a throw. StartUploadFirmware keeps its key until the upgrade result.
     */
    fun handleEffects(effects: List<UpgradeCommand>) {
        for (effect in effects) {
            when (effect) {
                UpgradeCommand.ResetUpgradeRetryTimes -> {
                    viewModel.retryTimes = 0
                }
                UpgradeCommand.CheckNetAvailability -> {
                    val key = UpgradeEffectResolver.UpgradeEffect.CheckNetAvailability
                    if (addEffectKey(key)) {
                        try {
                            checkNetAvailability()
                        } finally {
                            removeEffectKey(key)
                        }
                    }
                }
                is UpgradeCommand.CheckVersion -> {
                    val key = UpgradeEffectResolver.UpgradeEffect.CheckVersion
                    if (addEffectKey(key)) {
                        try {
                            // showLoading comes from the command; the key stays held until the
                            // firmware response or an upgrade result removes it.
                            if (!viewModel.checkVersionBeforeUpgrade(effect.showLoading)) {
                                removeEffectKey(key)
                            }
                        } catch (e: Throwable) {
                            removeEffectKey(key)
                            throw e
                        }
                    }
                }
                UpgradeCommand.RequestReconnect -> {
                    val key = UpgradeEffectResolver.UpgradeEffect.Reconnect
                    if (addEffectKey(key)) {
                        try {
                            // requestWifiPermissions returns false only when there is no view;
                            // otherwise its permission callback frees the key.
                            if (!requestWifiPermissions()) {
                                removeEffectKey(key)
                            }
                        } catch (e: Throwable) {
                            removeEffectKey(key)
                            throw e
                        }
                    }
                }
                UpgradeCommand.ResetDownloadProgress -> {
                    currentStep = 0
                }
                UpgradeCommand.StartUploadFirmware -> {
                    val key = UpgradeEffectResolver.UpgradeEffect.UploadFirmware
                    if (addEffectKey(key)) {
                        try {
                            // While the key is held, repeat StartUploadFirmware commands do
                            // nothing; a throw frees it and is rethrown to the caller.
                            startUpgrade()
                        } catch (e: Throwable) {
                            removeEffectKey(key)
                            throw e
                        }
                    }
                }
            }
        }
    }

    /**
     * dismissAllowingStateLoss lets this run even after state was saved; the flag is cleared even
     * when no dialog was found.
     */
    fun dismissFailDialog() {
        val dialog = childFragmentManager.findFragmentByTag(failDialogTag) as? DialogFragment
        dialog?.dismissAllowingStateLoss()
        isDialogShowing = false
    }

    /**
     * Shows at most one dialog under failDialogTag. It is launched in the view scope and
     * serialized by failDialogMutex, and it is skipped when the fragment is not added or not at
     * least STARTED. The button runs onClick before dismissing, but only dismissFailDialog clears
     * isDialogShowing.
     */
    fun showFailureOnce(
        title: String? = null,
        imgRes: Int? = null,
        content: String,
        btnText: String,
        onClick: () -> Unit
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            failDialogMutex.withLock {
                // 如果fragment不在添加状态或者未处于启动状态，则直接返回
                if (!isAdded || lifecycle.currentState < Lifecycle.State.STARTED) {
                    return@launch
                }
                // 如果对话框已经显示，则直接返回
                if (isDialogShowing) {
                    return@launch
                }
                val dialog = createSingleButtonDialog(title, imgRes, content, btnText) {
                    onClick()
                    it.dismiss()
                }
                // 设置对话框为显示状态
                isDialogShowing = true
                // 显示对话框
                dialog.show(
                    childFragmentManager,
                    failDialogTag
                )
            }
        }
    }

    /**
     * Same guard pattern as showFailureOnce with its own mutex and flag; with hasStaTask true the
     * dialog has one confirm button, otherwise an extra left button leaves for the device screen.
     */
    fun showSuccessDialog() {
        viewLifecycleOwner.lifecycleScope.launch {
            successDialogMutex.withLock {
                // 如果fragment不在添加状态或者未处于启动状态，则直接返回
                if (!isAdded || lifecycle.currentState < Lifecycle.State.STARTED) {
                    return@launch
                }
                // 如果对话框已经显示，则直接返回
                if (isSuccessDialogShowing) {
                    return@launch
                }
                var dialog : CommonDialog

                // 单按钮或双按钮弹窗
                if(App.getBoxInstance().hasStaTask.value == true){
                    dialog = createMessageButtonDialog(
                        getString(StringResourceIds.settings_firmware_75),
                        getString(StringResourceIds.settings_my_device_24)
                    ) {
                        onUpgradeSuccessConfirmed(it)
                    }
                }else{
                    dialog = createMessageTwoButtonDialog(
                        getString(StringResourceIds.settings_firmware_75),
                        getString(StringResourceIds.template_67),
                        leftOnClick = {
                            findNavController().popBackStack(ResourceIds.navigation_device, false)
                        },
                        rightContent = getString(StringResourceIds.settings_my_device_24),
                        rightOnClick = {
                            onUpgradeSuccessConfirmed(it)
                        }
                    )
                }
                // 设置对话框为显示状态
                isSuccessDialogShowing = true
                dialog.show(childFragmentManager, successDialogTag)
            }
        }
    }

    /**
     * needRestart must hold a value, since it is force-unwrapped. If true, the websocket restarts
     * and the screen leaves; otherwise an instruction dialog shows through showFailureOnce, so it
     * shares the failure tag and flag, and its button leaves and closes the success dialog.
     */
    fun onUpgradeSuccessConfirmed(dialog: CommonDialog) {
        if (App.getBoxInstance().needRestart.value!!) {
            viewModel.restartWebSocket()
            findNavController().popBackStack(ResourceIds.navigation_device, false)
            dialog.dismiss()
            return
        }
        val title = ResourceHelper.getString(requireContext(), StringResourceIds.settings_firmware_76)
        val imgRes = DrawableIds2.img_firmware_update_instruction
        val content = ResourceHelper.getString(requireContext(), StringResourceIds.action_29)
        val btnText = ResourceHelper.getString(requireContext(), StringResourceIds.action_5)
        showFailureOnce(title, imgRes, content, btnText) {
            findNavController().popBackStack(ResourceIds.navigation_device, false)
            dialog.dismiss()
        }
    }

    /**
     * 显示移动网络下载确认弹窗
     */
    fun showMobileDownloadDialog() {
        // The message includes viewModel.upgradeVersion; confirming dismisses the dialog and
        // starts the same download used on Wi-Fi.
        DialogLauncher.showDialog(this, "UseMobileDownloadDialog") {
            createTitledSingleButtonDialog(
                ResourceHelper.getString(context ?: App.getAppContext(), StringResourceIds.settings_firmware_65),
                ResourceHelper.getString(
                    context ?: App.getAppContext(),
                    StringResourceIds.settings_firmware_68,
                    viewModel.upgradeVersion
                ),
                ResourceHelper.getString(context ?: App.getAppContext(), StringResourceIds.settings_firmware_24)
            ) { dialog ->
                dialog.dismiss()
                startDownloadFirmware()
            }
        }
    }


    /**
     * 开始下载固件
     */
    fun startDownloadFirmware() {
        val filePath = viewModel.firmwarePath
        val downloadLink = viewModel.firmwareUrl

        AppLog.log("OTAUpgradeFragment", "startDownloadFirmware filePath:$filePath downloadLink:$downloadLink")
        // A Block publishes its error as an upgrade result, which reaches the same failure dialog
        // and retry as any other error, and upgradeState stays unchanged.
        when (val decision = ConnectionGate.validate(filePath, downloadLink)) {
            is ConnectionGate.Decision.Block -> {
                AppLog.log("OTAUpgradeFragment", "startDownloadFirmware blocked missingFilePath:${filePath.isNullOrBlank()} missingDownloadLink:${downloadLink.isNullOrBlank()} error:${decision.error}")
                viewModel.setUiState(OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(ApiResult.OutcomeError(decision.error)))
                return
            }

            ConnectionGate.Decision.Allow -> Unit
        }
        // Downloading is set on the main thread only after the gate passes, before the IO work
        // starts.
        viewModel.upgradeState.value = UpgradeState.Downloading

        val path = filePath ?: ""
        val link = downloadLink ?: ""
        lifecycleScope.launch(AppDispatchers.ioDispatcher) {
            // Runs in the fragment's lifecycleScope, not the view's, so the download keeps going
            // when the view is destroyed but not after the fragment is.
            FirmwareDownloadCoroutine(path, this@OTAUpgradeFragment, link)()
        }
    }

    /**
     * 开始固件升级
     */
    fun startUpgrade() {
        AppLog.d("OTAUpgradeFragment", "开始固件升级")
        // 记录升级开始时的版本号
        versionAtUpgradeStart = getCurrentVersionString()
        // The Cancelled status shows the loading HUD while the upload runs.
        viewModel.setUiState(OTAUpgradeViewModel.UpgradeUiState.Cancelled)
        val n = App.getBoxInstance().deviceId.value
            ?: 1
        // Path by device id (1 when unknown): id 1 with firmware greater than FwVersion(1, 9, 9,
        // 1) uploads the package over HTTP, other id-1 firmware uses SFTP, and other ids use the
        // HTTP diff upgrade. For example, a version equal to FwVersion(1, 9, 9, 1) is not greater,
        // so it goes to SFTP.
        if (n == 1) {
            if (fwVersion!!.isGreaterThan(FwVersion(1, 9, 9, 1))) {
                startUpgradeWithNewFw()
            } else {
                viewModel.uploadFirmwareViaSftp()
            }
        } else {
            viewModel.diffUpgradeViaHttp()
        }
    }

    /**
     * 按固件包路径升级
     */
    fun startUpgradeWithNewFw() {
        // A missing path or md5 is sent as an empty string.
        viewModel.uploadFirmwareHttp(viewModel.firmwarePath ?: "", viewModel.firmwareMd5 ?: "")
    }

    /**
     * A blank path is logged and skipped; otherwise the file is deleted on IO in the view scope.
     * The reason text appears only in the skip log.
     */
    fun cleanupFirmwarePackage(reason: String) {
        val filePath = viewModel.firmwarePath
        if (filePath.isNullOrBlank()) {
            AppLog.log("OTAUpgradeFragment", "cleanupFirmwarePackage skipped empty filePath reason:$reason")
            return
        }

        viewLifecycleOwner.lifecycleScope.launch(AppDispatchers.ioDispatcher) {
            File(filePath).delete()
        }
    }

    /**
     * 显示固件版本信息
     */
    fun showFirmwareInfo(firmwareInfo: FirmVersionResp) {
        // Hides the HUD, then compares versions: only a known device version strictly lower than
        // the server's shows the new-version block and stores the md5. An equal, higher or unknown
        // device version shows the up-to-date block, and both blocks render the notes as Markdown.
        viewModel.setUiState(OTAUpgradeViewModel.UpgradeUiState.Hidden)
        // 隐藏检索状态
        binding.layoutTopIndicator.visibility = View.GONE

        AppLog.d("OTAUpgradeFragment", "当前固件版本：$fwVersion")
        AppLog.d("OTAUpgradeFragment", "最新固件版本信息：$firmwareInfo")

        // 初始化 Markwon
        val markwon = Markwon.create(requireContext())

        // 将字面的 \r 替换成回车符
        val modifiedContent = firmwareInfo.updateContent.orEmpty().replace("\\r", "\r")

        // 判断版本号比较结果
        val currentVersion = fwVersion
        if (currentVersion != null && currentVersion.isLessThan(firmwareInfo.toFwVersion())) {
            // 当前固件版本 < 最新固件版本
            AppLog.d("OTAUpgradeFragment", "有新固件版本，需要升级")
            isAlreadyLatestVersion = false

            // The md5 is stored only when an upgrade is offered; startUpgradeWithNewFw sends it
            // with the package.
            viewModel.firmwareMd5 = firmwareInfo.fileMd5
            // 显示有新版本UI
            binding.tvNewVersion.text = "V" + firmwareInfo.toFwVersion().getVersionString()
            markwon.setMarkdown(binding.tvNewVersionContent, modifiedContent)
            // 隐藏已是最新版本UI
            binding.itemVersionUpToDate.visibility = View.GONE
            // 显示查询结果
            binding.layoutFirmwareVersionInfo.visibility = View.VISIBLE

        } else {
            AppLog.d("OTAUpgradeFragment", "已是最新固件版本")
            // Marking up to date lets back exit without confirmation.
            isAlreadyLatestVersion = true

            // 显示已是最新版本UI
            binding.tvUpToDateVersion.text = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.settings_firmware_20,
                firmwareInfo.toFwVersion().getVersionString()
            )

            binding.itemVersionUpToDate.visibility = View.VISIBLE
            // 显示更新内容（已是最新版本）
            markwon.setMarkdown(binding.tvUpToDateContent, modifiedContent)
        }
    }

    /**
     * 获取当前版本号字符串
     */
    fun getCurrentVersionString(): String? {
        // Prefers the box's live version over the one passed to this screen.
        return formatVersion(App.getBoxInstance().deviceFwVersion.value ?: fwVersion)
    }

    /**
     * Null in gives null out. The flag passed to getVersionString is whether the device id is 1,
     * taking the id from the box or else from the version itself.
     */
    fun formatVersion(version: FwVersion?): String? {
        if (version == null) {
            return null
        }
        val n = App.getBoxInstance().deviceId.value ?: version.deviceId
        return version.getVersionString(n == 1)
    }

    /**
     * Uses the box's lastFwVersion when known, else the current version.
     */
    fun getVersionLabel(): String? {
        return formatVersion(App.getBoxInstance().lastFwVersion.value)
            ?: getCurrentVersionString()
    }

    fun removeEffectKey(key: UpgradeEffectResolver.UpgradeEffect) {
        effectKeys.remove(key)
    }

    /**
     * Set add returns false for a key already present, which is what makes handleEffects skip
     * duplicates.
     */
    fun addEffectKey(key: UpgradeEffectResolver.UpgradeEffect): Boolean {
        return effectKeys.add(key)
    }

    private fun handleActionButtonClick() {
        // Disconnect opens system Wi-Fi settings. Download, Reconnect and Upgrade move the step
        // bar to 1, 2 and 3 and re-run the current state's effects with the UserAction trigger.
        // Upgraded only marks the bar finished, and any other state does nothing.
        when(viewModel.upgradeState.value) {
            UpgradeState.Disconnect -> {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            UpgradeState.Download -> {
                binding.stepBar.goToStep(1, true)
                handleEffects(effectsFor(UpgradeEffectResolver.UpgradeTrigger.UserAction))
            }
            UpgradeState.Reconnect -> {
                binding.stepBar.goToStep(2, true)
                handleEffects(effectsFor(UpgradeEffectResolver.UpgradeTrigger.UserAction))
            }
            UpgradeState.Upgrade -> {
                binding.stepBar.goToStep(3, true)
                handleEffects(effectsFor(UpgradeEffectResolver.UpgradeTrigger.UserAction))
            }
            UpgradeState.Upgraded -> {
                // 升级成功场景
                binding.stepBar.setFinished(true)
            }
            else -> {
                Unit
            }
        }

    }

    fun startUpgradeFlow() {
        // With no network an Offline result is posted, which leads to the failure dialog;
        // otherwise cellular asks for confirmation first and Wi-Fi downloads at once.
        if (!NetworkCompatHelper.isFusionNetAvailable()) {
            viewModel.postUiState(
                OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                    ApiResult.OutcomeError(
                        UpgradeError.Offline
                    )
                )
            )

            return
        }
        if (NetworkCompatHelper.isUseCellular()) {
            showMobileDownloadDialog()
        } else {
            startDownloadFirmware()
        }
    }

    fun handleBackPressed() {
        // Unlike the close button, both paths here pop only one destination.
        AppLog.d("OTAUpgradeFragment", "onBackPressed isAlreadyLatestVersion:$isAlreadyLatestVersion")
        // 如果是最新固件版本，直接返回
        if (isAlreadyLatestVersion) {
            findNavController().popBackStack()
            return
        }
        // 弹窗确认是否退出升级
        DialogLauncher.showDialog(this, "OTAUpgradeBackDialog") {
            createMessageTwoButtonDialog(
                getString(StringResourceIds.settings_firmware_29),
                getString(StringResourceIds.action_7),
                leftOnClick = { it.dismiss() },
                rightContent = getString(StringResourceIds.action_2),
                rightOnClick = {
                    it.dismiss()
                    findNavController().popBackStack()
                }
            )
        }
    }

    /**
     * Uses the formatted string only when the spec has a contentArg.
     */
    fun resolveSpecText(spec: UpgradeDialogs.DialogSpec): String {
        return spec.contentArg?.let {
            ResourceHelper.getString(requireContext(), spec.contentResId, it)
        } ?: ResourceHelper.getString(requireContext(), spec.contentResId)
    }

    /**
     * Returns false only when there is no view; otherwise it returns true after starting the
     * request. The callback frees the Reconnect key in finally whatever happens.
     */
    fun requestWifiPermissions(): Boolean {
        val root = view ?: return false
        val rationale = ResourceHelper.getString(requireContext(), StringResourceIds.settings_21)
        val settingsMessage = ResourceHelper.getString(requireContext(), StringResourceIds.settings_22)
        val activity = requireActivity()
        val permissions = getNearbyWifiPermissions()
        activity.requestPermissions(
            permissions,
            PermissionDescriptions.createPermissionDescription(rationale!!, settingsMessage!!)
        ) { grantResults ->
            try {
                // The view captured at request time must still be current, so a result arriving
                // after the view was recreated or destroyed does nothing. A plain denial without
                // do-not-ask-again also does nothing.
                if (view == root) {
                    if (isAllGranted(grantResults)) {
                        checkWifiAndReconnect()
                    } else if (anyDoNotAskAgain(grantResults)) {
                        requireActivity().showToast(StringResourceIds.connect_ap_11)
                        requireActivity().openPermissionSettings(filterNotGranted(grantResults))
                    }
                }
            } finally {
                removeEffectKey(UpgradeEffectResolver.UpgradeEffect.Reconnect)
            }
        }
        return true
    }

    fun checkWifiAndReconnect() {
        val wifiUtils = WlanUtils
        // Without Wi-Fi, a dialog offers the system Wi-Fi settings and nothing else happens.
        if (NetworkChecker.isWifiConnected(requireContext()).not()) {
            showDialogInFragment(
                ResourceHelper.getString(
                    context ?: App.getAppContext(),
                    StringResourceIds.connect_ap_15
                ),
                "OTAUpgradeWifiSettingsDialog",
                ResourceHelper.getString(context ?: App.getAppContext(), StringResourceIds.action_5)
            ) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            return
        }
        val currentSsid = wifiUtils.getCurrentSsid(requireContext())
        AppLog.d("OTAUpgradeFragment", "reconnect ssid:$ssid,curSsid:$currentSsid")
        // A different current SSID with known credentials leads to the connect screen. The same
        // SSID, or missing credentials, posts TargetWifiConnected directly.
        if (ssid != null && password != null && ssid != currentSsid) {
            // 仅在当前页面为升级页时导航
            val targetId = ResourceIds.navigation_ota_upgrade
            // With no current destination there is nothing to navigate from, so it returns.
            val currentDestId = findNavController().currentDestination?.id ?: return

            // Navigates only while this screen is still the current destination, so a late
            // callback does not navigate from another screen.
            if (targetId == currentDestId) {
                // 跳转到 wifi连接页面（包含 SSID 和密码）
                val action =
                    OtaUpgradeFragmentDirections.toWifiConnectFragment(ssid!!, password!!, isStaMode)
                findNavController().navigate(action)
            }
        } else {
            // 直接发送TargetWifiConnected事件
            postEvent(UpgradeStateReducer.UpgradeEvent.TargetWifiConnected)
        }
    }

    companion object
}

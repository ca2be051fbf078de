/*
 * Shows the multi-device upgrade state (plan, phase, step and progress) and turns taps into view
 * model and coordinator calls. onViewCreated binds the layout, hands the app's device connection
 * to the view model, starts tracking and runs an UpgradeStateObserver while the view is at least
 * started. onStateChangedFromModel stores each incoming MultiUpgradeUiState in state and redraws
 * from it. The click handlers read that stored state to choose between starting, retrying,
 * cancelling, reconnecting to the device's access point and finishing. Release notes are parsed as
 * markdown off the main thread into a main and a next slot.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentMultiOtaUpgradeBinding
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LayoutResourceIds
import unnamed.MultiUpgradeUiState
import unnamed.UpgradeFailure
import unnamed.UpgradeState

/**
 * 多设备固件升级页：展示协调者的升级状态（计划、阶段、步骤与进度），
 * 并按阶段提供开始、重试与完成操作。
 */
class MultiOTAUpgradeFragment : Fragment(LayoutResourceIds.fragment_multi_ota_upgrade) {

    internal val viewModel: MultiOTAUpgradeViewModel by viewModels()

    /**
     * Set in onViewCreated and cleared in onDestroyView; every method that touches views returns
     * early while it is null.
     */
    internal var binding: FragmentMultiOtaUpgradeBinding? = null
        private set

    /**
     * Created on first use, so the context is only required once a slot actually has notes to
     * parse.
     */
    internal val markwon: Markwon by lazy { Markwon.create(requireContext()) }

    /** Release notes currently shown in the main and the next slot. */
    internal var mainSlotText: String? = null
        private set
    internal var subSlotText: String? = null
        private set

    private val hudBackPressCallback = HudBackPressCallback(this)

    /** The device's access point, as the device page hands it over ("ssid", "psd"). */
    private val apSsid: String? get() = arguments?.getString("ssid")
    /**
     * A missing password becomes empty, while a missing SSID stays null so that onMainAction skips
     * the Wi-Fi step.
     */
    private val apPassword: String get() = arguments?.getString("psd") ?: ""
    /**
     * Default state until the first model update; the click handlers read it even before then.
     */
    private var state = MultiUpgradeUiState()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = FragmentMultiOtaUpgradeBinding.bind(view)
        binding = vb
        // A new view has empty text views, so the remembered slot texts are reset; otherwise
        // bindSlot would skip notes equal to those of the old view.
        mainSlotText = null
        subSlotText = null
        vb.toolbarBinding.titleText.setText(R.string.settings_firmware_12)
        vb.toolbarBinding.backButton.setOnClickListener { onToolbarBack() }
        vb.btnDownloadNow.setOnClickListener { startUpgrade() }
        vb.btnMainAction.setOnClickListener { onMainAction() }
        // Enabled only while an upgrade runs (see onStateChangedFromModel).
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, hudBackPressCallback)

        viewModel.attachConnection(App.instance().deviceConnected)
        viewModel.startTracking()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and a fresh observer starts on each
            // return to STARTED, so views are not updated while hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                UpgradeStateObserver(this@MultiOTAUpgradeFragment).observe()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no view is held once the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    /** Back while the upgrade runs but the device is gone: the round cannot go on, so leave it. */
    fun handleBack() {
        viewModel.cancelUpgrade()
        findNavController().popBackStack()
    }

    private fun onToolbarBack() {
        // Firmware on its way to the device, or the device restarting, cannot be dropped.
        if (state.isSessionActive && !state.isCancellable) return
        // A cancellable running round is cancelled before leaving; with no round running the page
        // is just popped.
        if (state.isSessionActive) viewModel.cancelUpgrade()
        findNavController().popBackStack()
    }

    private fun startUpgrade() {
        val epoch = state.roundEpoch
        // Starts only from Idle and only while the view model still treats this round's epoch as
        // active, so a tap based on an ended round starts nothing.
        if (state.phase == UpgradeState.Idle && viewModel.isEpochActive(epoch)) {
            MultiUpgradeCoordinator.getOrCreate().startUpgrade(epoch)
        }
    }

    private fun onMainAction() {
        val ssid = apSsid
        // While the device's access point has to be rejoined, the button opens the Wi-Fi page with
        // its credentials whatever the phase; without an SSID the phase decides.
        if (state.awaitingApReconnect && !ssid.isNullOrEmpty()) {
            findNavController().navigate(MultiUpgradeFragmentDirections.toWifiConnect(ssid, apPassword, false))
            return
        }
        when (state.phase) {
            UpgradeState.Idle -> startUpgrade()
            UpgradeState.Failed -> {
                viewModel.retryIfFailed()
                viewModel.startTracking()
            }
            UpgradeState.Done, UpgradeState.NoUpgrade -> finishAndReturn()
            else -> if (!state.isSessionActive) {
                viewModel.retry()
                viewModel.startTracking()
            }
        }
    }

    /** Ends the round and pops back to the device page the upgrade was entered from. */
    private fun finishAndReturn() {
        val view = binding?.root ?: return
        val navController = findNavController()
        // Read before finishing the round and passed to the navigator, which runs later in the
        // view's scope.
        val entryId = navController.currentBackStackEntry?.id
        viewModel.finishUpgrade(state.roundEpoch)
        viewLifecycleOwner.lifecycleScope.launch {
            UpgradeEntryNavigator(this@MultiOTAUpgradeFragment, view, entryId, navController)
                .navigateIfOnUpgradeEntry()
        }
    }

    fun onStateChangedFromModel(connection: MultiUpgradeUiState, inProgress: Boolean) {
        // Stored before the binding check so the handlers see the newest state even while no view
        // exists.
        state = connection
        // Back presses go to HudBackPressCallback only while the upgrade is in progress; otherwise
        // the normal back handling applies.
        hudBackPressCallback.isEnabled = inProgress
        val vb = binding ?: return
        val phase = connection.phase
        vb.tvSearchState.setText(titleOf(connection))
        vb.tvHintContent.text = hintOf(connection)?.let { getString(it) } ?: ""
        vb.itemTopConnectStatus.isVisible = phase == UpgradeState.Disconnect && !connection.isPlanning
        vb.ivTopConnectState.isSelected = phase != UpgradeState.Disconnect
        // Shows the device being upgraded out of the total, e.g. "2/3"; blank when the total is 0.
        vb.tvSearchSubtitle.text = if (connection.totalOrdinal > 0) {
            "${connection.currentOrdinal}/${connection.totalOrdinal}"
        } else {
            ""
        }

        vb.pbUpgradeProgress.isVisible = connection.isUpgradeActive()
        vb.pbUpgradeProgress.progress = connection.progress
        vb.itemDownloadState.isVisible = connection.isUpgradeActive()
        // The step row appears only for more than one device; goToStep is zero-based, so ordinal 1
        // selects step 0.
        vb.stepView.isVisible = connection.totalOrdinal > 1
        vb.stepView.goToStep(connection.currentOrdinal - 1, true)
        vb.stepView.setFinished(phase == UpgradeState.Done)
        vb.cardContinuousHint.isVisible = connection.expectMore

        vb.itemDownloadAction.isVisible = phase == UpgradeState.Idle
        vb.btnDownloadNow.isVisible = phase == UpgradeState.Idle
        val mainAction = mainActionOf(connection)
        vb.btnMainAction.isVisible = mainAction != null
        mainAction?.let { vb.btnMainAction.setText(it) }
        // The action bar shows when there is a main button or, in Idle, the download button; its
        // divider follows it.
        vb.upgradeActions.isVisible = mainAction != null || phase == UpgradeState.Idle
        vb.upgradeActionsDivider.isVisible = vb.upgradeActions.isVisible

        vb.itemVersionUpToDate.isVisible = phase == UpgradeState.NoUpgrade
        vb.tvVersionUpToDate.setText(R.string.settings_firmware_76)
        vb.tvContentVersionUpToDate.setText(R.string.settings_firmware_77)
        bindVersion(vb, connection)
    }

    private fun bindVersion(vb: FragmentMultiOtaUpgradeBinding, connection: MultiUpgradeUiState) {
        val task = connection.plan?.currentTask()
        vb.itemFirmwareVersionInfo.isVisible = task != null
        vb.groupVersionSections.isVisible = task != null
        // With no current task both slots are cleared through bindSlot, which also resets their
        // remembered texts.
        if (task == null) {
            bindSlot(true, null, vb.tvUpgradeContent)
            bindSlot(false, null, vb.tvUpgradeNext)
            return
        }
        // Joins a version with its optional size; a null size leaves the version alone, e.g. "v2"
        // stays "v2".
        val line = { version: String, size: String? -> version + (size ?: "") }
        val display = FirmwareVersionDisplayFactory.INSTANCE.buildVersionDisplay(task, line, line)
        vb.tvDetailVersion.text = task.versionDisplay
        vb.tvVersionContent.text = display.main.line
        vb.tvVersionNext.text = display.next?.line ?: ""
        // The next version's line and time show only when the display has a next entry.
        vb.tvVersionNext.isVisible = display.next != null
        vb.tvUpgradeNextTime.isVisible = display.next != null
        bindSlot(true, display.main.content, vb.tvUpgradeContent)
        bindSlot(false, display.next?.content, vb.tvUpgradeNext)
    }

    /** Parses the release notes off the main thread; SlotTextApplier drops a stale result. */
    private fun bindSlot(isMainSlot: Boolean, content: String?, textView: TextView) {
        val current = if (isMainSlot) mainSlotText else subSlotText
        // The same notes as last requested are not parsed again.
        if (current == content) return
        // Recorded before the parse starts, so a later call with other notes replaces it and
        // SlotTextApplier can drop the older result.
        if (isMainSlot) mainSlotText = content else subSlotText = content
        textView.isVisible = content != null
        // No notes hide the slot and clear it at once, without parsing.
        if (content == null) {
            textView.text = ""
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val parsed = withContext(Dispatchers.Default) { markwon.toMarkdown(content) }
            SlotTextApplier(isMainSlot, this@MultiOTAUpgradeFragment, content, textView, parsed).applyIfCurrent()
        }
    }

    /**
     * A when expression with no else must cover every phase, so a new phase will not compile until
     * it gets a title here; planning while disconnected shares the CheckPlan title.
     */
    private fun titleOf(connection: MultiUpgradeUiState): Int = when (connection.phase) {
        UpgradeState.Disconnect ->
            if (connection.isPlanning) R.string.settings_firmware_17 else R.string.settings_firmware_102
        UpgradeState.CheckPlan, UpgradeState.PreparingFile -> R.string.settings_firmware_17
        UpgradeState.Idle -> R.string.settings_firmware_6
        UpgradeState.DownloadMain, UpgradeState.DownloadSub -> R.string.settings_firmware_16
        UpgradeState.UploadMain, UpgradeState.UploadSub -> R.string.settings_firmware_34
        UpgradeState.PreparingReboot -> R.string.settings_firmware_30
        UpgradeState.Done -> R.string.settings_firmware_72
        UpgradeState.Failed -> R.string.settings_firmware_86
        UpgradeState.NoUpgrade -> R.string.settings_firmware_76
    }

    /**
     * Failed picks a hint by failure kind, with a general hint for any other kind; phases not
     * listed and planning while disconnected get none, which shows as empty text.
     */
    private fun hintOf(connection: MultiUpgradeUiState): Int? = when (connection.phase) {
        UpgradeState.Disconnect -> if (connection.isPlanning) null else R.string.settings_firmware_103
        UpgradeState.Idle -> R.string.settings_firmware_71
        UpgradeState.DownloadMain, UpgradeState.DownloadSub -> R.string.settings_firmware_15
        UpgradeState.UploadMain, UpgradeState.UploadSub -> R.string.settings_firmware_35
        UpgradeState.PreparingReboot -> R.string.settings_firmware_31
        UpgradeState.Done -> R.string.settings_firmware_77
        UpgradeState.Failed -> when (connection.failure) {
            UpgradeFailure.DeviceConnection -> R.string.settings_firmware_104
            UpgradeFailure.Md5Mismatch -> R.string.settings_firmware_84
            UpgradeFailure.UnverifiedResult -> R.string.settings_firmware_88
            else -> R.string.settings_firmware_47
        }
        else -> null
    }

    /**
     * The access point reconnect case wins over the phase, the same order onMainAction checks, so
     * the label always matches what the tap does.
     */
    private fun mainActionOf(connection: MultiUpgradeUiState): Int? = if (connection.awaitingApReconnect) {
        R.string.action_1
    } else when (connection.phase) {
        UpgradeState.Failed -> R.string.action_1
        UpgradeState.Done, UpgradeState.NoUpgrade -> R.string.settings_firmware_55
        UpgradeState.Disconnect -> if (connection.isSessionActive) null else R.string.action_1
        else -> null
    }
}

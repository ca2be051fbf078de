/*
 * A bottom-sheet dialog where the user types a device IP, connects to it and then sees a
 * Connecting, Success or Failed screen. Each state from the view model's LiveData passes through
 * onStateChanged into renderState. renderState switches the visible groups, syncs the text field,
 * arms the post-success reset and resizes the window through updateDialogSize. Button taps, typing
 * and help links call view-model methods, and the resulting state returns by the same path. The
 * binding exists only between onCreateView and onDestroyView, and windowBounds exists only after
 * setupWindow runs in onStart. Before then, sizing treats the height as unlimited and skips window
 * resizing.
 */
package com.belrorel.dwarflab.ui.fragment.connect.manualip

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.DialogManualIpConnectBinding
import com.belrorel.dwarflab.ui.widget.bottomsheet.BottomSheetImeAvoidanceController
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.network.NetworkMonitor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min
import unnamed.Bounds
import unnamed.BottomSheetImeAvoider
import unnamed.BundleKeys
import unnamed.ConnectLayoutPolicy
import unnamed.ConnectStep
import unnamed.DeviceConnectionError
import unnamed.DialogSizer
import unnamed.DimenIds
import unnamed.AnalyticsTracker
import unnamed.InputError
import unnamed.KeyboardHelper
import unnamed.ManualIpConnectState
import unnamed.NetworkAvailability
import unnamed.ResourceIds
import unnamed.ResourceIds2
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.setLinkText
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.BaseApp

class ManualIpConnectDialog : BaseDialogFragment() {

    private val viewModel: ManualIpConnectViewModel by viewModels()

    private var binding: DialogManualIpConnectBinding? = null
    /**
     * Set by setupWindow. While it is null, updateDialogSize uses Int.MAX_VALUE as the available
     * height and never resizes the window.
     */
    private var windowBounds: Bounds? = null
    /**
     * Holds the last state received from the view model, starting from a default instance. The
     * text watcher, click handlers and onDestroyView read it instead of querying the view model.
     */
    private var uiState: ManualIpConnectState = ManualIpConnectState()
    /**
     * Holds the single pending post-success reset, or null when no reset is pending.
     */
    private var refreshJob: Job? = null

    /**
     * Lambdas are passed instead of values, so each call reads the current activity decor, binding
     * root, dialog window, field focus and dialog decor. They yield null once the binding is
     * cleared. The controller is attached in onViewCreated and detached in onDestroyView.
     */
    private val sizeController = BottomSheetImeAvoider.create(
        { activity?.window?.decorView },
        { binding?.root },
        { dialog?.window },
        { binding?.etIpAddress?.hasFocus() == true },
        { dialog?.window?.decorView },
    )

    /**
     * 仅在 onCreateView 与 onDestroyView 之间访问。
     */
    private val vb get() = binding!!

    private fun applySizeController() {
        sizeController.applyInsets()
    }

    private fun setupWindow() {
        dialog?.window?.let { window ->
            BottomSheetImeAvoidanceController.configureWindow(window)
            // The returned bounds become the height and width cap for every later sizing pass.
            windowBounds = DialogSizer.sizeDialogWindow(window, requireContext())
            // 按当前状态应用一次尺寸，使窗口高度与内容一致。
            updateDialogSize(uiState)
        }
    }

    private fun restoreDraftIp() {
        val backStackEntry = findNavController().previousBackStackEntry ?: return
        val savedStateHandle = backStackEntry.savedStateHandle
        val draftIp = savedStateHandle.get<String>("manual_ip_draft_ip_address") ?: return
        // The key is removed right after reading, so a later recreation of this dialog does not
        // apply the same draft again.
        savedStateHandle.remove<String>("manual_ip_draft_ip_address")
        // Uses the same view-model call as the text watcher, so the draft comes back as state.ip
        // and renderState writes it into the field.
        viewModel.connectToIp(draftIp)
    }

    /**
     * 处于 Success 时，2 秒后调用 viewModel.reset()；离开 Success 时取消该任务。
     * 已有活动任务时不重复启动，因为 [renderState] 会在每次状态更新时调用此函数。
     */
    private fun scheduleDelayedRefresh(state: ManualIpConnectState) {
        if (state.step != ConnectStep.Success) {
            refreshJob?.cancel()
            refreshJob = null
            return
        }
        // renderState calls this on every emission, so without this check each repeated Success
        // state would restart the 2-second timer.
        if (refreshJob?.isActive == true) return
        // Launched in the view lifecycle scope, so destroying the view also cancels a reset that
        // has not fired yet.
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(2000L)
            viewModel.reset()
        }
    }

    private fun showStatusToast(state: ManualIpConnectState) {
        // Every state with showError set produces one toast, followed by a cancelConnect call on
        // the view model.
        if (!state.showError) return
        SnackbarHelper.showActivityToast(requireActivity(), getString(StringResourceIds.connect_sta_37))
        viewModel.cancelConnect()
    }

    private fun updateDialogSize(state: ManualIpConnectState) {
        val availableHeight = windowBounds?.height ?: Int.MAX_VALUE
        // 371 dp converted to pixels, rounded to the nearest pixel. For example, at density 2.75:
        // 371 × 2.75 + 0.5 = 1020.75, truncated to 1020.
        val contentHeight = (371 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val effectiveHeight = if (availableHeight < contentHeight) availableHeight else contentHeight

        // True only for the non-Input steps when the window is shorter than the content height.
        val needsInputWeight = state.step != ConnectStep.Input && availableHeight < contentHeight
        vb.contentContainer.layoutParams = vb.contentContainer.layoutParams.apply {
            height = when (state.step) {
                ConnectStep.Input -> ViewGroup.LayoutParams.WRAP_CONTENT
                ConnectStep.Connecting,
                ConnectStep.Success,
                ConnectStep.Failed -> {
                    if (availableHeight < contentHeight) {
                        availableHeight
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }
        // On Input the minimum is 0, so the container can shrink to its input. Other steps keep at
        // least effectiveHeight: with 900 available and 1020 content, that is 900.
        vb.contentContainer.minimumHeight = if (state.step == ConnectStep.Input) 0 else effectiveHeight

        applyLayoutSizes(state.step, computeMaxHeight(availableHeight), needsInputWeight)

        // The Input path first lays out with wrap_content. On the pre-draw pass, if the measured
        // height exceeds the window, groupInput switches to weight and the container is pinned to
        // the available height.
        if (state.step == ConnectStep.Input) {
            setInputWeight(false)
            applyWindowWidth(windowBounds)
            vb.contentContainer.requestLayout()
            OneShotPreDrawListener.add(vb.contentContainer) {
                // The view may be destroyed before the pre-draw callback fires, so it returns
                // early once the binding is gone.
                if (binding == null) return@add
                val bounds = windowBounds ?: return@add
                val availableHeight = bounds.height
                val measuredHeight = vb.contentContainer.measuredHeight
                if (measuredHeight > availableHeight) {
                    setInputWeight(true)
                    vb.contentContainer.layoutParams = vb.contentContainer.layoutParams.apply {
                        height = availableHeight
                    }
                }
                // The window height is the measured height capped at the available height. For
                // example, measured 1100 with 900 available gives 900.
                dialog?.window?.let { window ->
                    DialogSizer.setWindowSize(window, bounds, measuredHeight.coerceAtMost(availableHeight))
                }
                // Posted so the IME avoidance runs on a later frame, after the new window size has
                // been applied.
                vb.root.post { applySizeController() }
            }
            return
        }

        // The Failed path measures first and then decides weight inside the pre-draw callback. It
        // uses weight when the content overflows or the window is shorter than 1020 px-equivalent
        // content.
        if (state.step == ConnectStep.Failed && windowBounds != null) {
            applyWindowWidth(windowBounds)
            vb.contentContainer.requestLayout()
            OneShotPreDrawListener.add(vb.contentContainer) {
                if (binding == null) return@add
                val bounds = windowBounds ?: return@add
                val availableHeight = bounds.height
                val measuredHeight = vb.contentContainer.measuredHeight
                val failedNeedsInputWeight = measuredHeight > availableHeight || availableHeight < contentHeight
                applyLayoutSizes(ConnectStep.Failed, computeMaxHeight(availableHeight), failedNeedsInputWeight)

                if (failedNeedsInputWeight) {
                    vb.contentContainer.layoutParams = vb.contentContainer.layoutParams.apply {
                        height = availableHeight
                    }
                }

                // The height is clamped between min(contentHeight, available) and available. For
                // example, measured 700 with content 1020 and 900 available gives 900. Measured
                // 700 with 2000 available gives 1020.
                dialog?.window?.let { window ->
                    DialogSizer.setWindowSize(
                        window,
                        bounds,
                        measuredHeight.coerceAtLeast(min(contentHeight, availableHeight)).coerceAtMost(availableHeight),
                    )
                }
                vb.root.post { applySizeController() }
            }
            return
        }

        // Connecting and Success end here. A short window gets its full available height
        // immediately; otherwise the height is applied on pre-draw from contentHeight.
        windowBounds?.let { bounds ->
            dialog?.window?.let { window ->
                if (availableHeight < contentHeight) {
                    DialogSizer.setWindowSize(window, bounds, availableHeight)
                } else {
                    DialogSizer.applyHeightOnPreDraw(window, bounds, vb.contentContainer, contentHeight)
                }
            }
            vb.root.post { applySizeController() }
        }
    }

    /** 切换 groupInput 是否按权重填满剩余高度。 */
    private fun setInputWeight(useWeight: Boolean) {
        (vb.groupInput.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
            lp.height = if (useWeight) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            // Height 0 with weight 1 makes the LinearLayout give this group the leftover space,
            // while wrap_content with weight 0 restores its natural size. Nothing changes if the
            // parent's params are not LinearLayout params.
            lp.weight = if (useWeight) 1f else 0f
            vb.groupInput.layoutParams = lp
        }
    }

    /**
     * The Connecting and Success groups follow useWeight directly. The failed scroll group takes
     * its minimum height and fill mode from ConnectLayoutPolicy, which also receives mode.
     */
    private fun applyLayoutSizes(mode: ConnectStep, minHeightPx: Int, useWeight: Boolean) {
        listOf(vb.groupConnecting, vb.groupSuccess).forEach { group ->
            group.minimumHeight = minHeightPx
            (group.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.height = if (useWeight) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
                lp.weight = if (useWeight) 1f else 0f
                group.layoutParams = lp
            }
        }
        val failedSizes = ConnectLayoutPolicy.sizesFor(mode, minHeightPx, useWeight)
        vb.groupFailedScroll.minimumHeight = failedSizes.minHeight
        (vb.groupFailedScroll.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
            lp.height = if (failedSizes.fillsHeight) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            lp.weight = if (failedSizes.fillsHeight) 1f else 0f
            vb.groupFailedScroll.layoutParams = lp
        }
    }

    private fun computeMaxHeight(maxHeightPx: Int): Int {
        val contentHeight = (371 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val cap = contentHeight.coerceAtMost(maxHeightPx)
        // Before the first layout the measured height is 0. The code then falls back to the
        // header's declared height, then the close icon's height, and finally 0.
        val headerHeight = vb.sheetHeader.measuredHeight.takeIf { it > 0 }
            ?: vb.sheetHeader.layoutParams.height.takeIf { it > 0 }
            ?: vb.ivCloseDialog.layoutParams.height.takeIf { it > 0 }
            ?: 0
        val gap = resources.getDimensionPixelSize(DimenIds.dl_gap_level_8)
        val paddingTop = vb.contentContainer.paddingTop
        val paddingBottom = vb.contentContainer.paddingBottom
        // The body height is what the capped sheet leaves after padding, header and gap. For
        // example, cap 900, padding 40 + 40, header 150 and gap 32 give 638. Negative results
        // become 0.
        return (cap - paddingTop - paddingBottom - headerHeight - gap).coerceAtLeast(0)
    }

    /**
     * 刷新网络列表后，判断其中是否有 Wi-Fi 条目
     */
    private fun hasWifiNetwork(): Boolean {
        // Refreshes before reading, so the answer reflects current networks. A null entry list
        // counts as no Wi-Fi.
        NetworkMonitor.forceRefreshAllNetworks()
        return NetworkMonitor.getEntries()?.any { it is NetworkMonitor.NetworkEntry.WifiEntry } == true
    }

    private fun isNetworkAvailable(): Boolean {
        val context = requireContext()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
        val network = connectivityManager.activeNetwork
        // With no active network the capabilities are null, so hasWifiTransport is false.
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val hasWifiTransport = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        return NetworkAvailability.evaluate(
            hasWifiTransport = hasWifiTransport,
            isWifiSystemEnabled = WlanUtils.isWifiEnabled2(context),
            hasWifiNetworkProvider = hasWifiNetwork(),
        )
    }

    private fun openHelp() {
        hideKeyboard()
        // The click is logged with "home" as its source.
        AnalyticsTracker.INSTANCE.logIpAddressTutorialClicked("home")
        val args = Bundle().apply {
            putString(BundleKeys.titleKey(), getString(StringResourceIds.connect_sta_29))
            putString(BundleKeys.messageKey(), getString(StringResourceIds.connect_sta_35))
        }
        // 进入帮助前把草稿 IP 存入上一个返回栈条目，返回后由 restoreDraftIp 恢复。
        val navController = findNavController()
        // If there is no previous back-stack entry, neither the reopen flag nor the draft IP is
        // stored.
        navController.previousBackStackEntry?.savedStateHandle?.apply {
            set("manual_ip_reopen_after_help", true)
            set("manual_ip_draft_ip_address", uiState.ip)
        }
        navController.navigate(ResourceIds.navigation_helper, args)
    }

    private fun hideKeyboard() {
        KeyboardHelper.hideSoftInput(requireContext(), vb.etIpAddress)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DialogManualIpConnectBinding.inflate(inflater, container, false)
        this.binding = binding
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The draft is restored before the listeners and observer are installed.
        restoreDraftIp()
        setupListeners()
        // Attached before observeState, because the first rendered state reaches
        // applySizeController through updateDialogSize.
        sizeController.attach()
        observeState()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is used here rather than in onViewCreated. setupWindow also re-runs
        // after configuration changes.
        setupWindow()
    }

    /**
     * 配置变化后，在下一帧重新计算窗口尺寸。
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val b = binding ?: return
        // Deferred to the next frame so the new configuration's sizes are in effect.
        // onConfigChangedLayout re-checks the binding because the view may be gone by then.
        b.root.post { onConfigChangedLayout() }
    }

    private fun onConfigChangedLayout() {
        if (binding?.let { true } == true) {
            setupWindow()
        }
    }

    override fun onDestroyView() {
        // 仍在连接时关闭对话框，先取消连接。
        if (uiState.step == ConnectStep.Connecting) {
            viewModel.disconnect()
        }
        refreshJob?.cancel()
        // 在 binding 置空前收起输入法。
        KeyboardHelper.hideKeyboardFromWindow(
            activity = activity,
            focusedView = binding?.etIpAddress,
            alternateRootView = dialog?.window?.decorView,
        )
        // Detaching and stopping the animation both use the binding, so they must come before it
        // is cleared; vb would throw afterwards.
        sizeController.detach()
        vb.loadingView.stopAnimation()
        binding = null
        super.onDestroyView()
    }

    private fun setupListeners() {
        // Only the appended help phrase is a link, and tapping it opens the help screen.
        vb.tvInputDescription.setLinkText(
            fullText = getString(StringResourceIds.connect_sta_27) + " " + getString(StringResourceIds.connect_sta_29),
            linkText = getString(StringResourceIds.connect_sta_29),
            linkColor = ResourceIds2.dl_color_link,
            isUnderlineEnabled = false,
        ) {
            onHelpLinkClicked()
        }
        vb.ivCloseDialog.setOnClickListener { onCloseClicked() }
        vb.ivQuestionMark.setOnClickListener { onHelpIconClicked() }
        vb.btnConnect.setOnClickListener { onConnectClicked() }
        vb.ivClearIp.setOnClickListener { onClearIpClicked() }
        vb.btnRetry.setOnClickListener { onRetryClicked() }
        vb.tvEditIp.setOnClickListener { onIpSubmitClicked() }
        vb.etIpAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val nextText = s?.toString().orEmpty()
                // renderState's own setText also fires this callback. Since uiState is already
                // updated by then, the comparison stops the text from being sent back to the view
                // model.
                if (nextText != uiState.ip) {
                    viewModel.connectToIp(nextText)
                }
            }
        })
    }

    private fun onHelpLinkClicked() {
        openHelp()
    }

    private fun onCloseClicked() {
        hideKeyboard()
        // While connecting, the first tap only disconnects and keeps the dialog open. Once the
        // step has changed, a further tap dismisses it.
        if (uiState.step == ConnectStep.Connecting) {
            viewModel.disconnect()
            return
        }
        dismiss()
    }

    private fun onHelpIconClicked() {
        openHelp()
    }

    private fun onConnectClicked() {
        hideKeyboard()
        // Network availability is evaluated at the moment of the tap, not cached.
        viewModel.startConnect(isNetworkAvailable())
    }

    private fun onClearIpClicked() {
        // Clearing the field fires the text watcher, which sends an empty IP to connectToIp.
        vb.etIpAddress.setText("")
    }

    private fun onRetryClicked() {
        viewModel.reconnect(isNetworkAvailable())
    }

    private fun onIpSubmitClicked() {
        viewModel.connectToIp(uiState.ip)
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            onStateChanged(state)
        }
    }

    private fun onStateChanged(state: ManualIpConnectState) {
        uiState = state
        renderState(state)
        showStatusToast(state)
        // isSuccess is read from this state before retryConnect and dismiss run. The success
        // result is posted only when showSuccess was true.
        if (state.successHandled) {
            val isSuccess = state.showSuccess
            viewModel.retryConnect()
            dismiss()
            if (isSuccess) {
                parentFragmentManager.setFragmentResult(
                    "manual_ip_connect_success",
                    Bundle.EMPTY,
                )
            }
        }
    }

    private fun renderState(state: ManualIpConnectState) {
        vb.tvTitle.setText(
            when (state.step) {
                ConnectStep.Input -> StringResourceIds.connect_sta_26
                ConnectStep.Connecting -> StringResourceIds.connect_ap_46
                ConnectStep.Success -> StringResourceIds.connect_ap_47
                ConnectStep.Failed -> StringResourceIds.connect_ap_48
            },
        )
        vb.ivQuestionMark.visibility =
            if (ConnectLayoutPolicy.helpVisible(state.step)) View.VISIBLE else View.INVISIBLE
        vb.ivCloseDialog.visibility = View.VISIBLE
        vb.groupInput.visibility = if (state.step == ConnectStep.Input) View.VISIBLE else View.GONE
        vb.btnConnect.visibility = if (state.step == ConnectStep.Input) View.VISIBLE else View.GONE
        vb.groupConnecting.visibility = if (state.step == ConnectStep.Connecting) View.VISIBLE else View.GONE
        vb.groupSuccess.visibility = if (state.step == ConnectStep.Success) View.VISIBLE else View.GONE
        vb.groupFailedScroll.visibility = if (state.step == ConnectStep.Failed) View.VISIBLE else View.GONE
        vb.groupFailedActions.visibility = if (state.step == ConnectStep.Failed) View.VISIBLE else View.GONE
        if (state.step == ConnectStep.Failed) {
            // Posted so the scroll is reset after the failed group has become visible and been
            // laid out.
            vb.groupFailedScroll.post { scrollToTop() }
        }
        if (state.step == ConnectStep.Connecting) {
            vb.loadingView.startAnimation()
        } else {
            vb.loadingView.stopAnimation()
        }

        scheduleDelayedRefresh(state)

        // The field is rewritten only when it differs from the state, so typing does not reset the
        // cursor. After a rewrite the cursor moves to the end.
        if (vb.etIpAddress.text?.toString() != state.ip) {
            vb.etIpAddress.setText(state.ip)
            vb.etIpAddress.setSelection(state.ip.length)
        }
        vb.ivClearIp.visibility = if (state.step == ConnectStep.Input && state.ip.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        renderInputError(state.inputError)
        vb.tvFailureDetail.setText(
            when (state.deviceError) {
                // A missing error and ConnectionFailed show the same message.
                null -> StringResourceIds.connect_sta_32
                DeviceConnectionError.DeviceOccupied -> StringResourceIds.errorcode_112
                DeviceConnectionError.NotDwarf -> StringResourceIds.connect_sta_33
                DeviceConnectionError.ConnectionFailed -> StringResourceIds.connect_sta_32
            },
        )

        // Sizing runs last, after all visibility changes, so measurements reflect the group that
        // is now shown.
        updateDialogSize(state)
    }

    private fun scrollToTop() {
        vb.groupFailedScroll.scrollTo(0, 0)
    }

    private fun renderInputError(inputError: InputError?) {
        vb.tvInputError.visibility = if (inputError != null) View.VISIBLE else View.GONE
        // The selected state on the input box marks it for error styling whenever an error is
        // present.
        vb.inputBox.isSelected = inputError != null
        if (inputError == null) return
        vb.tvInputError.setText(
            when (inputError) {
                InputError.InvalidIp -> StringResourceIds.connect_sta_30
                InputError.WifiDisconnected -> StringResourceIds.connect_sta_31
            },
        )
    }

    private fun applyWindowWidth(bounds: Bounds?) {
        val window = dialog?.window ?: return
        bounds ?: return
        val attributes = window.attributes
        attributes.width = bounds.width
        // Width comes from the bounds and height wraps for now; the sizing passes in
        // updateDialogSize set the final height afterwards.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    /**
     * 清零 decorView 的内边距，并原样返回 insets。
     */
    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        return windowInsetsCompat
    }
}

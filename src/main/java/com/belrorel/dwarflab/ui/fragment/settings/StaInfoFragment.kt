/*
 * A bottom-sheet dialog that hosts a nested navigation graph for setting up a device's station
 * Wi-Fi connection, driven by the connection result in DeviceConnectViewModel. onCreate copies the
 * navigation arguments into the view model: the device info, the SSID, and the saved password
 * unless the network is open. onCreateView wires the close button, the result observers and the
 * IME-aware size adjuster. Success hands the device info back to the previous back stack entry and
 * closes the dialog, ConnectManual shows the manual-connect page, and any other value returns to
 * the set page. A ConnectManual result becomes Success once the phone's current SSID equals the
 * target, which is checked on onStart and on each tag-131 SSID notification.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.content.res.Configuration
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.databinding.FragmentStaInfoBinding
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel
import com.belrorel.dwarflab.ui.widget.bottomsheet.BottomSheetImeAvoidanceController
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.BottomSheetImeAvoider
import unnamed.BundleKeys
import unnamed.DialogSizer
import unnamed.HeightMode
import unnamed.KeyboardHelper
import unnamed.TaggedLiveDataRegistry
import unnamed.WindowInsetsHelper
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class StaInfoFragment : BaseDialogFragment() {

    private var _binding: FragmentStaInfoBinding? = null
    /**
     * Throws once _binding is cleared in onDestroyView, so the callbacks that can outlive the view
     * read _binding instead.
     */
    val binding: FragmentStaInfoBinding get() = _binding!!
    private val viewModel by viewModels<DeviceConnectViewModel>()
    private var deviceInfo: DeviceInfo? = null

    /**
     * Target SSID from the arguments. While it is blank, neither promotion path ever turns
     * ConnectManual into Success.
     */
    private var ssid: String = ""

    // ── Size 调整器（封装 IME 感知） ──────────────────────────
    private val sizeAdjuster = BottomSheetImeAvoider.create(
        { getActivityDecorView() },
        { getBindingRoot() },
        { getDialogWindow() },
        { isImeAvoidanceActive() },
        { getDialogDecorView() }
    )

    /**
     * Resets the container and nav host to wrap content with no minimum height, so the measurement
     * reflects only the current page. It then measures within the safe rect from DialogSizer,
     * applies the capped height just before the next draw, and posts an insets update for after
     * that layout.
     */
    private fun applyDialogSize() {
        dialog?.window?.let { w ->
            BottomSheetImeAvoidanceController.configureWindow(w)
            val safeRect = DialogSizer.sizeDialogWindow(w, requireContext(), heightMode = HeightMode.Free)
            binding.rootLayout.let { container ->
                container.layoutParams = container.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                container.minimumHeight = 0
                binding.root.findViewById<View>(R.id.nav_host_fragment_fragment_sta_info).minimumHeight = 0
                container.measure(
                    View.MeasureSpec.makeMeasureSpec(safeRect.width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(safeRect.height, View.MeasureSpec.AT_MOST)
                )
                // 420dp 上限，不超过安全区域高度
                val finalHeight = minOf(
                    (420 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    safeRect.height
                )
                // finalHeight is the smaller of 420dp rounded to pixels and the safe height. At
                // density 3.0 the cap is 1260 px, so a safe height of 1000 px gives 1000 and one
                // of 1500 px gives 1260.
                DialogSizer.applyHeightOnPreDraw(w, safeRect, container, finalHeight, HeightMode.Free)
            }
            binding.root.post { adjustLayout() }
        }
    }

    private fun adjustLayout() {
        sizeAdjuster.applyInsets()
    }

    // ── BottomSheetImeAvoider 的 provider ──────────────────────────────────

    private fun getActivityDecorView(): View? = activity?.window?.decorView

    /**
     * Returns null rather than throwing after the view is destroyed.
     */
    private fun getBindingRoot(): View? = _binding?.root

    private fun getDialogWindow(): Window? = dialog?.window

    /**
     * Reports true only while the view exists and its root window insets say the keyboard is
     * visible; it is false in every other case.
     */
    private fun isImeAvoidanceActive(): Boolean {
        return _binding?.root?.let { ViewCompat.getRootWindowInsets(it) }?.let { WindowInsetsHelper.isImeVisible(it) } ?: false
    }

    private fun getDialogDecorView(): View? = dialog?.window?.decorView

    fun setupListeners() {
        binding.closeIcon.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * The keyboard is hidden before the dialog's own destination is popped from the outer nav
     * controller.
     */
    private fun onCloseClicked(view: View) {
        KeyboardHelper.hideForDialog(activity, dialog)
        findNavController().popBackStack()
    }

    fun observeViewModel() {
        // The observer is bound to viewLifecycleOwner, so it goes away with the view; onCreateView
        // registers it again each time the view is recreated.
        viewModel.connectionResult.observe(viewLifecycleOwner) { result ->
            handleCommunicationResult(result)
        }

        // 131: WLAN SSID 变化通知
        TaggedLiveDataRegistry.observe2(this, 131, Observer<String> { currentSsid ->
            AppLog.debug(TAG, "FLAG_WLAN_SSID_CHANGED ssid: $ssid, currentSsid: $currentSsid, bleCommunicationResult: ${viewModel.connectionResult.value}")

            // All three conditions are needed: a target SSID, a notified SSID equal to it, and a
            // result still at ConnectManual. Success or failure results are never overwritten
            // here.
            if (ssid.isNotBlank() && currentSsid == ssid && viewModel.connectionResult.value == BLECommunicationResult.ConnectManual) {
                setBLECommunicationResultValue(viewModel.connectionResult, BLECommunicationResult.Success)
            }
        })
    }

    private fun handleCommunicationResult(result: BLECommunicationResult?) {
        AppLog.info(TAG, "bleCommunicationResult: $result")
        // This is the nested host inside this dialog, unlike findNavController in
        // openDeviceConnect, which acts on the outer graph. If the host is missing, the navigation
        // calls below are skipped.
        val navController = (childFragmentManager.findFragmentById(R.id.nav_host_fragment_fragment_sta_info) as? NavHostFragment)?.navController

        if (result == BLECommunicationResult.Success) {
            openDeviceConnect()
        } else if (result == BLECommunicationResult.ConnectManual) {
            navController?.navigate(R.id.navigation_fragment_sta_info_connect_manual)
        } else {
            // A null result or any other value pops back to the set page and keeps it on the
            // stack.
            navController?.popBackStack(R.id.navigation_fragment_sta_info_set, false)
        }
    }

    private fun checkAndSetBLECommunicationResultSuccess() {
        // This is the same rule as the SSID observer, but it reads the current SSID directly. It
        // covers a network switch that happened while the dialog was stopped and sent no
        // notification to this observer.
        if (ssid.isNotBlank() && WlanUtils.getCurrentSsid(requireContext()) == ssid && viewModel.connectionResult.value == BLECommunicationResult.ConnectManual) {
            setBLECommunicationResultValue(viewModel.connectionResult, BLECommunicationResult.Success)
        }
    }

    /**
     * Passes the device info to the screen below through its SavedStateHandle and then closes this
     * dialog. Nothing happens without device info, when the outer destination is not this dialog,
     * or when there is no previous entry.
     */
    fun openDeviceConnect() {
        val currentDeviceInfo = deviceInfo ?: run {
            AppLog.warn(TAG, "Cannot open DeviceConnectFragment without device info")
            return
        }
        val navController = findNavController()
        val currentDestination = navController.currentDestination

        // Stops a second Success from popping a screen that is not this dialog.
        if (currentDestination?.id == R.id.navigation_sta_info) {
            val previousEntry = navController.previousBackStackEntry
            if (previousEntry == null) {
                AppLog.warn(TAG, "Cannot request device connection without a previous back stack entry")
                return
            }
            val savedStateHandle = previousEntry.savedStateHandle
            savedStateHandle[BundleKeys.deviceInfoKey()] = currentDeviceInfo

            val popped = navController.popBackStack()
            if (!popped) {
                // If the pop fails, the key is removed again so the previous screen does not pick
                // up a connection request that was never completed.
                previousEntry.savedStateHandle.remove<DeviceInfo>(BundleKeys.deviceInfoKey())
                AppLog.warn(TAG, "Unable to close StaInfoFragment before device connection")
            }
        } else {
            AppLog.warn(TAG, "Ignoring device connection request from a non-STA destination")
        }
    }

    /**
     * LiveData.value may only be set on the main thread, so calls from other threads are posted to
     * the main handler. The equality check avoids a repeat emission, which would run
     * handleCommunicationResult and navigate again.
     */
    private fun <T> setBLECommunicationResultValue(
        result: MutableLiveData<T>,
        value: T
    ) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (result.value != value) {
                result.value = value
            }
        } else {
            getMainHandler().post {
                if (result.value != value) {
                    result.value = value
                }
            }
        }
    }

    /**
     * Clears the decor view padding but returns the insets unchanged, so child views still receive
     * them.
     */
    override fun onApplyWindowInsetsListener(safeContent: Insets, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // 移除窗口级别的内边距，使 binding.root 能够填满
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        return windowInsetsCompat
    }

    /**
     * After a rotation or other configuration change, the window and container go back to wrap
     * content. A one-shot global layout listener then resizes the dialog once the new layout has
     * finished.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        KeyboardHelper.hideForDialog(activity, dialog)
        _binding?.let { root ->
            dialog?.window?.let { window ->
                // 重置父容器和 NavHostFragment 的高度约束
                val attrs = window.attributes.apply { height = WindowManager.LayoutParams.WRAP_CONTENT }
                window.attributes = attrs

                root.rootLayout.layoutParams = root.rootLayout.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                root.rootLayout.minimumHeight = 0
                root.root.findViewById<View>(R.id.nav_host_fragment_fragment_sta_info).minimumHeight = 0
                root.rootLayout.requestLayout()

                val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first so it fires once, and it skips the
                        // resize if the view was destroyed before layout completed.
                        root.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (_binding != null) {
                            applyDialogSize()
                        }
                    }
                }
                root.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was opened without arguments.
        val args = StaInfoFragmentArgs.fromBundle(requireArguments())
        deviceInfo = args.deviceInfo
        viewModel.deviceInfo = args.deviceInfo
        viewModel.autoStaMode = true
        ssid = args.ssid
        viewModel.ssidField.set(ssid)

        // An open network gets an empty password; otherwise the password saved for this SSID is
        // used.
        viewModel.passwordField.set(if (args.isOpenNetwork) "" else ConnectionManager.getWifiPassword(args.ssid))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStaInfoBinding.inflate(inflater, container, false)
        val view = binding.root
        setupListeners()
        observeViewModel()
        // Attached here and detached in onDestroyView, so it lives exactly as long as the view.
        sizeAdjuster.attach()
        return view
    }

    override fun onDestroyView() {
        sizeAdjuster.detach()
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize()
        WlanUtils.getCurrentSsid(requireContext())
        // Runs on every start, so a return from system Wi-Fi settings on the target network
        // completes the connection.
        checkAndSetBLECommunicationResultSuccess()
    }

    override fun onStop() {
        // Only a focused text editor is passed on as the view to hide the keyboard from; other
        // focus gives null.
        val focusedView = getDialogDecorView()?.findFocus()?.takeIf { it.onCheckIsTextEditor() }
        KeyboardHelper.hide(activity, focusedView as? EditText, getDialogDecorView())
        super.onStop()
    }

    companion object {
        private const val TAG = "StaInfoFragment"
    }
}

/*
 * Shows a dialog that reconnects to the SSID and password passed in its navigation arguments and
 * closes itself once the connection succeeds. onCreateView reads the arguments, seeds the view
 * model's fields and starts reconnectWifi before observers are attached. The view model's
 * connectionResult then drives the UI: Success dismisses the dialog and publishes the SSID under
 * tag 131, while ConnectManual and other values switch the embedded nav host between its manual
 * and connecting screens. onStart and the tag-131 observer can both force Success when the device
 * is already on the target network. The dialog's height is recomputed on start and after
 * configuration changes.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.databinding.FragmentWifiConnectBinding
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.DialogSizer
import unnamed.ResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class WiFiConnectFragment : BaseDialogFragment() {

    companion object

    private lateinit var connectViewModel: DeviceConnectViewModel
    private var binding: FragmentWifiConnectBinding? = null
    /**
     * Copied from the navigation arguments in onCreateView; ssid is later compared with the
     * current network and with tag-131 updates.
     */
    private var ssid: String = ""
    private var psd: String = ""

    /**
     * Pushes ssid and psd into the view model's fields again and wires the close icon to navigate
     * up; it needs connectViewModel and binding, so it may only run after onCreateView has set
     * both.
     */
    fun bindViews() {
        connectViewModel.ssidField.set(ssid)
        connectViewModel.passwordField.set(psd)
        getBinding().closeIcon.setOnClickListener { onBackClicked() }
    }

    override fun onApplyWindowInsetsListener(safeContent: Insets, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // Clears any padding on the dialog's decor view and passes the insets on as received.
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        return windowInsetsCompat
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posting defers the resize until the view has handled the new configuration; when binding
        // is null nothing is posted.
        binding?.root?.post { refreshDialogLayout() } ?: return
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWifiConnectBinding.inflate(inflater, container, false)
        connectViewModel = ViewModelProvider(this)[DeviceConnectViewModel::class.java]
        val args = WiFiConnectFragmentArgs.fromBundle(requireArguments())
        ssid = args.ssid
        psd = args.psd
        val staMode = args.isStaMode
        AppLog.log("WiFiConnectFragment", "ssid: $ssid")
        AppLog.log("WiFiConnectFragment", "psd: <redacted>")
        val isPasswordEmpty = psd.isBlank()
        // Whitespace-only passwords become an empty string before reaching the view model.
        if (isPasswordEmpty) psd = ""
        connectViewModel.ssidField.set(ssid)
        connectViewModel.passwordField.set(psd)
        // The reconnect starts before observeViewModel runs; because connectionResult is LiveData,
        // a value set in between is still delivered when the observer attaches.
        connectViewModel.reconnectWifi(requireContext(), staMode)
        val rootView = getBinding().root
        bindViews()
        observeViewModel()
        return rootView
    }

    override fun onDestroy() {
        // onDestroy can run without onCreateView having run, leaving connectViewModel unset; the
        // check avoids an UninitializedPropertyAccessException.
        if (::connectViewModel.isInitialized) {
            connectViewModel.disconnectAll()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        updateDialogLayout()

        // If the phone is already on the target network, the result is forced to Success so the
        // observer dismisses the dialog; a blank ssid skips this.
        if (ssid.isNotBlank()) {
            val currentSsid = WlanUtils.getCurrentSsid(requireContext())
            if (currentSsid == ssid) {
                if (connectViewModel.connectionResult.value != BLECommunicationResult.Success) {
                    val data = connectViewModel.connectionResult
                    // Set the value on the main thread, posting when called from another thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (data.value != BLECommunicationResult.Success) {
                            data.value = BLECommunicationResult.Success
                        }
                    } else {
                        getMainHandler().post {
                            // Checked again when the post runs, since the value may have become
                            // Success in the meantime.
                            if (data.value != BLECommunicationResult.Success) {
                                data.value = BLECommunicationResult.Success
                            }
                        }
                    }
                }
            }
        }
    }

    fun observeViewModel() {
        // Tied to the view lifecycle, so results stop arriving once the view is destroyed. The nav
        // host is looked up on each result; if it is missing, both navigation branches do nothing.
        connectViewModel.connectionResult.observe(viewLifecycleOwner) { result ->
            val navHostFragment = childFragmentManager
                .findFragmentById(ResourceIds.nav_host_fragment_fragment_wifi_connect_manual) as? NavHostFragment
            val childNavController = navHostFragment?.navController
            when (result) {
                BLECommunicationResult.Success -> {
                    // Dismiss only while attached and not being removed; allowing state loss lets
                    // the dismiss go through after state has been saved.
                    if (isAdded && !isDetached && !isRemoving) {
                        dismissAllowingStateLoss()
                    }
                    // Published on each Success, even when no dismiss happened; if the observer
                    // below receives it, it finds Success already set and does nothing.
                    TaggedLiveDataRegistry.publish(131, ssid)
                }
                BLECommunicationResult.ConnectManual -> {
                    childNavController?.navigate(ResourceIds.navigation_fragment_connect_manual)
                }
                else -> {
                    childNavController?.navigate(ResourceIds.navigation_fragment_connecting)
                }
            }
        }
        // Another sender publishing this same ssid under tag 131 forces this dialog to Success as
        // well; different or blank SSIDs are ignored.
        TaggedLiveDataRegistry.observe2(this, 131, Observer<String> { newSsid ->
            if (ssid.isNotBlank() && newSsid == ssid) {
                if (connectViewModel.connectionResult.value != BLECommunicationResult.Success) {
                    val data = connectViewModel.connectionResult
                    // Set the value on the main thread, posting when called from another thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (data.value != BLECommunicationResult.Success) {
                            data.value = BLECommunicationResult.Success
                        }
                    } else {
                        getMainHandler().post {
                            if (data.value != BLECommunicationResult.Success) {
                                data.value = BLECommunicationResult.Success
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Throws NullPointerException while binding is null, that is, before onCreateView.
     */
    fun getBinding() = binding!!

    /**
     * Does nothing without a dialog window. Both minimum heights are dp values converted to pixels
     * with rounding and capped at metrics.maxHeight(): at density 2.0, 420 dp gives (840 +
     * 0.5).toInt() = 840 px and 372 dp gives 744 px; with a maxHeight of 700, both become 700.
     */
    private fun updateDialogLayout() {
        val window = dialog?.window ?: return
        val metrics = DialogSizer.sizeDialogWindow(window, requireContext())
        // WRAP_CONTENT lets the container grow with its content above the minimum height set next.
        getBinding().contentContainer.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        getBinding().contentContainer.minimumHeight = Math.min(
            (BaseApp.appContext.resources.displayMetrics.density * 420f + 0.5f).toInt(),
            metrics.maxHeight()
        )
        getBinding().root.findViewById<View>(ResourceIds.nav_host_fragment_fragment_wifi_connect_manual)
            .minimumHeight = Math.min(
            (372 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
            metrics.maxHeight()
        )
        DialogSizer.applyHeightOnPreDraw(
            window,
            metrics,
            getBinding().contentContainer,
            (420f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        )
    }

    private fun refreshDialogLayout() {
        // updateDialogLayout calls getBinding, which throws without a binding, so this guard turns
        // the call into a no-op then.
        if (binding != null) {
            updateDialogLayout()
        }
    }

    private fun onBackClicked() {
        // Uses the nav controller that hosts this dialog, not the embedded child nav host.
        findNavController().navigateUp()
    }
}

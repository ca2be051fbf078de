/*
 * Shows the Wi-Fi list passed in its arguments and sends a tapped network either straight to
 * device connect or to the STA info screen, with a link to a help page. It also watches its own
 * back stack entry's saved state for a DeviceInfo request; the request is kept in pendingDevice
 * and navigation is posted to the view. A blocked attempt is retried from onResume and whenever
 * the destination returns to this list. pendingNavigation stops double posting, and onDestroyView
 * drops the posted runnable and the listener.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.entity.WiFiListEntity
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import com.belrorel.dwarflab.ui.adapter.WiFiListAdapter
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.AnalyticsTracker
import unnamed.BundleKeys
import unnamed.setLinkText
import unnamed.AppLog
class WiFiListFragment :
    BaseVMBFragment<WiFiListViewModel, com.belrorel.dwarflab.databinding.FragmentWifiListBinding>(R.layout.fragment_wifi_list) {

    companion object {
        private const val TAG = "WiFiListFragment"
    }

    /**
     * Device waiting to be handed to device connect; cleared only after navigation happens, so
     * deferred attempts can retry.
     */
    private var pendingDevice: DeviceInfo? = null
    /**
     * True while navigateRunnable is queued; view.post returns false when it cannot queue, leaving
     * this false so a later call can post again.
     */
    private var pendingNavigation = false
    /**
     * Kept so onDestroyView removes the same listener instance it added.
     */
    private var navController: NavController? = null

    private val adapter = WiFiListAdapter()

    /**
     * Runs on every destination change; coming back to this list retries a pending request.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id == R.id.navigation_wifi_list) {
            scheduleNavigation()
        }
    }

    private val navigateRunnable = Runnable {
        tryNavigateToDeviceConnect()
    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        // statusText carries a string resource id, resolved here against the current context.
        viewModel.statusText.observe(viewLifecycleOwner) { textResId ->
            binding.titleView.text = context?.getString(textResId)
        }
    }

    override fun initData() {
        val args = WiFiListFragmentArgs.fromBundle(requireArguments())
        val list: ArrayList<WiFiListEntity> = ArrayList(args.list.toList())
        val deviceInfo = args.deviceInfo

        val copyList = arrayListOf<WiFiListEntity>()
        copyList.addAll(list)
        adapter.submitList(copyList)
        adapter.setOnItemClickListener { _, _, position ->
            val entity = copyList[position]
            if (!entity.isGroupTitle) {
                try {
                    val currentSSID = WlanUtils.getCurrentSsid(requireContext())
                    // Device connect is opened directly only when the phone is already on the
                    // tapped network and a password for it is stored; otherwise STA info gets the
                    // name and open-network flag.
                    if (entity.name == currentSSID && ConnectionManager.hasWifiPassword(entity.name)) {
                        findNavController().navigate(
                            WifiListFragmentDirections.actionWifiListToDeviceConnectFragment(
                                deviceInfo,
                                ConnectType.STA.value,
                                0
                            )
                        )
                    } else {
                        findNavController().navigate(
                            WifiListFragmentDirections.actionWifiListToStaInfoFragment(
                                entity.name,
                                entity.isOpenNetwork,
                                deviceInfo
                            )
                        )
                    }
                } catch (e: Exception) {
                    // A failure from the SSID lookup or navigate is printed and the tap is
                    // dropped.
                    e.printStackTrace()
                }
            }
        }

        binding.backIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        val fullText = getString(R.string.settings_connection_27)
        val linkText = getString(R.string.settings_connection_28)
        val textView = binding.subtitleView
        textView.setLinkText(
            fullText = fullText,
            linkText = linkText,
            linkColor = R.color.dl_color_link,
            isUnderlineEnabled = false
        ) {
            navigateToHelper()
        }
    }

    override fun onDestroyView() {
        // Cancels a queued attempt and resets the flag so the next view can schedule again.
        view?.removeCallbacks(navigateRunnable)
        pendingNavigation = false
        navController?.removeOnDestinationChangedListener(destinationListener)
        navController = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        scheduleNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added once per view and removed in onDestroyView.
        navController = findNavController().also {
            it.addOnDestinationChangedListener(destinationListener)
        }

        // The current entry here is this list's own entry; a DeviceInfo under staDeviceRequestKey
        // stays in its handle until consumed, so the LiveData delivers it again to each new view's
        // observer.
        val savedStateHandle = navController?.currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            savedStateHandle.getLiveData<DeviceInfo>(BundleKeys.staDeviceRequestKey())
                .observe(viewLifecycleOwner) { device ->
                    onDeviceConnectRequested(device)
                }
        } else {
            AppLog.warn(TAG, "Cannot observe STA device connection request without saved state handle")
        }
    }

    private fun onDeviceConnectRequested(device: DeviceInfo?) {
        // Null values are ignored.
        if (device == null) return

        pendingDevice = device
        AppLog.info(TAG, "Received STA device connection request, scheduling DeviceConnect navigation")
        scheduleNavigation()
    }

    private fun scheduleNavigation() {
        // Nothing is posted without a pending device or while an attempt is already queued.
        if (pendingDevice == null || pendingNavigation) return

        // Without a view nothing is posted; onResume or the destination listener retries.
        val targetView = view ?: return
        // Posting defers navigation to a later pass of the main thread's message queue instead of
        // navigating inside the current callback.
        pendingNavigation = targetView.post(navigateRunnable)
    }

    private fun tryNavigateToDeviceConnect() {
        // Reset first so any early return below leaves scheduleNavigation free to post again.
        pendingNavigation = false

        val device = pendingDevice ?: return
        if (view == null) return

        val lifecycleState = viewLifecycleOwnerLiveData.value?.lifecycle?.currentState ?: return
        if (!lifecycleState.isAtLeast(Lifecycle.State.RESUMED) || !isAdded) return

        val controller = findNavController()
        val currentDestination = controller.currentDestination
        // Navigates only while this list is the current destination and state is not saved;
        // otherwise pendingDevice is kept for a later retry.
        if (currentDestination?.id != R.id.navigation_wifi_list || parentFragmentManager.isStateSaved) {
            AppLog.info(TAG, "Deferring DeviceConnect navigation currentDestination=${currentDestination?.id}, stateSaved=${parentFragmentManager.isStateSaved}")
            return
        }

        // Read before navigate, so it is this list's entry rather than the new destination's.
        val savedStateHandle = controller.currentBackStackEntry?.savedStateHandle
        if (savedStateHandle == null) {
            AppLog.warn(TAG, "Cannot consume STA device connection request without saved state handle")
            return
        }

        AppLog.info(TAG, "Navigating to DeviceConnectFragment from WiFiList request")
        controller.navigate(
            WifiListFragmentDirections.actionWifiListToDeviceConnectFragment(device, ConnectType.STA.value, 0)
        )
        // Consume the request so it is not handled again
        savedStateHandle.remove<DeviceInfo>(BundleKeys.staDeviceRequestKey())
        // Clearing the device ends further retries.
        pendingDevice = null
    }

    private fun navigateToHelper() {

        AnalyticsTracker.INSTANCE.logWifiNotFoundTutorialClicked("home")

        // The help screen's title reuses the link text shown in the subtitle.
        val bundle = Bundle().apply {
            putString(BundleKeys.helperTitleKey(), getString(R.string.settings_connection_28))
            putString(
                BundleKeys.helperContentKey(), getString(R.string.settings_connection_29)
            )
        }
        findNavController().navigate(R.id.navigation_helper, bundle)
    }
}

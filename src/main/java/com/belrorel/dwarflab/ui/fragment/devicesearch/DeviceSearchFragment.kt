/*
 * Runs the screen that searches for nearby devices, lists them, and sends the user on to connect.
 * refreshPermissionState reads permission, radio and location state and pushes it into
 * DeviceSearchViewModel. The fragment observes that view model's LiveData to update the
 * indicators, both list adapters and the search step drawn by updateSearchState. A tap in the list
 * goes through selectDevice or onDeviceItemClick, which pick a connect type and hand off to
 * navigateToConnect. tryAutoConnect runs after resume and on search changes, but only navigates
 * while the fragment is resumed on the device-search destination. Device search is started in
 * initData and released in onDestroyView.
 */
package com.belrorel.dwarflab.ui.fragment.devicesearch

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentDeviceSearchBinding
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.adapter.ConnectedDeviceAdapter
import com.belrorel.dwarflab.ui.adapter.NearbyDevicesRvAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createCommonDialog
import com.belrorel.dwarflab.ui.widget.loadingview.GravityLoadingView
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import com.belrorel.dwarflab.utils.BluetoothUtils
import unnamed.BundleKeys
import unnamed.DeviceListGuides
import unnamed.EnterAnimGate
import unnamed.GuideOrchestrator
import unnamed.LocationServiceImpl
import unnamed.LocationUtil
import unnamed.PermissionDescriptions
import unnamed.RouteSelector
import unnamed.ScrollSource
import unnamed.SearchState
import unnamed.ServiceLocator2 as ServiceLocator
import unnamed.SourceTracker
import unnamed.SourceType
import unnamed.TaggedLiveDataRegistry
import unnamed.ToastHelperLink
import unnamed.bindLinkText
import unnamed.filterNotGranted
import unnamed.findFirstByKey
import unnamed.handleStaWifiSettingClick
import unnamed.hasDoNotAskAgain
import unnamed.isAllGranted
import unnamed.openPermissionSettings
import unnamed.putSelectedDeviceName
import unnamed.requestPermissions
import unnamed.setOnSafeClickListener
import unnamed.startRotation
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.lib_base.BaseApp
class DeviceSearchFragment :
    BaseVMBFragment<DeviceSearchViewModel, FragmentDeviceSearchBinding>(R.layout.fragment_device_search) {

    private val nearbyAdapter: NearbyDevicesRvAdapter by lazy { NearbyDevicesRvAdapter() }
    private val connectedAdapter: ConnectedDeviceAdapter by lazy { ConnectedDeviceAdapter() }
    /**
     * connectedAdapter is passed first, so connected devices are always listed above nearby ones
     * in the single RecyclerView.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(connectedAdapter, nearbyAdapter)
    }

    /**
     * The first lambda casts the items it receives to List<DeviceInfo> and submits them to
     * nearbyAdapter. The second keys each item by its name. filteredDevices reach the nearby list
     * only through this tracker, never directly.
     */
    @Suppress("UNCHECKED_CAST")
    private val deviceListState: SourceTracker =
        SourceTracker(
            { items: Any? -> nearbyAdapter.submitList(items as List<DeviceInfo>) },
            { item: Any? -> (item as DeviceInfo).name },
        )
    /**
     * Set to true in onResume and to false in onPause. tryAutoConnect requires it, so auto
     * navigation never starts from a paused screen.
     */
    private var resumed = false
    /**
     * Filled from the navigation arguments in initData. deviceType also becomes the view model's
     * selectedIndex and is the type passed when tryAutoConnect navigates. deviceName seeds
     * searchQuery.
     */
    var deviceType = 0
    var deviceName: String? = null
    private lateinit var enterAnimGate: EnterAnimGate

    /**
     * Scoped to the hosting activity, so statusLive and navigationLive are shared with it and with
     * other fragments. The lazy delegate defers the cast until the fragment is attached.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(context as FragmentActivity)[MainViewModel::class.java]
    }

    /**
     * Handles the Wi-Fi settings icon in either list and does nothing once the fragment is
     * detached or has no view. handleStaWifiSettingClick receives the clicked item, the list
     * behind that adapter and the closer-to-device dialog. When it hands back a device, network
     * bindings are released before the connect screen opens with the preferred connect type and
     * type 2.
     */
    fun onDeviceItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        if (isAdded && this.view != null) {
            handleStaWifiSettingClick(
                adapter.getItem(position) as DeviceInfo?,
                getDeviceList(adapter),
                ::showNeedCloserToDeviceDialog,
            ) { deviceItem ->
                releaseNetworkBinding("select_device enter sta wifi settings page")
                navigateToConnect(deviceItem, ConnectType.getPreferredConnectType(), 2)
            }
        }
    }

    /**
     * Picks the source list by adapter identity. The connected list maps to visibleDevices and the
     * nearby list to filteredDevices. Any other adapter, or a null LiveData value, gives an empty
     * list.
     */
    fun getDeviceList(adapter: BaseQuickAdapter<*, *>): List<DeviceInfo> {
        return when (adapter) {
            connectedAdapter -> viewModel.visibleDevices.value ?: emptyList()
            nearbyAdapter -> viewModel.filteredDevices.value ?: emptyList()
            else -> emptyList()
        }
    }

    override fun initData() {
        // Paired with ServiceLocator.releaseDeviceSearch in onDestroyView.
        ServiceLocator.startDeviceSearch()
        this.deviceType = DeviceSearchFragmentArgs.fromBundle(requireArguments()).type
        viewModel.selectedIndex = this.deviceType
        this.deviceName = DeviceSearchFragmentArgs.fromBundle(requireArguments()).deviceName
        viewModel.searchQuery = this.deviceName
        AppLog.d(TAG, "initView deviceName: $deviceName,type:$deviceType")

        // Clearing mainViewModel.statusLive comes before leaving. If the navigation stack has
        // nothing to pop, the whole activity finishes instead. The system back callback below
        // repeats the same steps.
        binding.a.setOnSafeClickListener {
            mainViewModel.statusLive.value = null
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }

        binding.t.setOnSafeClickListener {
            findNavController().navigate(R.id.action_deviceSearchFragment_to_connectTypeFragment)
        }

        binding.o.setOnSafeClickListener {
            // The next three handlers open the system Wi-Fi, Bluetooth and location settings
            // pages. On return, onStart runs refreshPermissionState, which picks up the new state.
            startActivity(Intent( Settings.ACTION_WIFI_SETTINGS));
        }

        binding.l.setOnSafeClickListener {
            startActivity(Intent( Settings.ACTION_BLUETOOTH_SETTINGS));
        }

        binding.m.setOnSafeClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        binding.n.setOnSafeClickListener {
            requestSearchPermissions()
        }

        binding.c.setOnSafeClickListener {
            AppLog.d(TAG, "btnSearchAgain onClick")
            viewModel.beginSearch()
        }

        // The listener is bound to viewLifecycleOwner, so this call needs the view to exist
        // already.
        registerResultListener()
        setupRecyclerViews()
        // Widths can only be measured after layout. If binding.r is already laid out with no
        // pending layout, the max width is set now. Otherwise a one-shot listener removes itself
        // on the first layout change and then sets it.
        binding.r.run {
            if (isLaidOut && !isLayoutRequested) {
                updateTitleMaxWidth(binding)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        updateTitleMaxWidth(binding)
                    }
                })
            }
        }

        // Registered with the fragment itself as lifecycle owner. The callback is therefore active
        // whenever the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@DeviceSearchFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    mainViewModel.statusLive.value = null
                    if (!findNavController().popBackStack()) {
                        requireActivity().finish()
                    }
                }
            },
        )
    }

    // Limits the title so it fits between the back button and the right-hand text.
    private fun updateTitleMaxWidth(binding: FragmentDeviceSearchBinding) {
        val isRtl = binding.r.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val backEdge = if (isRtl) binding.a.left else binding.a.right
        val rightTextEdge = if (isRtl) binding.t.right else binding.t.left
        val stateIconWidth = binding.s.measuredWidth
        // Each gap is 6dp rounded to pixels. At density 2.75 that is (16.5 + 0.5).toInt() = 17px.
        val startGap = (BaseApp.appContext.resources.displayMetrics.density * 6f + 0.5f).toInt()
        val endGap = (6f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        // In LTR, with rightTextEdge 900, backEdge 150 and a 60px icon, the result is 900 - 150 -
        // 60 - 17 - 17 = 656px. RTL swaps which edge is subtracted from which.
        val availableWidth = if (isRtl) {
            backEdge - rightTextEdge - stateIconWidth - startGap - endGap
        } else {
            rightTextEdge - backEdge - stateIconWidth - startGap - endGap
        }
        // A zero or negative width leaves the previous maxWidth in place.
        if (availableWidth > 0) {
            binding.x.maxWidth = availableWidth
        }
    }

    private fun setupRecyclerViews() {
        binding.u.adapter = concatAdapter
        binding.u.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.u.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // Any scroll state other than idle, such as dragging or settling, is reported to
                // the tracker as an active source.
                deviceListState.updateSource(
                    ScrollSource.RECYCLER_SCROLL,
                    newState != RecyclerView.SCROLL_STATE_IDLE,
                    true,
                )
            }
        })

        binding.u.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                // A touch down marks the touch source active. Release and cancel clear it on the
                // next frame via post.
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN ->
                        deviceListState.updateSource(ScrollSource.RECYCLER_TOUCH, true, true)
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> rv.post {
                        // By the time the posted block runs, the view may have been destroyed or
                        // rebuilt. The source is cleared only if the current view still holds this
                        // same RecyclerView.
                        if (view?.findViewById<RecyclerView>(R.id.rv_search_results) === rv) {
                            deviceListState.updateSource(ScrollSource.RECYCLER_TOUCH, false, true)
                        }
                    }
                }
                // Returning false never steals the gesture, so scrolling and item clicks behave
                // normally.
                return false
            }
        })

        // The flag is true only when the preferred connect type is STA. It is copied into
        // connectedAdapter.apMode and nearbyAdapter.wifiSettingEnabled, and each is written only
        // when it differs.
        val useApMode = ConnectType.getPreferredConnectType() == ConnectType.STA
        connectedAdapter.let { adapter ->
            if (useApMode != adapter.apMode) {
                adapter.apMode = useApMode
            }
            // The disconnect button pauses auto-connect so the device is not reconnected straight
            // away.
            adapter.addOnItemChildClickListener(R.id.btnDisconnect) { _, _, _ ->
                ServiceLocator.pauseAutoConnect()
            }
            adapter.addOnItemChildClickListener(R.id.iv_sta_wifi_setting) { adapter, view, pos ->
                onDeviceItemClick(adapter, view, pos)
            }
        }
        nearbyAdapter.let { adapter ->
            if (useApMode != adapter.wifiSettingEnabled) {
                adapter.wifiSettingEnabled = useApMode
            }
            adapter.addOnItemChildClickListener(R.id.iv_sta_wifi_setting) { adapter, view, pos ->
                onDeviceItemClick(adapter, view, pos)
            }
            // Tapping a nearby row goes through selectDevice. The settings icon in either list
            // goes through onDeviceItemClick.
            adapter.addOnItemChildClickListener(R.id.item_bg) { adapter, view, pos ->
                selectDevice(adapter, view, pos)
            }
        }
    }

    override fun onViewModelReady() {
        // These three flags only toggle the selected state of their indicator views.
        viewModel.wifiEnabled.observe(viewLifecycleOwner) { binding.j.isSelected = it }
        viewModel.bleEnabled.observe(viewLifecycleOwner) { binding.g.isSelected = it }
        viewModel.nfcEnabled.observe(viewLifecycleOwner) { binding.h.isSelected = it }
        // All three permission flags funnel into updatePermissionUI, which needs all of them
        // together.
        viewModel.notificationGranted.observe(viewLifecycleOwner) {
            updatePermissionUI()
        }
        viewModel.locationGranted.observe(viewLifecycleOwner) {
            updatePermissionUI()
        }
        viewModel.nearbyPermissionGranted.observe(viewLifecycleOwner) {
            updatePermissionUI()
        }

        // While a search is running, only tryAutoConnect runs. Otherwise a true state refreshes
        // nearby BLE and starts a search if no step has begun (step 0 or null). A false or null
        // state cancels the scan and resets the step to 0.
        viewModel.searchState.observe(viewLifecycleOwner) {
            if (viewModel.isSearching()) {
                tryAutoConnect()
            } else {
                if (it == true) {
                    viewModel.triggerNearbyBleRefresh()
                    if (viewModel.connectionStep.value == 0 || viewModel.connectionStep.value == null) {
                        viewModel.beginSearch()
                    }
                    tryAutoConnect()
                } else {
                    viewModel.cancelScanJob()
                    viewModel.connectionStep.value = 0
                }
            }
        }
        // Every step change redraws the search panels and gives tryAutoConnect another chance.
        viewModel.connectionStep.observe(viewLifecycleOwner) {
            AppLog.i(TAG, "createObserve_searchState: ${viewModel.connectionStep.value}")
            updateSearchState(it)
            tryAutoConnect()
        }
        // New merged results only matter once the state is true and no search is running. With a
        // non-blank searchQuery, the fragment tries to auto-connect to that device. Otherwise it
        // advances to the next step.
        viewModel.mergedDevices.observe(viewLifecycleOwner) {
            if (viewModel.searchState.value == true && !viewModel.isSearching()) {
                if (!viewModel.searchQuery.isNullOrBlank()) {
                    tryAutoConnect()
                } else {
                    viewModel.advanceConnectionStep()
                }
            }
        }
        viewModel.visibleDevices.observe(viewLifecycleOwner) {
            connectedAdapter.submitList(it)
        }
        viewModel.filteredDevices.observe(viewLifecycleOwner) {
            deviceListState.setItems(it)
        }

        // The three tagged registry signals, 129, 130 and 128, each trigger a fresh permission
        // read. The observed values themselves are ignored.
        TaggedLiveDataRegistry.observe2(this, 129, Observer<Boolean> {
            refreshPermissionState()
        })

        TaggedLiveDataRegistry.observe2(this, 130, Observer<Boolean> {
            refreshPermissionState()
        })

        TaggedLiveDataRegistry.observe2(this, 128, Observer<Boolean> {
            refreshPermissionState()
        })
    }

    private fun updatePermissionUI() {
        // A null value counts as not granted, so the view is selected only when all three flags
        // are exactly true.
        binding.i.isSelected =
            viewModel.notificationGranted.value == true && viewModel.locationGranted.value == true && viewModel.nearbyPermissionGranted.value == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before onCreateAnimation and before onViewCreated awaits it.
        enterAnimGate = EnterAnimGate(this)
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // If the gate supplies its own enter animation, that animation is used as is.
        val gateAnimation = enterAnimGate.createEnterAnimation(enter, nextAnim)
        if (gateAnimation != null) {
            return gateAnimation
        }
        // Without a gate animation, entering opens the gate directly. The guide collector in
        // onViewCreated awaits this gate.
        if (enter) {
            enterAnimGate.open()
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return from the settings pages opened above, so the indicators are
        // re-read each time.
        refreshPermissionState()
    }

    override fun onResume() {
        super.onResume()
        // resumed must be set before tryAutoConnect at the end of this method, or that call would
        // never navigate.
        resumed = true
        viewModel.refreshPreferredConnectType()
        reopenManualIpIfNeeded()
        viewModel.triggerNearbyBleRefresh()
        tryAutoConnect()
    }

    override fun onPause() {
        // Cleared before the scan is cancelled, so callbacks arriving during pause cannot
        // navigate.
        resumed = false
        viewModel.cancelScanJob()
        super.onPause()
    }

    override fun onDestroyView() {
        // Teardown mirrors initData and the observers: the scan stops, tracked list state is
        // dropped, the search animation stops, and the search started in initData is released.
        viewModel.cancelScanJob()
        deviceListState.reset()
        binding.d.stopAnimation()
        ServiceLocator.releaseDeviceSearch()
        super.onDestroyView()
    }

    override fun onDestroy() {
        try {
            // Failures while unregistering are only printed, so super.onDestroy always runs.
            TaggedLiveDataRegistry.unregister(this)
            TaggedLiveDataRegistry.detachRegistrant(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Acts only while this screen is the current destination. The flag is read from this entry's
     * savedStateHandle.
     */
    fun reopenManualIpIfNeeded() {
        val navController = findNavController()
        val currentDestination = navController.currentDestination ?: return
        if (currentDestination.id != R.id.navigation_device_search) return

        val currentEntry = navController.currentBackStackEntry ?: return
        val savedStateHandle = currentEntry.savedStateHandle
        if (savedStateHandle.get<Boolean>(KEY_MANUAL_IP_REOPEN_AFTER_HELP) != true) return

        // The flag is reset to false before navigating, so a later onResume does not reopen the
        // manual IP screen again.
        savedStateHandle[KEY_MANUAL_IP_REOPEN_AFTER_HELP] = false
        navController.navigate(R.id.navigation_manual_ip_connect)
    }

    fun registerResultListener() {
        // When the result keyed "manual_ip_connect_success" arrives, the stack pops back to
        // navigation_device, which stays on the stack.
        parentFragmentManager.setFragmentResultListener(
            "manual_ip_connect_success",
            viewLifecycleOwner
        ) { _, _ ->
            findNavController().popBackStack(R.id.navigation_device, false)
        }
    }

    fun selectDevice(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The clicked row is looked up again by name in the current source list, so the first
        // entry with that name is used. If either lookup fails, the method returns silently.
        val clickedItem = adapter.getItem(position) as DeviceInfo? ?: return
        val deviceList = getDeviceList(adapter)
        val deviceItem =
            findFirstByKey(deviceList, clickedItem.name, DeviceInfo::name) ?: return
        // A device found over Wi-Fi is only usable when its echo resolves to a route that prefers
        // UDP. A missing echo or any other route shows the closer-to-device dialog.
        val dwarfMode = deviceItem.dwarfEcho?.let { RouteSelector.INSTANCE.selectRoute(requireContext(), it) }
        if (deviceItem.sourceType == SourceType.WIFI && (dwarfMode == null || !dwarfMode.prefersUdp())) {
            showNeedCloserToDeviceDialog()
            return
        }
        // STA with a UDP-capable route connects directly as STA with type 0. Otherwise the device
        // is sent as BLE with its echo cleared. The type is 0 if ConnectionManager reports the
        // current SSID as connected, and 2 if not.
        when (ConnectType.getPreferredConnectType()) {
            ConnectType.STA -> {
                val dwarfMode =
                    deviceItem.dwarfEcho?.let { RouteSelector.INSTANCE.selectRoute(requireContext(), it) }
                if (dwarfMode != null && dwarfMode.prefersUdp()) {
                    releaseNetworkBinding("select_device STA ConnectType udp connectable")
                    navigateToConnect(deviceItem, ConnectType.STA, 0)
                } else {
                    if (deviceItem.sourceType == SourceType.WIFI && (dwarfMode == null || !dwarfMode.prefersUdp())) {
                        showNeedCloserToDeviceDialog()
                        return
                    }
                    releaseNetworkBinding("select_device STA ConnectType ble connect")
                    val bleDevice = deviceItem.copy(
                        sourceType = SourceType.BLE,
                        dwarfEcho = null
                    )
                    val ssid = WlanUtils.getCurrentSsid(requireContext())
                    val isOnApHotspot = ConnectionManager.isConnectedTo(ssid)
                    if (isOnApHotspot) {
                        navigateToConnect(bleDevice, ConnectType.getPreferredConnectType(), 0)
                    } else {
                        navigateToConnect(bleDevice, ConnectType.getPreferredConnectType(), 2)
                    }
                }
            }

            // AUTO always navigates with type 0 and releases network bindings only when the route
            // can use the echo. AP navigates without touching any binding.
            ConnectType.AUTO -> {
                val dwarfMode =
                    deviceItem.dwarfEcho?.let { RouteSelector.INSTANCE.selectRoute(requireContext(), it) }
                if (dwarfMode != null && dwarfMode.canUseEcho()) {
                    releaseNetworkBinding("select_device Auto ConnectType staMode connect")
                }
                navigateToConnect(deviceItem, ConnectType.AUTO, 0)
            }

            ConnectType.AP -> {
                navigateToConnect(deviceItem, ConnectType.AP, 0)
            }
        }

    }

    /**
     * Resets the Wi-Fi connection and removes every process network binding, with the same reason
     * passed to both for logging.
     */
    fun releaseNetworkBinding(reason: String) {
        WlanUtils.resetConnection(reason)
        ProcessNetworkPolicy.unbindAll(reason)
    }

    // 0: connection settings, 1: searching, 2: search results, 3: search again
    fun updateSearchState(searchState: Int) {
        // Each of the four panels is visible only for its own state number. A value outside 0..3
        // hides all four.
        binding.c.visibility = if (searchState == 3) View.VISIBLE else View.GONE
        binding.u.visibility = if (searchState == 2) View.VISIBLE else View.GONE
        binding.k.visibility = if (searchState == 0) View.VISIBLE else View.GONE
        binding.p.visibility = if (searchState == 1) View.VISIBLE else View.GONE
        if (searchState == 1) {
            binding.d.startAnimation()
        } else {
            binding.d.stopAnimation()
        }
        // The state icon spins with a 2000 ms rotation in every state except 3, where it is
        // hidden.
        if (searchState == 3) {
            binding.s.visibility = View.GONE
            binding.s.clearAnimation()
        } else {
            binding.s.visibility = View.VISIBLE
            binding.s.startRotation(2000L)
        }
        // In states 1 and 2 the subtitle ends with the device-not-found text and makes it
        // clickable. State 3 shows that text separately. State 0 drops the manual IP lead-in.
        if (searchState != 0) {
            if (searchState != 3) {
                binding.v.visibility = View.GONE
                updateSearchSubtitle(getString(R.string.connect_ap_24) + getString(R.string.connect_ap_25), true)
            } else {
                binding.v.text = getString(R.string.connect_ap_25)
                binding.v.visibility = View.VISIBLE
                updateSearchSubtitle(getString(R.string.connect_ap_26))
            }
        } else {
            binding.v.text = getString(R.string.connect_ap_13)
            binding.v.visibility = View.VISIBLE
            updateSearchSubtitle(getString(R.string.connect_ap_14), includeManualIpLeadIn = false)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection restarts each time the view reaches STARTED and stops below it. Guides are
        // therefore requested again after every restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The three sources are reduced to three booleans. distinctUntilChanged
                // re-requests guides only when one of them flips. For example, an STA type at step
                // 2 with results gives (true, true, true).
                combine(
                    viewModel.mergedDevices.asFlow(),
                    viewModel.preferredConnectType,
                    viewModel.connectionStep.asFlow(),
                ) { items, connectType, connectionStep ->
                    Triple(
                        items.isNotEmpty(),
                        connectType == ConnectType.STA,
                        connectionStep == 2,
                    )
                }.distinctUntilChanged().collect { (hasItems, isSta, isVisible) ->
                    AppLog.i(TAG, "onViewCreated hasItems: $hasItems, isSta: $isSta, isVisible: $isVisible")
                    // Guides are registered only after the enter animation has finished.
                    enterAnimGate.await()
                    // The connect-type guide always qualifies and has the lower priority number.
                    GuideOrchestrator.requestQueue(
                        fragment = this@DeviceSearchFragment,
                        groupKey = "device_list_guide",
                        type = "connect_type",
                        priority = 10,
                        dependencyType = null,
                        predicate = { true },
                        flowProvider = { DeviceListGuides.connectTypeStep() },
                    )
                    // The STA config guide depends on the connect-type guide. Its predicate needs
                    // all three booleans, captured from this emission, to be true.
                    GuideOrchestrator.requestQueue(
                        fragment = this@DeviceSearchFragment,
                        groupKey = "device_list_guide",
                        type = "sta_config",
                        priority = 20,
                        dependencyType = "connect_type",
                        predicate = { isSta && isVisible && hasItems },
                        flowProvider = {
                            DeviceListGuides.staConfigStep(
                                R.id.rv_search_results,
                                R.id.iv_sta_wifi_setting,
                                { isSta },
                                { isVisible },
                                { hasItems },
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * Returns false without touching the view model once the fragment is detached.
     */
    fun refreshPermissionState(): Boolean {
        val context = context ?: return false
        // Below Android 12 the Bluetooth scan and connect permissions count as granted. Below
        // Android 13 the nearby Wi-Fi permission does too.
        val bleScanGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                PermissionLists.getBluetoothScanPermission(),
                PermissionLists.getBluetoothConnectPermission(),
            ).all { it.isGrantedPermission(context) }
        } else true
        val nearbyWifiGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(PermissionLists.getNearbyWifiDevicesPermission()).all { it.isGrantedPermission(context) }
        } else true

        // Bluetooth counts as on only with permission granted. An exception from the adapter check
        // counts as off.
        val bleState = bleScanGranted && runCatching { BluetoothUtils.isEnableBluetooth() }.getOrDefault(false)
        val wiFiState = WlanUtils.isWifiEnabled2(context)
        // This value is true when GPS or network location is on. The next value holds the
        // fine-location permission state.
        val nfcState = LocationUtil.isGpsOrNetworkOpened(requireActivity())
        val notificationState = XXPermissions.isGrantedPermission(context, PermissionLists.getAccessFineLocationPermission())

        val is5GHzSupported = WlanUtils.is5GHzSupported(context)
        val isBleLeSupported = BluetoothUtils.checkBluetoothLEAvaiblelability(context)
        AppLog.d(TAG, "当前设置是否支持连接5G频段Wlan：$is5GHzSupported")
        AppLog.d(TAG, "当前设置是否支持连接低功耗蓝牙：$isBleLeSupported")
        AppLog.d(TAG, "当前设置是否有蓝牙权限：$bleScanGranted")
        AppLog.d(TAG, "当前设置是否有附近 Wi-Fi 权限：$nearbyWifiGranted")
        AppLog.d(TAG, "当前设置是否有定位权限：$notificationState")
        // Pushing these values fires the LiveData observers in onViewModelReady, which redraw the
        // indicators.
        viewModel.setBleEnabled(bleState)
        viewModel.setLocationGranted(bleScanGranted)
        viewModel.setNearbyPermissionGranted(nearbyWifiGranted)
        viewModel.setWifiEnabled(wiFiState)
        viewModel.setNfcEnabled(nfcState)
        viewModel.setNotificationGranted(notificationState)

        // The method returns whether the combined state is ready for a search.
        return SearchState(
            wifiOpen = wiFiState,
            bleOpen = bleState,
            bleGrant = bleScanGranted,
            nearbyWifiGrant = nearbyWifiGranted,
            locationOpen = nfcState,
            locationGrant = notificationState
        ).isReady()
    }

    fun updateSearchSubtitle(
        baseText: CharSequence,
        deviceNotFoundClickable: Boolean = false,
        includeManualIpLeadIn: Boolean = true,
    ) {
        // With base "A", lead-in "B" and link "C", the text becomes "A B C". A space is added
        // after the base only if the base does not already end in whitespace.
        val helpLinkText = getString(R.string.connect_sta_26)
        val fullText = StringBuilder().apply {
            append(baseText)
            if (isNotEmpty() && !last().isWhitespace()) append(' ')
            if (includeManualIpLeadIn) {
                append(getString(R.string.connect_sta_36))
                append(' ')
            }
            append(helpLinkText)
        }.toString()
        // The optional device-not-found link comes first. The manual IP link is always present.
        val links = buildList {
            if (deviceNotFoundClickable) {
                add(ToastHelperLink(
                    text = getString(R.string.connect_ap_25),
                    onClick = { openDeviceNotFoundHelp() },
                ))
            }
            add(ToastHelperLink(
                text = helpLinkText,
                onClick = { openManualIpConnect() },
            ))
        }
        binding.w.bindLinkText(
            fullText = fullText,
            links = links,
            linkColorRes = R.color.dl_color_link,
            extendToRowEnd = false,
        )
    }

    /**
     * Opens the generic helper screen with the device-not-found title and the connect_ap_26 body.
     */
    fun openDeviceNotFoundHelp() {
        val args = bundleOf(
            BundleKeys.helperTitleKey to getString(R.string.connect_ap_25),
            BundleKeys.helperContentKey to getString(R.string.connect_ap_26),
        )
        findNavController().navigate(R.id.navigation_helper, args)
    }

    /**
     * The destination check stops repeated taps from pushing the manual IP screen twice, and stops
     * pushes while another screen is on top.
     */
    fun openManualIpConnect() {
        val navController = findNavController()
        val currentDestination = navController.currentDestination ?: return
        if (currentDestination.id != R.id.navigation_device_search) return
        navController.navigate(R.id.navigation_manual_ip_connect)
    }

    /**
     * The type value is passed unchanged into the navigation arguments. Nothing happens for a null
     * device or a detached fragment, or when this screen is not current.
     */
    fun navigateToConnect(
        deviceItem: DeviceInfo?,
        connectType: ConnectType,
        type: Int
    ) {
        if (deviceItem == null || !isAdded || view == null) {
            return
        }
        val action: NavDirections =
            DeviceSearchFragmentDirections.actionToDeviceConnectFragment(deviceItem, connectType.ordinal, type)
        val navController = findNavController()
        val currentDestination = navController.currentDestination ?: return
        if (currentDestination.id != R.id.navigation_device_search) {
            return
        }
        // The scan is cancelled before the action check, even if navigation is then skipped.
        viewModel.cancelScanJob()
        // Navigation happens only when the current destination defines this action. It is skipped
        // if the activity already reports the connect screen, to avoid pushing it twice.
        val currentAction = navController.currentDestination?.getAction(action.actionId)
        if (currentAction != null) {
            if (mainViewModel.navigationLive.value != R.id.navigation_device_connect) {
                navController.navigate(action)
                AppLog.d(TAG, "点击搜索到的DWARF设备 ${deviceItem.name}，type:$type,开始连接")
            } else {
                AppLog.d(TAG, "点击搜索到的DWARF设备 ${deviceItem.name}，type:$type,已经是连接界面 中断跳转")
            }
        }
    }

    /**
     * resolveResumedDevice is always called, including when the screen is not resumed. Everything
     * after it needs a resumed screen and a true search state.
     */
    fun tryAutoConnect() {
        val navController = findNavController()
        val currentDestination = navController.currentDestination
        val isResumed =
            resumed && currentDestination != null && currentDestination.id == R.id.navigation_device_search
        val autoConnectTarget =
            viewModel.resolveResumedDevice(isResumed)
        // With no search running, the method connects to the resolved device, if any, using
        // deviceType, then stops.
        if (isResumed && viewModel.searchState.value == true) {
            if (!viewModel.isSearching()) {
                autoConnectTarget?.let {
                    navigateToConnect(
                        it,
                        ConnectType.getPreferredConnectType(),
                        deviceType
                    )
                }
                return
            }

            // While a search is running, a non-blank query is written into the navigation_device
            // entry's saved state, and the stack pops back to it. A blank or null query does
            // nothing.
            val deviceName = viewModel.searchQuery?.takeIf { it.isNotBlank() } ?: return
            navController.getBackStackEntry(R.id.navigation_device).savedStateHandle
                .putSelectedDeviceName(deviceName)
            navController.popBackStack(R.id.navigation_device, false)
        }
    }

    /**
     * A location request is made only when the app location is exactly (0.0, 0.0). A null location
     * compares false on both axes, so no request is made.
     */
    fun tryRequestLocation() {
        val location = App.instance.locationLive.value
        val isDefaultLocation =
            location?.latitude == 0.0 && location?.longitude == 0.0
        AppLog.d(TAG, "tryRequestLocation: isDefaultLocation=$isDefaultLocation")
        if (isDefaultLocation) {
            AppLog.d(TAG, "tryRequestLocation: 触发位置请求")
            LocationServiceImpl().requestLocation(requireContext())
        }
    }

    fun requestSearchPermissions() {
        // The owner captured here lets the callback check that it still belongs to the same view.
        val owner = viewLifecycleOwner
        val bleDescription = ResourceHelper.getString(requireContext(), R.string.settings_21)
        val locationDescription = ResourceHelper.getString(requireContext(), R.string.settings_22)
        val permissions: MutableList<IPermission> = ArrayList()
        permissions.add(PermissionLists.getBluetoothScanPermission())
        permissions.add(PermissionLists.getBluetoothConnectPermission())
        permissions.add(PermissionLists.getAccessCoarseLocationPermission())
        permissions.add(PermissionLists.getAccessFineLocationPermission())
        // The nearby Wi-Fi permission is added only on Android 13 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(PermissionLists.getNearbyWifiDevicesPermission())
        }
        requireActivity().requestPermissions(
            permissions,
            PermissionDescriptions.createPermissionDescription(
                bleDescription,
                locationDescription,
            ),
        ) {
            // If everything was granted, location is requested and state re-read. If any
            // permission is permanently denied, a toast is shown and settings open for the ones
            // not granted. Otherwise nothing happens.
            if (isAdded && view != null && viewLifecycleOwner == owner) {
                if (isAllGranted(it)) {
                    tryRequestLocation()
                    refreshPermissionState()
                } else if (hasDoNotAskAgain(it)) {
                    ToastUtils.show(
                        requireContext(),
                        ResourceHelper.getString(requireContext(), R.string.connect_ap_11)
                    )
                    requireActivity().openPermissionSettings(it.filterNotGranted())
                }
            }
        }
    }

    fun showNeedCloserToDeviceDialog() {
        val manager: FragmentManager = childFragmentManager
        // A dialog already showing under this tag blocks a second one.
        if (manager.findFragmentByTag("NeedCloserToDeviceDialog") is CommonDialog) return

        val message = ResourceHelper.getString(requireContext(), R.string.template_4)
        val confirmText = ResourceHelper.getString(requireContext(), R.string.action_5)
        createCommonDialog(message, confirmText).show(manager, "NeedCloserToDeviceDialog")
    }

    companion object {
        private const val TAG = "DeviceSearchFragment"
        /**
         * Key of the one-shot flag read by reopenManualIpIfNeeded from this entry's
         * savedStateHandle.
         */
        private const val KEY_MANUAL_IP_REOPEN_AFTER_HELP = "manual_ip_reopen_after_help"
    }
}

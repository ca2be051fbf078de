/*
 * Lets the user get the device location automatically or type latitude and longitude by hand, and
 * separately turns sending location to the device on or off. initData restores stored values,
 * wires listeners and picks a location provider; when auto location is on, requestLocation posts
 * the last known fix and registers a listener that removes itself after the first new fix.
 * Provider fixes and manual entries both go into App's locationLiveData, which onViewModelReady
 * observes to show coordinates and reverse-geocode an address off the main thread. Four ViewModel
 * LiveData hold hemisphere signs and invalid-input flags that restyle the fields. When the user
 * returns from a system settings page, the fragment checks GPS and permission again and turns the
 * matching switch back on if both are satisfied.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.request.sendLocationToDevice
import com.belrorel.dwarflab.databinding.FragmentLocationBinding
import com.belrorel.dwarflab.databinding.ViewLocationSetBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createButtonListDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.lib_base.BaseApp
import com.belrorel.lib_base.base.BaseVMBFragment

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import unnamed.BundleKeys
import unnamed.ColorResourceIds
import unnamed.AnalyticsTracker
import unnamed.Geocoder2
import unnamed.ResourceIds
import unnamed.LayoutResourceIds
import unnamed.LocationUtil
import unnamed.PermissionDescriptions
import unnamed.ResourceHelper
import unnamed.StringResourceIds
import unnamed.UserInfoProvider
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.getLocationPermissions
import unnamed.openPermissionSettings
import unnamed.requestPermissions
import unnamed.AppLog
class LocationFragment : BaseVMBFragment<LocationViewModel, FragmentLocationBinding>(LayoutResourceIds.fragment_location) {
    /**
     * Assigned from binding.includedLayout at the start of initData; the observers and every
     * helper below read the included layout through it.
     */
    lateinit var includeBinding: ViewLocationSetBinding

    /**
     * Assigned in initData after the listeners are bound; requestLocation,
     * handleAutoLocationSwitch and onDestroy all depend on it.
     */
    private lateinit var locationManager: LocationManager

    /**
     * Null until setupLocationProvider runs; requestLocation runs that setup again when it finds
     * null, so a provider is always chosen before updates are requested.
     */
    private var locationProvider: String? = null
    /**
     * Stamped just before requestLocationUpdates; 0 means no request has started, which the
     * listener reports as a duration of -1.
     */
    private var locateStartTime: Long = 0 // 定位开始时间

    // 权限设置页面返回回调
    private val permissionSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPermissionSettingsResult()
        }

    // GPS设置页面返回回调
    private val gpsSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onGpsSettingsResult()
        }

    /**
     * Settings launchers are registered as property initializers because registerForActivityResult
     * must be called before the fragment is started. This one and the next serve the location tag
     * switch through showGpsDialog, while the two above serve the auto location switch through
     * showLocateRequestDialog.
     */
    private val appSettingsLauncherResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAppSettingsResult()
        }

    /**
     * Used as the GPS settings launcher for the location tag switch; on return,
     * onAutoLocationReturn checks whether locating is now possible.
     */
    private val locationSettingsLauncherResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAutoLocationReturn()
        }

    /**
     * Lazy because requireActivity throws until the fragment is attached; the first access comes
     * in initData.
     */
    private val backDispatcher by lazy { requireActivity().onBackPressedDispatcher }

    /**
     * One-shot listener: the first fix is published and stored, then the listener unregisters
     * itself, so the 3000 ms / 1000 m request parameters never yield a second update.
     */
    private var locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val locateEndTime = System.currentTimeMillis()
            // Example: start 1000, end 3500 gives 2500 ms; if no start was stamped (0), the logged
            // duration is -1.
            val locateDuration = if (locateStartTime > 0) (locateEndTime - locateStartTime) else -1L
            AppLog.log("LocationFragment", "locationListener.onLocationChanged: lat=${location.latitude}, lng=${location.longitude}, provider=${location.provider}, 定位耗时=${locateDuration}ms")
            // Posting to the shared LiveData triggers the observer in onViewModelReady; the
            // coordinates are also saved so setupInitialValues restores them next time.
            App.getInstance().locationLiveData.postValue(location)
            UserInfoProvider.setLatitude(location.latitude)
            UserInfoProvider.setLongitude(location.longitude)
            val longitude = location.longitude
            val latitude = location.latitude
            // 只获取一次定位
            locationManager.removeUpdates(this)
            AppLog.log("LocationFragment", "位置监听已停止")
        }

        override fun onProviderDisabled(provider: String) {
            AppLog.log("LocationFragment", "locationListener.onProviderDisabled: provider=$provider")
        }

        override fun onProviderEnabled(provider: String) {
            AppLog.log("LocationFragment", "locationListener.onProviderEnabled: provider=$provider")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            AppLog.log("LocationFragment", "locationListener.onStatusChanged: provider=$provider, status=$status")
        }
    }

    companion object {}

    /**
     * Binds views to the shared location and to the ViewModel's sign and validity flags.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        // Fires for every posted value, including the null that handleAutoLocationSwitch posts to
        // clear a stale fix; the ?.apply skips nulls.
        App.getInstance().locationLiveData.observe(viewLifecycleOwner) {
            it?.apply {
                // A location can arrive after the fragment is detached; without a context the
                // strings cannot be resolved, so that update is dropped.
                val ctx = context ?: return@apply
                val labelLatitude = ResourceHelper.getString(ctx, StringResourceIds.settings_location_4)
                val labelLongitude = ResourceHelper.getString(ctx, StringResourceIds.settings_location_6)
                // Fallback text is settings_location_3 filled with template_5; it is shown
                // whenever geocoding times out, fails or yields a blank address.
                val defaultAddress = ResourceHelper.getString(
                    ctx,
                    StringResourceIds.settings_location_3,
                    ResourceHelper.getString(ctx, StringResourceIds.template_5)
                )

                // 手动输入的位置不刷新经纬度文本
                if (it.provider != "manually") {
                    // BigDecimal with RoundingMode.DOWN truncates toward zero to six decimals,
                    // e.g. 39.9042189 shows 39.904218 and -116.4073968 shows -116.407396.
                    // Locations built by notifyManualLocation carry provider "manually" and skip
                    // this, so typed entries leave the info labels unchanged.
                    includeBinding.tvLatitudeInfo.text =
                        "$labelLatitude: ${BigDecimal(it.latitude).setScale(6, RoundingMode.DOWN)}"
                    includeBinding.tvLongitudeInfo.text =
                        "$labelLongitude: ${BigDecimal(it.longitude).setScale(6, RoundingMode.DOWN)}"
                }

                // 在 IO 线程解析地址，避免阻塞主线程
                lifecycleScope.launch(Dispatchers.IO) {
                    // Reverse geocoding runs on the IO dispatcher and is capped at 10 s; a
                    // timeout, an empty result or any Throwable all become null. Only the first
                    // address string of the first result is used.
                    val address = try {
                        val locs = withTimeoutOrNull(10000) {
                            // 使用 Geocoder2 解析地址
                            Geocoder2.reverseGeocode(location = it)
                        }
                        val firstLoc = locs?.firstOrNull()
                        firstLoc?.addressList?.firstOrNull()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    // View updates must run on the main thread, so the result is handed back to
                    // Main before setting the address text.
                    withContext(Dispatchers.Main) {
                        includeBinding.tvLocationAddress.text = if (address.isNullOrBlank())
                            defaultAddress
                        else
                            ResourceHelper.getString(ctx, StringResourceIds.settings_location_3, address)
                    }
                }
            }
        }
        // secondaryOn true means an eastern longitude and false means western; toggleLongitudeSign
        // and setupInitialValues drive it.
        viewModel.secondaryOn.observe(viewLifecycleOwner) {
            includeBinding.tvLongitudeSign.text = if (it) "E" else "W"
        }
        // switchOn true means a northern latitude, false southern.
        viewModel.switchOn.observe(viewLifecycleOwner) {
            includeBinding.tvLatitudeSign.text = if (it) "N" else "S"
        }
        // secondaryOff is true when the longitude text is non-empty but not accepted; the !!
        // requires that only non-null values are ever posted.
        viewModel.secondaryOff.observe(viewLifecycleOwner) {
            setLongitudeInvalid(it!!)
        }
        viewModel.switchOff.observe(viewLifecycleOwner) {
            setLatitudeInvalid(it!!)
        }
    }

    /**
     * Order matters: includeBinding must be set first, and setupInitialValues runs before
     * bindListeners so its programmatic setText and isChecked calls fire no text watchers and no
     * handleAutoLocationSwitch.
     */
    override fun initData() {
        AppLog.log("LocationFragment", "initView: 开始初始化")
        includeBinding = binding.includedLayout
        // The callback is bound to the fragment's lifecycle, so system back goes through
        // navigateBack only while this fragment is alive.
        backDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
        // Location tag switch, independent of the auto location switch.
        initAutoSwitch()
        AppLog.log("LocationFragment", "initView: 调用 setupInitialValues()")
        setupInitialValues()


        bindListeners()


        AppLog.log("LocationFragment", "initView: 初始化 LocationManager")
        // Obtained after bindListeners; the listeners only run on later user input, by which time
        // this is set.
        locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        AppLog.log("LocationFragment", "initView: 调用 setupLocationProvider()")
        setupLocationProvider()

        // Reads the switch state that setupInitialValues restored from UserInfoProvider.
        val switchOn = includeBinding.switchAutoLocation.isChecked

        AppLog.log("LocationFragment", "initView: 自动定位开关初始状态=$switchOn")
        if (switchOn) {
            AppLog.log("LocationFragment", "initView: 自动定位已开启，请求权限并获取位置")
            // Location is requested only after every location permission is granted; a denial
            // leaves the switch on without a fix.
            requestLocationPermission(
                titleRes = StringResourceIds.settings_10,
                desRes = StringResourceIds.settings_16
            ) { onLocationGrantedOnCreate() }
        } else {
            AppLog.log("LocationFragment", "initView: 自动定位未开启，跳过权限请求")
        }

        includeBinding.cardLocationTag.visibility = View.VISIBLE
        includeBinding.hintLocationTag.visibility = View.VISIBLE

        AppLog.log("LocationFragment", "initView: 初始化完成")
    }

    private fun onLocationGrantedOnCreate() {
        requestLocation()
    }

    /**
     * Restores the stored state: signs go to the ViewModel flags and magnitudes go to the fields.
     * Example: a stored latitude of -33.86 posts switchOn false (S) and shows 33.86. Zero counts
     * as N or E. postValue is asynchronous, so the sign labels update on a later main-loop pass.
     */
    private fun setupInitialValues() {
        // 初始化位置信息显示
        val isAutoLocation = UserInfoProvider.isAutoLocation()
        val userLatitude = UserInfoProvider.getLatitude()
        val userLongitude = UserInfoProvider.getLongitude()
        AppLog.log("LocationFragment", "setupInitialValues: isAuto=$isAutoLocation, latitude=$userLatitude, longitude=$userLongitude")
        viewModel.secondaryOn.postValue(userLongitude >= 0)
        viewModel.switchOn.postValue(userLatitude >= 0)
        includeBinding.etLongitude.setText(abs(userLongitude).toString())
        includeBinding.etLatitude.setText(abs(userLatitude).toString())

        // 初始化自动定位开关状态
        includeBinding.switchAutoLocation.isChecked = isAutoLocation
        
        // 根据自动定位状态初始化手动输入区域的显示和启用状态
        includeBinding.itemLocationManually.visibility = if (isAutoLocation) View.GONE else View.VISIBLE
        // The parameter means "auto is on", so passing isAutoLocation disables the manual fields
        // while auto location is active.
        setManualInputEnabled(isAutoLocation)
    }

    /**
     * All view listeners; registered after the initial values are set so that setup itself
     * triggers none of them.
     */
    private fun bindListeners() {
        // 关闭按钮
        binding.btnClose.setOnClickListener {
            navigateBack()
        }

        // 自动定位开关
        includeBinding.switchAutoLocation.setOnCheckedChangeListener { _, checked ->
            handleAutoLocationSwitch(checked)
        }

        // 纬度符号点击
        includeBinding.tvLatitudeSign.setOnClickListener {
            toggleLatitudeSign()
        }

        // 经度符号点击
        includeBinding.tvLongitudeSign.setOnClickListener {
            toggleLongitudeSign()
        }

        // 手动输入监听
        includeBinding.etLatitude.addTextChangedListener(createLatitudeWatcher())
        includeBinding.etLongitude.addTextChangedListener(createLongitudeWatcher())

        // 帮助按钮
        includeBinding.btnHelp.setOnClickListener {
            // Logs the tap, then opens the help destination with a title and message passed in the
            // bundle.
            AnalyticsTracker.INSTANCE.logCoordinatesTutorialClicked("settings")
            val bundle = Bundle().apply {
                putString(BundleKeys.titleKey, getString(StringResourceIds.settings_location_11))
                putString(BundleKeys.messageKey, getString(StringResourceIds.settings_location_12))
            }
            findNavController().navigate(ResourceIds.navigation_helper, bundle)
        }
    }

    /**
     * On API 31+ the order is fused, then network, then GPS; on older versions it is network, then
     * GPS. GPS is the fallback whether or not it is enabled, so locationProvider is never null
     * after this. Example: on API 33 with only gps and network enabled, network is chosen.
     */
    private fun setupLocationProvider() {
        val allProviders = locationManager.allProviders
        val enabledProviders = locationManager.getProviders(true)
        AppLog.log("LocationFragment", "setupLocationProvider: allProviders=$allProviders, enabledProviders=$enabledProviders")

        locationProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (enabledProviders.contains(LocationManager.FUSED_PROVIDER)) {
                AppLog.log("LocationFragment", "定位方式选择: Fused")
                LocationManager.FUSED_PROVIDER
            } else if (enabledProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                AppLog.log("LocationFragment", "定位方式选择: Network")
                LocationManager.NETWORK_PROVIDER
            } else {
                AppLog.log("LocationFragment", "定位方式选择: GPS (fallback)")
                LocationManager.GPS_PROVIDER
            }
        } else {
            if (enabledProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                AppLog.log("LocationFragment", "定位方式选择: Network")
                LocationManager.NETWORK_PROVIDER
            } else {
                AppLog.log("LocationFragment", "定位方式选择: GPS (fallback)")
                LocationManager.GPS_PROVIDER
            }
        }
        AppLog.log("LocationFragment", "setupLocationProvider: 最终选择的 locationProvider=$locationProvider")
    }

    /**
     * Dialog for the location tag switch. The message doubles as the fragment tag, so a second
     * request with the same message is ignored while the first dialog is still attached.
     */
    private fun showGpsDialog(
        message: String,
        gpsActivityResult: ActivityResultLauncher<Intent>,
        permissionActivityResult: ActivityResultLauncher<Intent>,
    ) {
        childFragmentManager.findFragmentByTag(message)?.let {
            if (it is CommonDialog) {
                return
            }
        }
        val isPermission = LocationUtil.hasLocationPermission(requireActivity())
        // The first button only dismisses; its label depends on whether location permission is
        // already held.
        val firstText =
            if (isPermission) StringResourceIds.settings_20 else StringResourceIds.settings_19
        val firstStyle = ButtonStyle.SurfaceHighWithOnSurface
        createButtonListDialog(
            title = message,
            buttonList = listOf<Triple<String, ButtonStyle, (CommonDialog) -> Unit>>(
                Triple(getString(firstText), firstStyle) { dialog -> dialog.dismiss() },
                Triple(getString(StringResourceIds.settings_17), ButtonStyle.SurfaceHighWithPrimary) { dialog ->
                    dialog.dismiss()
                    // The settings button opens location source settings when GPS is off and the
                    // app's details page otherwise; each result returns through the launcher
                    // passed in.
                    if (!LocationUtil.isGpsOpen(requireActivity())) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        }
                        gpsActivityResult.launch(intent)
                    } else {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + BaseApp.getAppContextDelegate().packageName)
                        )
                        permissionActivityResult.launch(intent)
                    }
                },
            ),
            content = getString(StringResourceIds.settings_69),
        ).show(childFragmentManager, message)
    }

    /**
     * Does nothing unless the auto location switch is checked, so late permission callbacks after
     * the user turned auto off start no updates.
     */
    private fun requestLocation() {
        AppLog.log("LocationFragment", "getLocation: 开始获取位置, swAutoLocation=${includeBinding.switchAutoLocation.isChecked}, locationProvider=$locationProvider")
        if (includeBinding.switchAutoLocation.isChecked) {
            try {
                if (locationProvider == null) {
                    AppLog.log("LocationFragment", "getLocation: locationProvider 为 null，重新设置")
                    setupLocationProvider()
                }
                AppLog.log("LocationFragment", "getLocation: 使用 provider=$locationProvider 获取位置")
                // Safe to assert because the null check above re-runs setupLocationProvider, which
                // always assigns a provider.
                val lastKnown = locationManager.getLastKnownLocation(locationProvider!!)
                AppLog.log("LocationFragment", "getLocation: getLastKnownLocation 结果=${if (lastKnown != null) "lat=${lastKnown.latitude}, lng=${lastKnown.longitude}" else "null"}")
                // The cached fix, if any, is published at once so the UI has coordinates before
                // the fresh fix arrives; a null cache just waits for the listener.
                lastKnown?.apply {
                    val longitude = this.longitude
                    val latitude = this.latitude
                    App.getInstance().locationLiveData.postValue(this)
                    UserInfoProvider.setLatitude(this.latitude)
                    UserInfoProvider.setLongitude(this.longitude)
                }
                AppLog.log("LocationFragment", "getLocation: 开始监听位置更新, provider=$locationProvider, minTime=3000ms, minDistance=1000m")
                locateStartTime = System.currentTimeMillis()
                AppLog.log("LocationFragment", "getLocation: 定位开始时间=$locateStartTime")
                // Requires location permission; a SecurityException from a missing permission or
                // an IllegalArgumentException from an unknown provider is caught and only logged.
                locationManager.requestLocationUpdates(
                    locationProvider!!,
                    3000L,
                    1000f,
                    locationListener
                )
            } catch (e: Exception) {
                AppLog.log("LocationFragment", "getLocation Exception: ${e.message}")
                e.printStackTrace()
            }
        } else {
            AppLog.log("LocationFragment", "getLocation: 自动定位开关未开启，跳过")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener in case no fix arrived before the fragment is destroyed.
        locationManager.removeUpdates(locationListener)
    }

    /**
     * Restores the location tag switch from UserInfoProvider before attaching its listener, so the
     * restore does not send anything to the device.
     */
    private fun initAutoSwitch() {
        // 设置位置标签开关的初始状态
        binding.includedLayout.swLocationTag.isChecked = UserInfoProvider.isLocationSwitchOn()
        binding.includedLayout.swLocationTag.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && LocationUtil.isLocateDisabledWithoutManual(requireActivity())) {
                buttonView.isChecked = false
                val stringPermission = getString(StringResourceIds.settings_70)
                showGpsDialog(
                    stringPermission,
                    locationSettingsLauncherResult,
                    appSettingsLauncherResult
                )
            } else {
                if (isChecked) {
                    // The on state is stored, sent and logged only from the permission callback,
                    // so it happens only after every permission is granted.
                    requestLocationPermission(
                        titleRes = StringResourceIds.settings_10,
                        desRes = StringResourceIds.settings_16
                    ) {
                        UserInfoProvider.setLocationSwitch(true)
                        sendLocationToDevice(true)
                        AnalyticsTracker.INSTANCE.logLocationTagToggleChanged(true)
                    }
                } else {
                    UserInfoProvider.setLocationSwitch(false)
                    sendLocationToDevice(false)
                    AnalyticsTracker.INSTANCE.logLocationTagToggleChanged(false)
                }
            }
        }
    }

    /**
     * Runs on return from GPS settings for the location tag. Checking the switch here also fires
     * its listener, which requests permission again before storing and sending true a second time;
     * otherwise the auto location dialog is shown.
     */
    private fun onAutoLocationReturn() {
        if (!LocationUtil.isLocateDisabledWithoutManual(requireActivity()) &&
            LocationUtil.hasLocationPermission(requireActivity())
        ) {
            binding.includedLayout.swLocationTag.isChecked = true
            UserInfoProvider.setLocationSwitch(true)
            sendLocationToDevice(true)
        } else {
            showLocateRequestDialog()
        }
    }

    /**
     * Runs on return from app settings; if permission is still missing, nothing changes and the
     * switch stays off.
     */
    private fun onAppSettingsResult() {
        if (LocationUtil.hasLocationPermission(requireActivity())) {
            binding.includedLayout.swLocationTag.isChecked = true
            UserInfoProvider.setLocationSwitch(true)
            sendLocationToDevice(true)
        }
    }

    // 自动定位开关状态变更的实际处理
    private fun handleAutoLocationSwitch(isChecked: Boolean) {
        // Handles user or programmatic changes of the auto location switch. Permission and GPS
        // state are read again on each call.
        AppLog.log("LocationFragment", "handleAutoLocationSwitch: isChecked=$isChecked")
        val isGPSOpen = LocationUtil.isGpsOpen(requireActivity())
        val isHavePermission = LocationUtil.hasLocationPermission(requireActivity())
        val isDisableWithoutManual =
            LocationUtil.isLocateDisabledWithoutManual(requireActivity())
        AppLog.log("LocationFragment", "handleAutoLocationSwitch: isGPSOpen=$isGPSOpen, isHavePermission=$isHavePermission, isDisableWithoutManual=$isDisableWithoutManual")
        // Unchecking the switch here re-enters this method with false, and that call shows the
        // manual area, removes updates and stores auto off; this branch itself stores nothing.
        if (isChecked && isDisableWithoutManual) {
            AppLog.log("LocationFragment", "handleAutoLocationSwitch: 条件不满足，重置开关并显示对话框")
            includeBinding.switchAutoLocation.isChecked = false
            includeBinding.itemLocationManually.visibility = View.VISIBLE
            showLocateRequestDialog()
        } else {
            if (isChecked) {
                AppLog.log("LocationFragment", "handleAutoLocationSwitch: 开启自动定位，请求权限")
                includeBinding.itemLocationManually.visibility = View.GONE
                // Clears the shared location so a stale manual or old fix is not kept while
                // waiting; the observer ignores the null.
                App.getInstance().locationLiveData.postValue(null)
                requestLocationPermission(
                    titleRes = StringResourceIds.settings_10,
                    desRes = StringResourceIds.settings_16
                ) { onLocationGrantedFromSwitch() }
            } else {
                AppLog.log("LocationFragment", "handleAutoLocationSwitch: 关闭自动定位")
                includeBinding.itemLocationManually.visibility = View.VISIBLE
                // Stops any update request still pending from requestLocation.
                locationManager.removeUpdates(locationListener)
            }
            // 根据自动定位开关状态设置手动输入的启用/禁用状态
            setManualInputEnabled(isChecked)
            // Stored only on this path; the blocked path above is stored by the re-entrant call
            // with false.
            UserInfoProvider.setAutoLocation(isChecked)
            val source = "home"
            // 记录主要 auto_location 状态
            AnalyticsTracker.INSTANCE.logAutoLocationToggleChanged(isChecked, source)
            // 同时记录 skymap 源语义
            AnalyticsTracker.INSTANCE.logSkyMapAutoLocationToggled(isChecked)
        }
    }

    private fun onLocationGrantedFromSwitch() {
        requestLocation()
    }

    // 切换纬度符号正负
    private fun toggleLatitudeSign() {
        // Flips the stored latitude's hemisphere by taking its magnitude and applying the new
        // sign, so repeated taps alternate. Example: 12.5 while N becomes -12.5, and
        // setPrimaryEnabled receives false. A missing flag counts as N.
        val isN = viewModel.switchOn.value ?: true
        UserInfoProvider.setLatitude(abs(UserInfoProvider.getLatitude()) * if (isN) -1.0 else 1.0)
        viewModel.setPrimaryEnabled(!isN)
        notifyManualLocation()
    }

    // 切换经度符号正负
    private fun toggleLongitudeSign() {
        // Same flip for longitude: 30.0 while E becomes -30.0, and setSecondaryEnabled receives
        // false.
        val isE = viewModel.secondaryOn.value ?: true
        UserInfoProvider.setLongitude(abs(UserInfoProvider.getLongitude()) * if (isE) -1.0 else 1.0)
        viewModel.setSecondaryEnabled(!isE)
        notifyManualLocation()
    }

    /**
     * Accepts values up to 90 and applies the current hemisphere sign. An empty field posts
     * invalid false and stores nothing; "95", unparsable text or "NaN" (which parses to NaN and
     * fails <= 90) posts invalid true and keeps the previous stored latitude.
     */
    private fun onLatitudeEntered(latitudeEnter: Double?, s: Editable?) {
        with(binding) {
            if (latitudeEnter == null || !(latitudeEnter <= 90)) {
                viewModel.switchOff.postValue(s.toString().isNotEmpty())
                return
            }
            // Example: "45.5" with switchOn false is stored as -45.5, then the error styling is
            // cleared and the new point is published.
            UserInfoProvider.setLatitude(latitudeEnter * if (viewModel.switchOn.value!!) 1.0 else -1.0)
            viewModel.switchOff.postValue(false)
            notifyManualLocation()
        }
    }

    /**
     * Reads back the stored pair rather than the fields, so the published point combines the sign
     * and the magnitude from separate edits.
     */
    private fun notifyManualLocation() {
        val lat = UserInfoProvider.getLatitude()
        val lon = UserInfoProvider.getLongitude()


        // 将手动输入的位置信息同步到全局LocationLiveData
        val location = Location("manually").apply {
            latitude = lat
            longitude = lon
        }
        App.getInstance().locationLiveData.postValue(location)
        AppLog.log("LocationFragment", "updateLocationFromManualInput: latitude=$lat, longitude=$lon")
    }

    /**
     * Longitude counterpart of onLatitudeEntered, with the limit raised to 180 and secondaryOn
     * supplying the E/W sign.
     */
    private fun onLongitudeEntered(longitudeEnter: Double?, s: Editable?) {
        with(binding) {
            if (longitudeEnter == null || !(longitudeEnter <= 180)) {
                viewModel.secondaryOff.postValue(s.toString().isNotEmpty())
                return
            }
            UserInfoProvider.setLongitude(longitudeEnter * if (viewModel.secondaryOn.value!!) 1.0 else -1.0)
            viewModel.secondaryOff.postValue(false)
            notifyManualLocation()
        }
    }

    /**
     * GPS and permission state are captured when the dialog is built, so the settings button
     * routes by the state at show time, not at tap time.
     */
    private fun showLocateRequestDialog() {
        val isGpsOpen = LocationUtil.isGpsOpen(requireActivity())
        val hasPermission = LocationUtil.hasLocationPermission(requireActivity())
        AppLog.log("LocationFragment", "showLocateRequestDialog: 显示对话框, gpsOpen=$isGpsOpen, hasPermission=$hasPermission")
        AlertDialog.Builder(requireContext())
            .setTitle(StringResourceIds.settings_23)
            .setMessage(StringResourceIds.settings_24)
            .setPositiveButton(StringResourceIds.settings_17) { _, _ ->
                AppLog.log("LocationFragment", "showLocateRequestDialog: 用户点击了设置按钮")
                // GPS off opens location source settings, and the return is handled by
                // onGpsSettingsResult; otherwise the app details page opens, and the return is
                // handled by onPermissionSettingsResult.
                if (!isGpsOpen) {
                    AppLog.log("LocationFragment", "showLocateRequestDialog: GPS未开启，跳转GPS设置")
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    }
                    gpsSettingsLauncher.launch(intent)
                } else {
                    AppLog.log("LocationFragment", "showLocateRequestDialog: GPS已开启，跳转权限设置")
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + BaseApp.getAppContextDelegate().packageName)
                    )
                    permissionSettingsLauncher.launch(intent)
                }
            }
            .setNegativeButton(
                if (!hasPermission) StringResourceIds.settings_19 else StringResourceIds.settings_20
            ) { _, _ ->
                AppLog.log("LocationFragment", "showLocateRequestDialog: 用户点击了取消按钮")
            }
            .show().apply {
                // Taps outside the dialog no longer dismiss it; only the buttons or back do.
                setCanceledOnTouchOutside(false)
            }
    }

    /**
     * Only afterTextChanged is used; it parses the whole field each time, so every keystroke
     * re-validates and, if valid, republishes the location.
     */
    private fun createLatitudeWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val latitudeEnter = s.toString().toDoubleOrNull()
            onLatitudeEntered(latitudeEnter, s)
        }
    }

    private fun createLongitudeWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val longitudeEnter = s.toString().toDoubleOrNull()
            onLongitudeEntered(longitudeEnter, s)
        }
    }

    /**
     * With auto on, the info area is visible and the manual block is faded to 0.4 with its fields,
     * sign toggles and help button disabled; with auto off, the block is fully opaque and
     * editable.
     */
    private fun setManualInputEnabled(isAuto: Boolean) {
        // 自动定位开启时显示定位信息区域，关闭时隐藏
        includeBinding.itemLocationInfo.visibility = if (isAuto) View.VISIBLE else View.GONE

        // 设置手动输入区域的透明度
        includeBinding.itemLocationManually.alpha = if (isAuto) 0.4f else 1.0f

        // 根据自动定位开关状态设置输入框的启用/禁用状态
        // 自动定位开启时，手动输入不可编辑
        // 自动定位关闭时，手动输入可编辑
        includeBinding.etLongitude.isEnabled = !isAuto
        includeBinding.etLatitude.isEnabled = !isAuto
        includeBinding.tvLatitudeSign.isEnabled = !isAuto
        includeBinding.tvLongitudeSign.isEnabled = !isAuto
        includeBinding.btnHelp.isEnabled = !isAuto
    }

    /**
     * Switches the label, field and tip between error and normal colours and swaps the tip text;
     * falls back to the application context when the fragment is detached.
     */
    private fun setLatitudeInvalid(isInvalid: Boolean) {
        val color = if (isInvalid) {
            ColorResourceIds.dl_color_error
        } else {
            ColorResourceIds.dl_color_on_surface_variant
        }
        includeBinding.run {
            tvLatitudeLabel.setTextColor(ResourceHelper.getColor(context ?: App.getAppContext(), color))
            etLatitude.setTextColor(ResourceHelper.getColor(context ?: App.getAppContext(), color))
            tvLatitudeTip.setTextColor(ResourceHelper.getColor(context ?: App.getAppContext(), color))
            tvLatitudeTip.text = ResourceHelper.getString(
                context ?: App.getAppContext(),
                if (isInvalid) StringResourceIds.settings_location_9 else StringResourceIds.settings_location_5
            )
        }
    }

    /**
     * Longitude counterpart of setLatitudeInvalid, using the longitude error and normal tip
     * strings.
     */
    private fun setLongitudeInvalid(isInvalid: Boolean) {
        val color = if (isInvalid) {
            ColorResourceIds.dl_color_error
        } else {
            ColorResourceIds.dl_color_on_surface_variant
        }
        includeBinding.run {
            tvLongitudeLabel.setTextColor(ResourceHelper.getColor(context ?: App.getAppContext(), color))
            etLongitude.setTextColor(ResourceHelper.getColor(context ?: App.getAppContext(), color))
            tvLongitudeTip.setTextColor(ResourceHelper.getColor(context ?: App.getAppContext(), color))
            tvLongitudeTip.text = ResourceHelper.getString(
                context ?: App.getAppContext(),
                if (isInvalid) StringResourceIds.settings_location_10 else StringResourceIds.settings_location_7
            )
        }
    }

    /**
     * Finishes the activity when the parent fragment manager has no back stack entries; otherwise
     * pops the navigation stack.
     */
    fun navigateBack() {
        if (parentFragmentManager.backStackEntryCount == 0) {
            activity?.finish()
        } else {
            findNavController().popBackStack()
        }
    }

    // 请求定位权限
    private fun requestLocationPermission(
        @StringRes titleRes: Int = StringResourceIds.settings_10,
        @StringRes desRes: Int = StringResourceIds.settings_16,
        allGranted: () -> Unit
    ) {
        // Requests all location permissions, showing the given title and description. The callback
        // runs allGranted only when every permission is granted. If any permission is marked
        // do-not-ask-again, it opens settings for the ones not granted. A plain denial does
        // nothing.
        AppLog.log("LocationFragment", "requestLocationPermission: 开始请求定位权限")
        val title = ResourceHelper.getString(requireContext(), titleRes)
        val des = ResourceHelper.getString(requireContext(), desRes)

        requireActivity().requestPermissions(
            permissions = getLocationPermissions(),
            description = PermissionDescriptions.createPermissionDescription(title!!, des!!),
            callback = { permissionResults ->
                val isAllGranted = permissionResults.allGranted()
                val hasDoNotAskAgain = permissionResults.anyDoNotAskAgain()

                AppLog.log("LocationFragment", "requestLocationPermission回调: isAllGranted=${isAllGranted}, hasDoNotAskAgain=${hasDoNotAskAgain}")

                permissionResults.forEach { result ->
                    AppLog.log("LocationFragment", "权限结果: permission=${result.permission}, granted=${result.isGranted}, doNotAskAgain=${result.isDoNotAskAgain}")
                }

                if (permissionResults.allGranted()) {
                    AppLog.log("LocationFragment", "requestLocationPermission: 所有权限已授予，调用回调")
                    allGranted()
                } else {
                    val hasDoNotAskAgain = permissionResults.anyDoNotAskAgain()
                    if (hasDoNotAskAgain) {
                        AppLog.log("LocationFragment", "requestLocationPermission: 存在不再询问的权限，跳转设置")
                        requireActivity().openPermissionSettings(
                            permissionResults.filterNotGranted()
                        )
                    }
                }
            }
        )
    }

    /**
     * On return from GPS settings for auto location: if locating is possible and permission is
     * held, checking the switch fires handleAutoLocationSwitch(true), which requests permission
     * and a fix. Otherwise the dialog is shown again, so the user keeps being prompted until the
     * conditions hold or they cancel.
     */
    private fun onGpsSettingsResult() {
        AppLog.log("LocationFragment", "launcherGPS回调: 从GPS设置页面返回")
        val isDisable = LocationUtil.isLocateDisabledWithoutManual(requireActivity())
        val hasPermission = LocationUtil.hasLocationPermission(requireActivity())
        AppLog.log("LocationFragment", "launcherGPS回调: isDisable=$isDisable, hasPermission=$hasPermission")
        if (!isDisable && hasPermission) {
            AppLog.log("LocationFragment", "launcherGPS回调: 条件满足(GPS已开且有权限)，设置开关为true")
            includeBinding.switchAutoLocation.isChecked = true
            includeBinding.itemLocationManually.visibility = View.GONE
        } else {
            AppLog.log("LocationFragment", "launcherGPS回调: 条件不满足，显示对话框")
            showLocateRequestDialog()
        }
    }

    /**
     * On return from app settings, checking the switch starts location through
     * handleAutoLocationSwitch only if it was unchecked, since the change listener fires only on a
     * real change. Without permission nothing is shown.
     */
    private fun onPermissionSettingsResult() {
        AppLog.log("LocationFragment", "launcherPermission回调: 从设置页面返回")
        val hasPermission = LocationUtil.hasLocationPermission(requireActivity())
        AppLog.log("LocationFragment", "launcherPermission回调: hasPermission=$hasPermission")
        if (hasPermission) {
            AppLog.log("LocationFragment", "launcherPermission回调: 设置开关为true，但未调用getLocation()")
            includeBinding.switchAutoLocation.isChecked = true
            includeBinding.itemLocationManually.visibility = View.GONE
        }
    }
}

/*
 * Supplies the shared App.appViewModel.locationLiveData with a location, either from a device
 * provider when auto location is on or from stored coordinates when it is off. requestLocations is
 * the entry point: it picks a provider and asks for permission, and a full grant leads to
 * startLocationUpdates. That method posts the last known fix and then waits for one fresh fix
 * through locationListener. The dialogs let the user open LocationActivity through
 * settingsLauncher. On return, handleSettingsResult rereads the mode and starts a collector that
 * reacts to later values with the permission or manual dialog.
 */
package com.belrorel.dwarflab.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.activity.location.LocationActivity
import com.belrorel.dwarflab.ui.fragment.dialog.ActionDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.lib_base.base.BaseVMBActivity
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActionRole
import unnamed.DialogLauncher
import unnamed.LocationUtil
import unnamed.PermissionDescriptions
import unnamed.PermissionResult
import unnamed.ResourceHelper
import unnamed.SettingDelegates
import unnamed.StringResourceIds
import unnamed.UserInfoProvider
import unnamed.VerticalAction
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.getLocationPermissions
import unnamed.requestPermissions
import unnamed.openPermissionSettings
import unnamed.AppLog
import com.belrorel.dwarflab.utils.ToastUtils
/**
 * 位置获取基类
 * 提供统一的位置获取逻辑，支持自动获取和手动设置位置
 */
abstract class LocateBaseActivity<VM : BaseViewModel, B : ViewDataBinding>(
    private val contentViewResId: Int
) : BaseVMBActivity<VM, B>(contentViewResId) {

    private val tag: String = "LocateBaseActivity"

    // 使用委托管理自动定位开关
    var isAutoSetLocation: Boolean by SettingDelegates.booleanDelegate()

    // 保存重试回调
    private var retryCallback: (() -> Unit)? = null
    /**
     * True only between requestLocationPermission and its result callback, and read from outside
     * through isPermissionRequesting().
     */
    private var isPermissionRequesting: Boolean = false
    private var locationCollectorJob: Job? = null
    /**
     * Assigned only in the auto branch of requestLocations, so it stays null while only manual
     * mode has run; callers and onDestroy use safe calls for this reason.
     */
    var locationManager: LocationManager? = null
        private set
    private var provider: String? = null
    /**
     * Holds only the manual location, which gets the "manually" provider when requestLocations
     * rebuilds it; the GPS provider here is just the initial placeholder.
     */
    private var lastLocation: Location = Location(LocationManager.GPS_PROVIDER)
    private var locationStartTime: Long = 0L

    // 位置设置页面返回监听器
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSettingsResult(result)
    }

    /**
     * 处理设置页面返回结果
     */
    private fun handleSettingsResult(result: ActivityResult) {
        // LocationActivity may have changed the mode, so it is read again before deciding; in
        // manual mode the stored coordinates are posted again at once.
        isAutoSetLocation = UserInfoProvider.isAutoLocation()
        if (!isAutoSetLocation) {
            requestLocations()
        }
        // Cancelling the previous job keeps at most one collector alive, so repeated returns from
        // the settings page do not stack duplicate dialogs.
        locationCollectorJob?.cancel()
        locationCollectorJob = lifecycleScope.launch {
            // The collector lives until the next return or the end of lifecycleScope. It shows the permission dialog while
            // location is unavailable, and the manual dialog whenever the value is null or exactly
            // 0.0/0.0, which is treated as "no location".
            App.appViewModel.locationLiveData.asFlow().collect { location ->
                if (LocationUtil.isLocationUnavailable(this@LocateBaseActivity)) {
                    showPermissionDialog()
                } else if (location == null || (0.0 == location.latitude && 0.0 == location.longitude)) {
                    showManualDialog(this@LocateBaseActivity.retryCallback)
                }
            }
        }
    }

    /**
     * 请求位置权限
     */
    private fun requestLocationPermission() {
        // Set before the request starts so outside callers can tell a system permission prompt is
        // pending.
        isPermissionRequesting = true
        val permissionDescription = PermissionDescriptions.createPermissionDescription(
            ResourceHelper.getString(this, StringResourceIds.settings_10),
            ResourceHelper.getString(this, StringResourceIds.settings_16)
        )
        val locationPermissions = getLocationPermissions()
        requestPermissions(
            permissions = locationPermissions,
            description = permissionDescription
        ) { results ->
            onLocationPermissionResult(results)
        }
    }

    /**
     * 位置权限回调
     */
    private fun onLocationPermissionResult(
        results: List<PermissionResult>
    ) {
        isPermissionRequesting = false
        // If permission is denied without "don't ask again", nothing further happens beyond
        // clearing the flag, and no updates start.
        if (results.allGranted()) {
            startLocationUpdates()
        } else if (results.anyDoNotAskAgain()) {
            ToastUtils.show(this, ResourceHelper.getString(this, StringResourceIds.connect_ap_11))
            // 引导用户去设置页面开启权限
            openPermissionSettings(results.filterNotGranted())
        }
    }

    /**
     * 创建手动设置位置对话框
     * @param retryCallback 重试回调
     */
    private fun createManualLocationDialog(retryCallback: (() -> Unit)?): CommonDialog {
        // The retry action runs the callback given here, which may be null, in which case tapping
        // it does nothing; the negative action has no handler.
        return ActionDialogs.createActionDialog(
            "",
            listOf(
                VerticalAction(ResourceHelper.getString(this, StringResourceIds.settings_18), ActionRole.Positive) { dialog ->
                    openLocationActivity(dialog)
                },
                VerticalAction(ResourceHelper.getString(this, StringResourceIds.camera_astro_82), ActionRole.Neutral) { dialog ->
                    retryCallback?.invoke()
                },
                VerticalAction(ResourceHelper.getString(this, StringResourceIds.action_7), ActionRole.Negative)
            ),
            ResourceHelper.getString(this, StringResourceIds.camera_astro_42),
            true, false, false, true
        )
    }

    /**
     * 打开位置设置页面
     */
    private fun openLocationActivity(dialog: CommonDialog) {
        val intent = Intent(this, LocationActivity::class.java)
        // Launching through settingsLauncher routes the return to handleSettingsResult, which
        // rereads the mode and reposts the location.
        settingsLauncher.launch(intent)
    }

    /**
     * 创建权限设置对话框
     */
    private fun createPermissionDialog(): CommonDialog {
        val message = ResourceHelper.getString(this, StringResourceIds.camera_astro_70)
        val title = ResourceHelper.getString(this, StringResourceIds.settings_16)
        return ActionDialogs.createActionDialog(
            message,
            listOf(
                VerticalAction(ResourceHelper.getString(this, StringResourceIds.settings_17), ActionRole.Positive) { dialog ->
                    toggleLocationService(dialog)
                },
                VerticalAction(ResourceHelper.getString(this, StringResourceIds.settings_18), ActionRole.Neutral) { dialog ->
                    openLocationPage(dialog)
                },
                VerticalAction(ResourceHelper.getString(this, StringResourceIds.settings_19), ActionRole.Negative) { dialog ->
                    finishActivity(dialog)
                }
            ),
            title,
            true, false, false, true
        )
    }

    /**
     * 定位服务未开启时打开定位设置，否则打开应用设置
     */
    private fun toggleLocationService(dialog: CommonDialog) {
        // Location services that are switched off are handled first; only when GPS is already on
        // does the user go to the app's own settings page.
        if (!LocationUtil.isGpsOpen(this)) {
            LocationUtil.openLocationSettings(this)
        } else {
            LocationUtil.openAppSettings(this)
        }
    }

    /**
     * 打开位置页面
     */
    private fun openLocationPage(dialog: CommonDialog) {
        val intent = Intent(this, LocationActivity::class.java)
        // Uses the same launcher as openLocationActivity, so both dialogs share one return path.
        settingsLauncher.launch(intent)
    }

    /**
     * 完成Activity
     */
    private fun finishActivity(dialog: CommonDialog) {
        finish()
    }

    /**
     * 请求位置更新
     */
    fun requestLocations() {
        AppLog.log(tag, "requestLocations")
        isAutoSetLocation = UserInfoProvider.isAutoLocation()
        // Removing the old listener first means repeated calls never leave two listeners
        // registered; with a null manager this is skipped.
        locationManager?.removeUpdates(locationListener)
        if (isAutoSetLocation) {
            locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val providers = locationManager?.getProviders(true)
            // Only enabled providers are considered. For example, on API 31 or later with fused
            // and network enabled, fused is chosen. On API 30 with network enabled, network is
            // chosen. If neither is present, GPS is chosen even when it is not in the enabled
            // list.
            provider = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && providers?.contains(LocationManager.FUSED_PROVIDER) == true -> {
                    LocationManager.FUSED_PROVIDER
                }
                providers?.contains(LocationManager.NETWORK_PROVIDER) == true -> {
                    LocationManager.NETWORK_PROVIDER
                }
                else -> {
                    LocationManager.GPS_PROVIDER
                }
            }
            // Provider must be set before this, because the grant leads to startLocationUpdates,
            // which dereferences provider with !!.
            requestLocationPermission()
        } else {
            lastLocation = Location("manually")
            lastLocation.latitude = UserInfoProvider.getLatitude()
            lastLocation.longitude = UserInfoProvider.getLongitude()
            AppLog.log(tag, "获取上次的位置-经纬度_5:$lastLocation")
            // postValue delivers on the main thread, so observers see the manual location after
            // this call returns, not during it.
            App.appViewModel.locationLiveData.postValue(lastLocation)
        }
    }

    fun isPermissionRequesting(): Boolean = isPermissionRequesting

    /**
     * 显示手动设置对话框
     */
    fun showManualDialog(retryCallback: (() -> Unit)?) {
        // Stored so the collector in handleSettingsResult can pass the same callback to later
        // manual dialogs.
        this.retryCallback = retryCallback
        // The fixed tag is passed to DialogLauncher for each manual dialog request.
        DialogLauncher.showDialog(
            activity = this,
            tag = "LocateManualDialog",
            factory = { createManualLocationDialog(retryCallback) }
        )
    }

    /**
     * 显示权限设置对话框
     */
    fun showPermissionDialog() {
        DialogLauncher.showDialog(
            activity = this,
            tag = "LocatePermissionDialog",
            factory = { createPermissionDialog() }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending one-shot listener so it does not outlive the activity.
        locationManager?.removeUpdates(locationListener)
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        try {
            // Read only for logging; it does not affect which location is posted.
            val last = App.appViewModel.locationLiveData.value
            val lng1 = last?.longitude
            val lat1 = last?.latitude
            AppLog.log(tag, "获取上次的位置-经纬度_1：${lng1}   ${lat1}")
            // If locationManager or provider is null, or the call throws, the catch below only
            // logs it, and no updates are requested.
            val lastKnown = locationManager!!.getLastKnownLocation(provider!!)
            AppLog.log(tag, "getLocation: getLastKnownLocation 结果=${lastKnown?.let { "lat=${it.latitude}, lng=${it.longitude}" } ?: "null"}, provider=${provider}")
            lastKnown?.let { loc ->
                AppLog.log(tag, "获取上次的位置-经纬度_2：${loc.longitude}   ${loc.latitude}")
                // Posting the cached fix first gives observers a value immediately while the fresh
                // fix is still pending.
                App.appViewModel.locationLiveData.postValue(loc)
            }
            AppLog.log(tag, "getLocation: 开始监听位置更新, provider=${provider}, minTime=3000ms, minDistance=1000m")
            // Recorded so onLocationChanged can log how long the first fresh fix took.
            locationStartTime = System.currentTimeMillis()
            AppLog.log(tag, "getLocation: 定位开始时间=${locationStartTime}")
            // Asks for updates no more often than every 3000 ms or 1000 m, but the listener
            // removes itself after the first fix, so in practice this delivers one location.
            locationManager!!.requestLocationUpdates(
                provider!!,
                3000,
                1000f,
                locationListener
            )
        } catch (e: Exception) {
            AppLog.log(tag, "getLocation Exception:${e.message}")
        }
    }

    // 位置监听器，收到一次位置后即停止监听
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val currentTime = System.currentTimeMillis()
            // A start time of 0 means startLocationUpdates never recorded one, so -1 is logged
            // instead of a huge elapsed value.
            val locationDuration = if (locationStartTime > 0) {
                currentTime - locationStartTime
            } else {
                -1L
            }
            AppLog.log(tag, "locationListener.onLocationChanged: lat=${location.latitude}, lng=${location.longitude}, provider=${location.provider}, 定位耗时=${locationDuration}ms")
            // Every received fix replaces the shared value, including over a manual location
            // posted earlier.
            App.appViewModel.locationLiveData.postValue(location)
            AppLog.log(tag, "获取GPS的位置 更新_locationListener：${location.longitude}   ${location.latitude}")
            // Unregisters itself here, which turns the request into a single fix; a new fix needs
            // another requestLocations or startLocationUpdates call.
            locationManager?.removeUpdates(this)
            AppLog.log(tag, "位置监听已停止")
        }

        // Provider enable, disable and status changes are only logged and do not trigger a new
        // request or a different provider.
        override fun onProviderDisabled(provider: String) {
            AppLog.log(tag, "locationListener.onProviderDisabled: provider=$provider")
        }

        override fun onProviderEnabled(provider: String) {
            AppLog.log(tag, "locationListener.onProviderEnabled: provider=$provider")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            AppLog.log(tag, "locationListener.onStatusChanged: provider=$provider, status=$status")
        }
    }
}

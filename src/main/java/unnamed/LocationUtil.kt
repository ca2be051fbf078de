/*
 * Decides whether the app can get a location, and drives a three-button dialog that helps the user
 * fix it. isGpsOpen, hasLocationPermission and hasCachedCoordinates feed isLocationUnavailable and
 * isLocateDisabledWithoutManual. hasCachedCoordinates covers a location the user entered by hand.
 * The dialog's buttons open system location settings or app settings, start LocationActivity for
 * manual entry, or run a caller callback. Both settings screens are started with
 * startActivityForResult under request codes 100 and 101, which callers read through the two
 * getters to match their onActivityResult. The permission state is read once, when the dialog is
 * built, to pick the negative label.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.ui.activity.location.LocationActivity
import com.belrorel.dwarflab.ui.fragment.dialog.ActionDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.lib_base.BaseApp

object LocationUtil {
    private const val GPS_REQUEST_CODE = 100
    private const val APP_SETTINGS_REQUEST_CODE = 101

    /**
     * Callers compare this with the requestCode in onActivityResult to recognise a return from the
     * screen opened by openLocationSettings.
     */
    fun getGpsRequestCode(): Int {
        return GPS_REQUEST_CODE
    }


    /**
     * Matches results coming back from the app details screen opened by openAppSettings.
     */
    fun getAppSettingsRequestCode(): Int {
        return APP_SETTINGS_REQUEST_CODE
    }

    fun isGpsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val hasGpsDevice = hasGpsDevice(context)
        AppLog.d("LocationUtil", "checkGPSIsOpen: gps=$gpsProvider, network=$networkProvider, hasGPSDevice=$hasGpsDevice")
        // A device with GPS hardware counts as closed while GPS is off, even if network location
        // is on; e.g. gps=false, network=true, hasGpsDevice=true returns false.
        if (!gpsProvider && hasGpsDevice) {
            AppLog.d("LocationUtil", "checkGPSIsOpen: 有GPS设备但GPS未开启，返回false")
            return false
        }
        // Reached only when GPS is on or there is no GPS hardware, so network alone is enough on
        // such devices; e.g. gps=false, network=true, hasGpsDevice=false returns true.
        val result = gpsProvider || networkProvider
        AppLog.d("LocationUtil", "checkGPSIsOpen: 返回结果=$result")
        return result
    }

    fun hasGpsDevice(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // allProviders is a platform type from Java, so a null list is treated as having no GPS
        // hardware.
        val providers = locationManager.allProviders ?: return false
        return providers.contains(LocationManager.GPS_PROVIDER)
    }

    fun isLocationUnavailable(mContext: Context): Boolean {
        val isOpen = isGpsOpen(mContext)
        val haveLocationPermission = hasLocationPermission(mContext)
        val hasCoordinates = hasCachedCoordinates()
        // True only when live location is unusable (providers off by isGpsOpen's rule, or fine
        // permission missing) and no manual coordinates are stored; e.g. GPS off with a manual
        // point (10, 0) saved gives false.
        return (!(isOpen && haveLocationPermission)) && !hasCoordinates
    }

    /**
     * Uses the same live-location test as isLocationUnavailable but ignores stored coordinates, so
     * true means a location can only come from manual entry.
     */
    fun isLocateDisabledWithoutManual(mContext: Context): Boolean {
        val gpsOpen = isGpsOpen(mContext)
        val haveLocationPermission = hasLocationPermission(mContext)
        val shouldManualLocation = !(gpsOpen && haveLocationPermission)
        AppLog.d("LocationUtil", "isDisableLocateWithoutManual: gpsOpen=$gpsOpen, hasPermission=$haveLocationPermission, result=$shouldManualLocation")
        return shouldManualLocation
    }

    fun hasCachedCoordinates(): Boolean {
        val userInfoHelper = UserInfoProvider
        val autoLocation = userInfoHelper.isAutoLocation()
        val latitude = userInfoHelper.getLatitude()
        val longitude = userInfoHelper.getLongitude()
        // Stored coordinates count only when the location is entered by hand. A stored point at
        // exactly (0, 0) counts as absent; one nonzero axis is enough, e.g. latitude 0 and
        // longitude 12.5 passes.
        return (!autoLocation && (Math.abs(latitude) > 0 || Math.abs(longitude) > 0))
    }

    /**
     * Unlike isGpsOpen, this skips the GPS-hardware rule: with GPS off and network on it returns
     * true even on a device that has GPS.
     */
    fun isGpsOrNetworkOpened(mContext: Context): Boolean {
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        AppLog.d("LocationUtil", "isGPSOpened network:$network,gps:$gps,hasGPSDevice:${hasGpsDevice(mContext)}")
        return gps || network
    }

    /**
     * Only ACCESS_FINE_LOCATION decides the result; the coarse grant is computed for the log line
     * alone.
     */
    fun hasLocationPermission(mContext: Context): Boolean {
        val fineLocation = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocation = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        AppLog.d("LocationUtil", "isHaveLocationPermission: FINE=$fineLocation, COARSE=$coarseLocation")
        return fineLocation
    }

    fun openLocationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it; the
        // result comes back under GPS_REQUEST_CODE.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        activity.startActivityForResult(intent, GPS_REQUEST_CODE)
    }

    fun openAppSettings(activity: Activity) {
        // The package: URI built from the application context's package name opens this app's own
        // details page.
        val uri = Uri.parse("package:${BaseApp.getAppContextDelegate().packageName}")
        activity.startActivityForResult(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri),
            APP_SETTINGS_REQUEST_CODE,
        )
    }

    /**
     * The dialog is built inside the lambda handed to DialogLauncher under tag. activityResult,
     * when given, launches the manual location screen so its result reaches the caller, and
     * onConfirm runs on the negative button.
     */
    fun showLocationPermissionDialog(
        context: FragmentActivity,
        titleRes: Int = StringResourceIds.settings_15,
        messageRes: Int = StringResourceIds.settings_16,
        tag: String = "showLocationPermissionDialog",
        activityResult: ActivityResultLauncher<Intent>? = null,
        onConfirm: (() -> Unit)? = null,
    ) {
        DialogLauncher.showDialog(context, tag) {
            createLocationDialog(context, titleRes, messageRes, activityResult, onConfirm)
        }
    }

    private fun createLocationDialog(
        context: FragmentActivity,
        titleRes: Int,
        messageRes: Int,
        activityResult: ActivityResultLauncher<Intent>? = null,
        onConfirm: (() -> Unit)? = null,
    ): CommonDialog {
        val title = ResourceHelper.getString(context, titleRes)
        val message = ResourceHelper.getString(context, messageRes)
        val pos = ResourceHelper.getString(context, StringResourceIds.settings_17)
        val neu = ResourceHelper.getString(context, StringResourceIds.settings_18)
        // The negative label follows the permission state when the dialog is built: settings_20
        // when fine location is granted, settings_19 otherwise.
        val neg = ResourceHelper.getString(
            context,
            if (hasLocationPermission(context)) {
                StringResourceIds.settings_20
            } else {
                StringResourceIds.settings_19
            },
        )
        return ActionDialogs.createActionDialog(
            message,
            listOf(
                VerticalAction(pos, ActionRole.Positive) { onPositiveClick(context, it) },
                VerticalAction(neu, ActionRole.Neutral) { onNeutralClick(context, activityResult, it) },
                VerticalAction(neg, ActionRole.Negative) { onNegativeClick(onConfirm, it) },
            ),
            title,
            true,
            false,
            false,
            true,
        )
    }

    private fun onPositiveClick(
        context: FragmentActivity,
        @Suppress("UNUSED_PARAMETER") dialog: CommonDialog,
    ) {
        // With location services off by isGpsOpen's rule the user goes to system location
        // settings; otherwise the app details page opens, where permissions are managed.
        if (!isGpsOpen(context)) {
            openLocationSettings(context)
        } else {
            openAppSettings(context)
        }
    }

    private fun onNeutralClick(
        context: FragmentActivity,
        activityResult: ActivityResultLauncher<Intent>?,
        @Suppress("UNUSED_PARAMETER") dialog: CommonDialog,
    ) {
        val intent = Intent(context, LocationActivity::class.java)
        // launch returns Unit, so the elvis branch runs only when no launcher was given, and then
        // the screen starts without returning a result.
        activityResult?.launch(intent) ?: context.startActivity(intent)
    }

    private fun onNegativeClick(
        onConfirm: (() -> Unit)?,
        @Suppress("UNUSED_PARAMETER") dialog: CommonDialog,
    ) {
        // Only the caller's callback runs, if one was given.
        onConfirm?.invoke()
    }
}

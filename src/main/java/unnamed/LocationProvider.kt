/*
 * Gets the device position once, after privacy consent and location permission. requestLocation
 * picks a provider: fused on Android 12+, otherwise network, otherwise GPS. It then checks or asks
 * for permission, which leads to fetchLastKnownLocation. That method posts any cached fix to the
 * app view model's mLocation and registers the listener, which posts the first live fix and then
 * unregisters itself. fetchLastKnownLocation needs the locationManager and provider set by
 * requestLocation, so it must run after it. stopLocation unregisters the listener and clears the
 * manager.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.mode.ILocationService
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists

class LocationProvider() : ILocationService {

    private val TAG = "LocationService"

    var locationManager: LocationManager? = null
        private set
    private var provider: String? = null

    /**
     * Kept as one field so that the same instance reaches removeUpdates in requestLocation,
     * stopLocation and its own callback.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            App.getAppViewModel().mLocation.postValue(location)
            AppLog.log(TAG, "获取GPS的位置 更新"
                        + "_locationListener：" + location.longitude + "   " + location.latitude)

            //只定位一次，获取到位置后就移除定位监听
            locationManager?.removeUpdates(this)
            AppLog.log(TAG, "位置监听已停止")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }


    /**
     * Returns before touching any manager while the service agreement is not accepted.
     */
    override fun requestLocation(context: Context) {
        if (!DeviceSettings.isServiceAgreementAgreed()) {
            AppLog.warn(TAG, "requestLocation skipped before privacy consent")
            return
        }
        AppLog.log(TAG, "requestLocations")

        //实例化位置管理者对象
        locationManager?.removeUpdates(locationListener)
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager?.getProviders(true)

        // Android 12+: 优先使用 FLP (Fused Location Provider)
        provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && providers != null && providers.contains(LocationManager.FUSED_PROVIDER)) {
            LocationManager.FUSED_PROVIDER
        } else if (providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else {
            LocationManager.GPS_PROVIDER
        }

        // Always attempt to request permission; user's system settings / dialog choice will decide
        // (first use → permission dialog; permanently denied → go-to-settings dialog)
        requestLocationPermission(context)
    }

    /**
     * If permission is already granted, it fetches at once. With an Activity it shows the system
     * request with a description and fetches only when all are granted, or opens settings when any
     * is permanently denied. Any other context only logs.
     */
    fun requestLocationPermission(context: Context) {
        val title = ResourceHelper.getString(context, StringResourceIds.settings_15)
        val message = ResourceHelper.getString(context, StringResourceIds.settings_16)

        val hasLocationPermission = XXPermissions.isGrantedPermission(context, PermissionLists.getAccessFineLocationPermission())
        val isActivity = (context is Activity)
        AppLog.log(TAG, "requestLocationPermission: hasLocationPermission=$hasLocationPermission, isActivity=$isActivity")
        if (hasLocationPermission){
            fetchLastKnownLocation()
        }else if(isActivity){
            context.requestPermissions(getLocationPermissions(), PermissionDescriptions.createPermissionDescription(title!!, message!!)){ permissions ->
                if (permissions.allGranted()){
                    fetchLastKnownLocation()
                } else if (permissions.anyDoNotAskAgain()) {
                    context.openPermissionSettings(permissions.filterNotGranted())
                }
            }
        }else{
            AppLog.log(TAG, "requestLocationPermission: context is not Activity, cannot request permission")
        }
    }

    /**
     * If locationManager or provider is null, the !! throws and the catch only logs, so no update
     * is registered.
     */
    fun fetchLastKnownLocation(){
        try {
            val oldLocation = App.getAppViewModel().mLocation.value
            val oldLongitude = oldLocation?.longitude
            val oldLatitude = oldLocation?.latitude
            AppLog.log(TAG, "获取上次的位置-经纬度_1：" + oldLongitude + "   " + oldLatitude)

            //从可用的位置提供器中，匹配以上对应的条件的提供器
            val location = locationManager!!.getLastKnownLocation(provider!!)
            if (location!=null) {//上次位置不为空时再回调一次
                AppLog.log(TAG, "获取上次的位置-经纬度_2：" + location.longitude + "   " + location.latitude)
                App.getAppViewModel().mLocation.postValue(location)
            }else{
                AppLog.log(TAG, "获取上次的位置-经纬度为空")
            }

            //监视地理位置变化，第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistance
            locationManager!!.requestLocationUpdates(provider!!, 3000, 1000f, locationListener)
        } catch (e: Exception) {
            AppLog.log(TAG, "getLocation Exception:" + e.message)
        }
    }

    /**
     * Afterwards fetchLastKnownLocation fails quietly until requestLocation runs again.
     */
    override fun stopLocation() {
        locationManager?.removeUpdates(locationListener)
        locationManager = null
    }

}

@file:JvmName("PermissionResultsKt")

package unnamed

import android.app.Activity
import com.hjq.permissions.OnPermissionDescription
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission

/*
 * The permission helpers as Kotlin callers use them: requesting (PermissionExtKt does the work),
 * reading the per-permission results, and opening the app's permission settings.
 */

@Suppress("UNCHECKED_CAST")
fun getLocationPermissions(): List<IPermission> = PermissionExtKt.getLocationPermissions() as List<IPermission>

@Suppress("UNCHECKED_CAST")
fun getStoragePermissions(): List<IPermission> = PermissionExtKt.getStoragePermissions() as List<IPermission>

@Suppress("UNCHECKED_CAST")
fun getNearbyWifiPermissions(): List<IPermission> = PermissionExtKt.getNearbyWifiPermissions() as List<IPermission>

fun hasLocationPermissions(): Boolean = PermissionExtKt.hasLocationPermissions()

/** Requests the permissions; [callback] gets one result per permission when the user is done. */
fun Activity.requestPermissions(
    permissions: List<IPermission>,
    description: OnPermissionDescription? = null,
    interceptor: OnPermissionInterceptor? = null,
    callback: (List<PermissionResult>) -> Unit = {},
) {
    PermissionExtKt.requestPermissions(this, permissions, description, interceptor, callback)
}

/** Whether every permission was granted (and there was at least one). */
fun List<PermissionResult>.allGranted(): Boolean = isNotEmpty() && all { it.granted }

@JvmName("allGrantedIn")
fun allGranted(results: List<PermissionResult>): Boolean = results.allGranted()

fun isAllGranted(results: List<PermissionResult>): Boolean = results.allGranted()

/** The permissions that were not granted. */
fun List<PermissionResult>.filterNotGranted(): List<IPermission> = filterNot { it.granted }.map { it.permission }

@JvmName("filterNotGrantedIn")
fun filterNotGranted(results: List<PermissionResult>): List<IPermission> = results.filterNotGranted()

/** Whether the user refused a permission for good ("don't ask again"). */
fun List<PermissionResult>.anyDoNotAskAgain(): Boolean = any { !it.granted && it.doNotAskAgain }

@JvmName("anyDoNotAskAgainIn")
fun anyDoNotAskAgain(results: List<PermissionResult>): Boolean = results.anyDoNotAskAgain()

fun hasDoNotAskAgain(results: List<PermissionResult>): Boolean = results.anyDoNotAskAgain()

/** Opens the system settings page where the permissions can be granted. */
fun Activity.openPermissionSettings(permissions: List<IPermission>) {
    XXPermissions.startPermissionActivity(this, permissions.map { it.permissionName })
}

/*
 * Stores a device's connection settings in an MMKV store named "connection", opened in
 * multi-process mode so several processes read and write the same values. The settings cover
 * flags, the device's MAC, name, serial and hotspot SSID, its IP and country code, server info,
 * and per-name Wi-Fi and BLE password maps. Those maps are held as JSON strings. Each update reads
 * the whole map, changes one entry and writes the whole map back. The store opens lazily on first
 * use of mmkv, so MMKV must already be initialized by then.
 */
package com.belrorel.lib_base.data.local

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.os.ConfigurationCompat

import com.belrorel.lib_base.data.bean.ServerInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

import java.util.Locale

import unnamed.AppLog
import unnamed.GsonHolder
import unnamed.IpConfigManager
object ConnectionManager {

    /** Callers also reach the object as `instance`. */
    val instance: ConnectionManager
        get() = this
    /**
     * Deferred so the store is not opened when the object is first touched. mmkvWithID requires
     * MMKV to be initialized beforehand.
     */
    private val mmkvHolder = lazy { createMmkv() }
    private fun createMmkv(): MMKV {
        return MMKV.mmkvWithID("connection", MMKV.MULTI_PROCESS_MODE)
    }

    fun setStaMode(enable: Boolean) {
        mmkv.encode("data_connection_sta_mode", enable)
    }

    fun setStaInfoChanged(changed: Boolean) {
        mmkv.encode("data_sta_info_changed", changed)
    }

    fun setStaSsid(ssid: String) {
        mmkv.putString("data_sta_ssid", ssid)
    }

    fun setPreferredConnectType(connectType: Int) {
        mmkv.encode("data_preferred_connect_type", connectType)
    }

    /**
     * Passing null deletes the key, so getServerInfo then returns null.
     */
    fun setServerInfo(serverInfo: ServerInfo?) {
        if (serverInfo == null) {
            mmkv.remove("key_server_info")
            return
        }
        mmkv.putString("key_server_info", GsonHolder.toJson(serverInfo))
    }

    fun getServerInfo(): ServerInfo? {
        val raw = mmkv.getString("key_server_info", null)
        // A missing or blank value returns null without parsing.
        if (raw.isNullOrBlank()) {
            return null
        }
        return Gson().fromJson(raw, object : TypeToken<ServerInfo>() {}.type)
    }

    /**
     * A null MAC or name is stored as an empty string. A null or blank serial or SSID removes
     * those keys instead.
     */
    fun saveLastDeviceInfo(mac: String?, deviceName: String?, sn: String?, ssid: String?) {
        lastDeviceMac = mac ?: ""
        devName = deviceName ?: ""
        setLastDeviceSn(sn)
        setLastApSsid(ssid)
    }

    fun getPreferredConnectType(): Int {
        // Returns 0 when no type was ever saved.
        return mmkv.decodeInt("data_preferred_connect_type", 0)
    }

    /**
     * A missing or empty entry returns the fallback string. setBlePassword treats that same string
     * as a removal, so the fallback is never written into the map.
     */
    fun getBlePassword(deviceName: String): String {
        val password = getBlePasswordMap()[deviceName]
        if (!password.isNullOrEmpty()) {
            return password
        }
        return "BLE_PASSWORD_PLACEHOLDER"
    }

    fun setBlePassword(deviceName: String, password: String) {
        // Also records deviceName as the current device name, even when the password is being
        // removed.
        devName = deviceName
        val map = getBlePasswordMap()
        if (password != "BLE_PASSWORD_PLACEHOLDER") {
            map[deviceName] = password
        } else {
            map.remove(deviceName)
        }
        saveBlePasswordMap(map)
    }

    fun setLastDeviceSn(sn: String?) {
        // A blank serial is never stored; it clears the key, so lastDeviceSn reads null.
        if (!sn.isNullOrBlank()) {
            mmkv.encode("last_device_sn", sn)
            return
        }
        mmkv.removeValueForKey("last_device_sn")
    }

    /** The device hotspot SSID last connected to (set by setLastApSsid), or null. */
    fun getConnectedSsid(): String? = mmkv.decodeString("last_ap_ssid", null)

    /**
     * Null or blank input is always false. For example, isConnectedTo("") is false even though
     * nothing is stored.
     */
    fun isConnectedTo(ssid: String?): Boolean = !ssid.isNullOrBlank() && ssid == getConnectedSsid()

    fun setLastApSsid(ssid: String?) {
        if (!ssid.isNullOrBlank()) {
            mmkv.encode("last_ap_ssid", ssid)
            return
        }
        mmkv.removeValueForKey("last_ap_ssid")
    }

    fun getWifiPassword(ssid: String): String {
        // Returns an empty string for an SSID with no saved password.
        return getWifiPasswordMap()[ssid] ?: ""
    }

    fun setWifiPassword(ssid: String, password: String) {
        // Also makes this SSID the station SSID, which resolveSsid falls back to.
        setStaSsid(ssid)
        val map = getWifiPasswordMap()
        map[ssid] = password
        saveWifiPasswordMap(map)
    }

    val mmkv: MMKV
        get() = mmkvHolder.value

    var isEnable24Ghz: Boolean
        get() = mmkv.decodeBool("data_connection_enable_24ghz", false)
        set(enable) {
            mmkv.encode("data_connection_enable_24ghz", enable)
        }

    var is24GhzUserTouched: Boolean
        get() = mmkv.decodeBool("data_connection_24ghz_user_touched", false)
        set(touched) {
            mmkv.encode("data_connection_24ghz_user_touched", touched)
        }

    fun setActivateStartup(activate: Boolean) {
        mmkv.encode("data_connection_activate_startup", activate)
    }

    /**
     * A missing, zero or negative stored value yields 60000 ms. For example, a stored 0 reads back
     * as 60000.
     */
    val bleResponseTimeoutMillis: Long
        get() {
            val timeout = mmkv.decodeLong(
                "data_ble_response_timeout_millis",
                60000L
            )
            if (timeout > 0L) {
                return timeout
            }
            return 60000L
        }

    /**
     * Falls back to IpConfigManager.HOTSPOT_IP when unset, which is also the value
     * isDefaultDeviceIp compares against.
     */
    var devIp: String
        get() = mmkv.getString("data_device_ip", IpConfigManager.HOTSPOT_IP) ?: IpConfigManager.HOTSPOT_IP
        set(ip) {
            mmkv.putString("data_device_ip", ip)
        }

    fun setCountryCode(countryCode: String) {
        mmkv.encode("data_connection_country_code", countryCode)
    }

    /** Marks a chosen region whose radio rules differ (the region page sets it for IL and JP). */
    fun setSpecialRegion(special: Boolean) {
        mmkv.encode("data_connection_special_region", special)
    }

    // Falls back from the stored code to the network country, then the system locale, then "US".
    fun getCountryCode(context: Context): String {
        var code = mmkv.decodeString("data_connection_country_code", "")
        // A stored value is accepted only if it has exactly two characters. "", "USA" or a missing
        // key all move on to the network country.
        if (TextUtils.isEmpty(code) || code!!.length != 2) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The network ISO code can be empty, for example with no cellular network, which leads
            // to the locale check below.
            code = telephonyManager.networkCountryIso.uppercase(Locale.getDefault())
        }
        if (TextUtils.isEmpty(code) || code!!.length != 2) {
            code = systemLocale?.country?.uppercase(Locale.getDefault())
        }
        // The final check is needed because the locale's country can be null or empty. In that
        // case the result is "US".
        if (!TextUtils.isEmpty(code) && code!!.length == 2) {
            return code
        }
        return "US"
    }

    val systemLocale: Locale?
        get() {
            // From API 24 this uses the first locale of the system configuration. Any exception,
            // and older APIs, fall back to Locale.getDefault().
            if (Build.VERSION.SDK_INT >= 24) {
                return try {
                    val locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration())
                    locales[0]
                } catch (e: java.lang.Exception) {
                 Locale.getDefault()
                }
            }
            return Locale.getDefault()
        }

    var lastDeviceMac: String?
        get() = mmkv.decodeString("data_last_device_mac", "")
        set(mac) {
            mmkv.encode("data_last_device_mac", mac)
        }

    var devName: String?
        get() {
            // A missing and an empty name both read back as "".
            val devName = mmkv.decodeString("data_device_name")
            if (devName == null || devName.length == 0) {
                return ""
            }
            return devName
        }
        set(devName) {
            mmkv.encode("data_device_name", devName)
        }

    val lastDeviceSn: String?
        get() = mmkv.decodeString("last_device_sn", null)

    val staSsid: String
        get() = mmkv.getString("data_sta_ssid", "") ?: ""

    val isStaMode: Boolean
        get() = mmkv.decodeBool("data_connection_sta_mode", false)


    fun resolveSsid(connectedSsid: String): String {
        AppLog.log("ConnectionManager", "connectedSsid: $connectedSsid, lastStaSsid: $staSsid")
        // "<unknown ssid>" is the value Android reports when the SSID cannot be read. That value,
        // an empty name, or a network with no saved password all return the stored station SSID.
        // For example, connected to "Home" with no password for "Home" gives staSsid.
        if (connectedSsid == "<unknown ssid>" || connectedSsid.length <= 0 || !getWifiPasswordMap().containsKey(connectedSsid)) {
            return staSsid
        }
        return connectedSsid
    }

    fun getWifiPasswordMap(): MutableMap<String, String> {
        // A missing key parses "{}" to an empty map. Each call builds a new mutable map, and edits
        // persist only through saveWifiPasswordMap.
        val json = mmkv.getString("data_wifi_password_map", "{}")
        return Gson().fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type) as MutableMap<String, String>
    }

    fun saveWifiPasswordMap(map: Map<String, String>) {
        mmkv.putString("data_wifi_password_map", Gson().toJson(map))
    }

    fun saveBlePasswordMap(map: Map<String, String>) {
        mmkv.putString("data_ble_password_map", Gson().toJson(map))
    }

    /**
     * Same contract as getWifiPasswordMap: a new mutable map per call, empty when nothing is
     * stored.
     */
    fun getBlePasswordMap(): MutableMap<String, String> {
        val json = mmkv.getString("data_ble_password_map", "{}")
        return Gson().fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type) as MutableMap<String, String>
    }

    var isWifiCompatibleMode: Boolean
        get() = mmkv.decodeBool("data_connection_wifi_compatible_mode", false)
        set(enable) {
            mmkv.encode("data_connection_wifi_compatible_mode", enable)
        }

    fun hasWifiPasswords(): Boolean {
        // Parses the whole stored JSON on every call.
        return getWifiPasswordMap().isNotEmpty()
    }

    fun hasWifiPassword(ssid: String): Boolean {
        return getWifiPasswordMap().containsKey(ssid)
    }

    fun isDefaultDeviceIp(): Boolean {
        return devIp == IpConfigManager.HOTSPOT_IP
    }

    /** The device's access point runs on 5 GHz (AP mode 1) unless 2.4 GHz is enabled. */
    fun isApModeEnabled(): Boolean = !isEnable24Ghz

    /** The hotspot request asks for the region's channel list in the regions the region page marks special. */
    fun isCountryListEnabled(): Boolean = mmkv.decodeBool("data_connection_special_region", false)

    /** Whether the device turns its hotspot on when it starts (on unless the user turned it off). */
    fun isActivateStartup(): Boolean = mmkv.decodeBool("data_connection_activate_startup", true)

    /** Names the current device connection: the device MAC at its address. */
    fun currentConnectionKey(): String = "$lastDeviceMac@$devIp"

    /**
     * Rewrites the whole map even when deviceName had no entry.
     */
    fun removeBlePassword(deviceName: String) {
        val map = getBlePasswordMap()
        map.remove(deviceName)
        saveBlePasswordMap(map)
    }
}

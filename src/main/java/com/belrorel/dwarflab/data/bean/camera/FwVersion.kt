/*
 * Holds one firmware version (major, minor, patch, build) together with the device id and an
 * optional update id, and is parcelable so it can travel between Android components. The equality
 * and ordering checks compare the four version fields from major down to build, where the first
 * field that differs decides, and they ignore both ids. Device type, NFC support and the default
 * hotspot password are all derived from the device id and this version.
 */
package com.belrorel.dwarflab.data.bean.camera

import android.content.pm.PackageManager
import android.os.Parcelable
import com.belrorel.dwarflab.base.App
import kotlinx.parcelize.Parcelize

@Parcelize
data class FwVersion(
    val fwMajorVersion: Int,
    val fwMinorVersion: Int,
    val fwPatchVersion: Int,
    val deviceId: Int, // 设备id
    val fwBuildVersion: Int = 0, // 构建版本,对于未经构建的版本，此处始终为0
    val fwUpdateId: Int? = null, //固件升级用的id
) : Parcelable {
    private val TAG = "FwVersion"

    /** The id firmware updates are listed under: the update id when the device gives one. */
    @get:JvmName("finalUpdateIdValue")
    val finalUpdateId: Int get() = fwUpdateId ?: deviceId

    /**
     * Reads the deviceId parameter, not the field, but tests this instance's version. For device
     * 1, version 2.0.0 is not greater than 2.0.0, so it gets the unprefixed password, while 2.0.1
     * gets the prefixed one.
     */
    fun getDefaultSsidPwd(deviceId: Int): String {
        return if (deviceId == 1) {
            if (isGreaterThan(FwVersion(2, 0, 0, 1))) {
                "DWARF_12345678"
            } else {
                "12345678"
            }
        } else {
            "DWARF_12345678"
        }
    }

    fun getDeviceType(): DeviceType {
        return DeviceType.getType(deviceId)
    }

    /**
     * Same result as finalUpdateId. The JvmName on that getter keeps the two from clashing on the
     * JVM.
     */
    fun getFinalUpdateId(): Int {
        return fwUpdateId ?: deviceId
    }

    fun getVersionString(isAddZero: Boolean = false): String {
        return if (isAddZero) {
            "$fwMajorVersion.$fwMinorVersion.${"%02d".format(fwPatchVersion)}"
        } else {
            if (fwBuildVersion == 0) {
                "$fwMajorVersion.$fwMinorVersion.$fwPatchVersion"
            } else {
                "$fwMajorVersion.$fwMinorVersion.$fwPatchVersion.$fwBuildVersion"
            }
        }
    }

    // 判断两个版本是否相同
    fun isEqualTo(latest: FwVersion): Boolean {
        // Two versions with different device or update ids still count as equal.
        val isEqual =
            (fwMajorVersion == latest.fwMajorVersion &&
                fwMinorVersion == latest.fwMinorVersion &&
                fwPatchVersion == latest.fwPatchVersion &&
                fwBuildVersion == latest.fwBuildVersion)

        return isEqual
    }

    // 判断此版本是否比另一个版本更新
    fun isGreaterThan(version: FwVersion): Boolean {
        // Equal versions return false. For example, 2.0.0 against 1.9.9 returns true at the major
        // check.
        if (this.fwMajorVersion > version.fwMajorVersion) return true
        if (this.fwMajorVersion < version.fwMajorVersion) return false

        if (this.fwMinorVersion > version.fwMinorVersion) return true
        if (this.fwMinorVersion < version.fwMinorVersion) return false

        if (this.fwPatchVersion > version.fwPatchVersion) return true
        if (this.fwPatchVersion < version.fwPatchVersion) return false

        if (this.fwBuildVersion > version.fwBuildVersion) return true
        if (this.fwBuildVersion < version.fwBuildVersion) return false

        return false // 版本相同
    }

    // 判断此版本是否比另一个版本旧
    fun isLessThan(latest: FwVersion): Boolean {
        // Also false for equal versions, so when neither this nor isGreaterThan is true, isEqualTo
        // holds.
        if (this.fwMajorVersion < latest.fwMajorVersion) return true
        if (this.fwMajorVersion > latest.fwMajorVersion) return false

        if (this.fwMinorVersion < latest.fwMinorVersion) return true
        if (this.fwMinorVersion > latest.fwMinorVersion) return false

        if (this.fwPatchVersion < latest.fwPatchVersion) return true
        if (this.fwPatchVersion > latest.fwPatchVersion) return false

        if (this.fwBuildVersion < latest.fwBuildVersion) return true
        if (this.fwBuildVersion > latest.fwBuildVersion) return false

        return false // 版本相同
    }

    /**
     * Both the device type and the phone's hardware must support NFC, and the app context must
     * already be available.
     */
    fun isSupportNfc(): Boolean {
        return getDeviceType().isSupportNfc() &&
            App.getAppContext().packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }
}

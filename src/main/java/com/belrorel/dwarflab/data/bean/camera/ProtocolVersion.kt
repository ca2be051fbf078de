/*
 * Holds a device protocol version as a major and minor number pair, and answers feature-support
 * questions by comparing it against threshold versions. The comparisons look at major first and
 * use minor only when the majors match, so 2.0 counts as newer than 1.19. Thresholds are either
 * companion constants or versions built inline. Some checks are strict: a feature gated by
 * isGreaterThan(1.7) first appears at 1.8. Several checks also depend on the device kind, taken
 * from a passed id, type or flag, or read from AppConfig or DeviceManager at call time.
 */
package com.belrorel.dwarflab.data.bean.camera

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.AppConfig
import unnamed.DeviceManager

/**
 * Parcelize builds the parcel code from the two constructor properties. As a data class, equality
 * compares both numbers, so ProtocolVersion(2, 4) == ProtocolVersion(2, 4).
 */
@Parcelize
data class ProtocolVersion(
    val majorVersion: Int, val minorVersion: Int
) : Parcelable {
    companion object {
        private const val TAG = "ProtocolVersion"

        /**
         * These minimums are used with isEqualOrGreaterThan, so each threshold is itself included:
         * exactly 1.15 already passes.
         */
        val MIN_POST_PROCESS_VERSION = ProtocolVersion(1, 15)

        val MIN_PANO_POST_PROCESS_VERSION = ProtocolVersion(1, 16)
        /**
         * The 1.19 minimums apply only when the resolved device id is 1, in
         * isSupportStellarPostProcess and isSupportMegaStack.
         */
        val D2_MIN_POST_PROCESS_VERSION = ProtocolVersion(1, 19)

        val D2_MIN_MEGA_STACK_VERSION = ProtocolVersion(1, 19)

        val MIN_MEGA_STACK_VERSION = ProtocolVersion(1, 17)

        val MIN_INFINITE_POSITION = ProtocolVersion(1, 18)

        val MIN_CREATION_SUPPORT_ASTRO_TRACKING = ProtocolVersion(1, 20)


        val MIN_SKY_FINDER = ProtocolVersion(2, 1)

        val MIN_GALACTIC = ProtocolVersion(2, 3)

        val MIN_WIDE_SCHEDULE_FROM = ProtocolVersion(2, 4)
        val MIN_WIDE_SCHEDULE = ProtocolVersion(2, 4)

        //全景取景
        val MIN_PANORAMA_FRAMING = ProtocolVersion(2, 1)

        val MIN_SOLAR_IGNORE_DIALOG = ProtocolVersion(2, 2)
        val MIN_SOLAR_ISP_PARAMETER = ProtocolVersion(2, 2)
        val MIN_AUTO_SHUTDOWN_SETTING = ProtocolVersion(2, 3)

        val MIN_BILBO_NORMAL_TRACK = ProtocolVersion(2, 4)

        /**
         * 日程控制的通用协议版本
         */
        val MIN_SCHEDULE_CONTROL_PROTOCOL_VERSION = ProtocolVersion(2, 5)

        /**
         * 是否支持一键连续拍摄
         */
        val MIN_CONTINUE_SHOOTING = ProtocolVersion(2, 5)

        val MIN_MEGA_STACK_NEW_RULE = ProtocolVersion(2, 6)

        /**
         * 是否支持带参数拍摄
         */
        val MIN_ONE_SHOOTING_WITH_PARAMS = ProtocolVersion(2, 6)
    }

    /**
     * Prints the minor number as-is, so (1, 5) gives 1.5 and (1, 50) gives 1.50.
     */
    fun getVersionString(): String {
        return "$majorVersion.$minorVersion"
    }

    /**
     * Majors decide unless they are equal, then minors are compared with >=. For example, 2.3
     * against 2.4 gives false, 3.0 against 2.4 gives true, and 2.4 against 2.4 gives true.
     */
    fun isEqualOrGreaterThan(version: ProtocolVersion): Boolean {
        if (majorVersion > version.majorVersion) {
            return true
        }
        if (majorVersion < version.majorVersion) {
            return false
        }
        return minorVersion >= version.minorVersion
    }

    /**
     * Same ordering as isEqualOrGreaterThan, but equal versions give false.
     */
    fun isGreaterThan(version: ProtocolVersion): Boolean {
        if (majorVersion > version.majorVersion) {
            return true
        }
        if (majorVersion < version.majorVersion) {
            return false
        }
        return minorVersion > version.minorVersion
    }

    /**
     * Mirror of isGreaterThan: a.isLessThan(b) equals b.isGreaterThan(a), and equal versions give
     * false.
     */
    fun isLessThan(latest: ProtocolVersion): Boolean {
        if (majorVersion < latest.majorVersion) {
            return true
        }
        if (majorVersion > latest.majorVersion) {
            return false
        }
        return minorVersion < latest.minorVersion
    }

    /**
     * Strict comparison, so 1.8 is the first version that passes.
     */
    fun isD3SupportDarkFrameCapture(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 7))
    }

    fun isD3SupportMoreDarkFrameCapture(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 12))
    }

    /**
     * When isDwarf2 is true the result is true regardless of version.
     */
    fun isSupportDarkFrameCapture(isDwarf2: Boolean): Boolean {
        if (isDwarf2) {
            return true
        }
        return isD3SupportDarkFrameCapture()
    }

    /**
     * Strict thresholds: with the flag set, 1.5 or later is needed; without it, 1.7 or later.
     */
    fun isSupportEQMode(isDwarf2: Boolean): Boolean {
        if (isDwarf2) {
            return isGreaterThan(ProtocolVersion(1, 4))
        }
        return isGreaterThan(ProtocolVersion(1, 6))
    }


    /**
     * The flag forces false; otherwise it defers to the overload below, which needs 1.11 or later.
     */
    fun isSupportMosaic(isDwarf2: Boolean): Boolean {
        if (isDwarf2) {
            return false
        }
        return isSupportMosaic()
    }

    /**
     * 是否支持星空后处理
     */
    fun isSupportStellarPostProcess(deviceId: Int?): Boolean {
        // A null id falls back to the current device. Id 1 needs 1.19 or later; every other id,
        // including 2, needs 1.15.
        return when (deviceId ?: AppConfig.currentDeviceId()) {
            1 -> {
                isEqualOrGreaterThan(D2_MIN_POST_PROCESS_VERSION)
            }
            2 -> {
                this.isEqualOrGreaterThan(MIN_POST_PROCESS_VERSION)
            }
            else -> {
                this.isEqualOrGreaterThan(MIN_POST_PROCESS_VERSION)
            }
        }
    }

    /**
     * 是否支持 MegaStack
     */
    fun isSupportMegaStack(deviceId: Int?): Boolean {
        // Id 1 needs 1.19 or later; any other id needs 1.17.
        return when (deviceId ?: AppConfig.currentDeviceId()) {
            1 -> {
                isEqualOrGreaterThan(D2_MIN_MEGA_STACK_VERSION)
            }
            2 -> {
                this.isEqualOrGreaterThan(MIN_MEGA_STACK_VERSION)
            }
            else -> {
                this.isEqualOrGreaterThan(MIN_MEGA_STACK_VERSION)
            }
        }
    }

    /**
     * A null id is not replaced by the current device here: it falls to else and is judged by
     * version alone against 2.6. Ids 0 and 1 never qualify.
     */
    fun isSupportMegaStackNewRule(deviceId: Int?): Boolean {
        when(deviceId){
            0,1->{
                return false
            }
            else->{
                return isEqualOrGreaterThan(MIN_MEGA_STACK_NEW_RULE)
            }
        }
    }

    /**
     * These gates are all strict. Product activation and UFO need 1.5, host lock needs 1.2, and
     * sentry needs 1.3.
     */
    fun isSupportProductActivate(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 4))
    }

    fun isSupportHostLock(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 1))
    }

    /**
     * 是否支持哨兵模式
     */
    fun isSupportSentry(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 2))
    }

    fun isSupportUFO(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 4))
    }

    /**
     * The flag forces false; otherwise 1.12 or later is needed.
     */
    fun isSupportUFOAutoManualMode(isDwarf2: Boolean): Boolean {
        if (isDwarf2) {
            return false
        }
        return isGreaterThan(ProtocolVersion(1, 11))
    }

    fun isSupportMosaic(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 10))
    }

    fun isSupportShootingWithParams(): Boolean {
        return isEqualOrGreaterThan(MIN_ONE_SHOOTING_WITH_PARAMS)
    }

    fun isSupportPanoProcess(deviceId: Int?): Boolean {
        // The device type must allow panorama post-processing before the 1.16 minimum is checked;
        // otherwise the result is false whatever the version.
        return if (DeviceType.getType(deviceId ?: AppConfig.currentDeviceId()).isSupportPanoramaPostProcess()) {
            isEqualOrGreaterThan(MIN_PANO_POST_PROCESS_VERSION)
        } else {
            false
        }
    }

    fun isMegaStackSupportAstroTracking(): Boolean {
        return isEqualOrGreaterThan(MIN_CREATION_SUPPORT_ASTRO_TRACKING)
    }

    fun isSupportAltas(): Boolean {
        return isGreaterThan(ProtocolVersion(1, 3))
    }

    /**
     * 是否支持日程功能
     */
    fun isSupportSchedule(): Boolean {
        // Inline form of an inclusive 1.9 minimum: for example, 2.0 and 1.9 pass, and 1.8 fails.
        return majorVersion > 1 || majorVersion == 1 && minorVersion >= 9
    }

    fun isSupportWideScheduleFrom(): Boolean{
        return isEqualOrGreaterThan(MIN_WIDE_SCHEDULE_FROM)
    }

    fun isSupportWideSchedule(): Boolean{
        return isEqualOrGreaterThan(MIN_WIDE_SCHEDULE)
    }

    /**
     * 是否支持自动设置参数
     * @param isDwarf2 是否是d2
     */
    fun isSupportAutoSetParam(isDwarf2: Boolean): Boolean {
        if (isDwarf2) {
            return false
        }
        return isGreaterThan(ProtocolVersion(1, 13))
    }

    /**
     * 是否支持自动调零，自动校准
     * @param isDwarf2 是否是d2
     */
    fun isSupportAutoCalibrationSet(isDwarf2: Boolean): Boolean {
        if (isDwarf2) {
            return false
        }
        // An inclusive 1.12 minimum, unlike isSupportAutoSetParam's strict comparison, which first
        // passes at 1.14.
        return majorVersion > 1 || majorVersion == 1 && minorVersion >= 12
    }

    /**
     * Inclusive 1.7 minimum.
     */
    fun isSupportScheduleOfD2(): Boolean {
        return majorVersion > 1 || majorVersion == 1 && minorVersion >= 7
    }

    fun isSupportScheduleControl(): Boolean {
        return isEqualOrGreaterThan(MIN_SCHEDULE_CONTROL_PROTOCOL_VERSION)
    }

    /**
     * 是否支持天眼
     */
    fun isSupportSkyFinder(): Boolean {
        return isEqualOrGreaterThan(MIN_SKY_FINDER)
    }

    fun isSupportGalactic(): Boolean {
        return isEqualOrGreaterThan(MIN_GALACTIC)
    }
    /**
     * 是否支持全景 取景
     */
    fun isSupportPanoramaFraming(): Boolean {
        // Reads the current device from DeviceManager, so the answer depends on which device is
        // current when this is called.
        if (!DeviceManager.currentDevice().isSupportPanoramaManualComposition()){
            return false
        }
        return isEqualOrGreaterThan(MIN_PANORAMA_FRAMING)
    }

    fun isSupportSolarIgnoreDialog(): Boolean {
        // The current device type is read globally; DWARF_2 never qualifies, and other types need
        // 2.2.
        if (DeviceManager.deviceType() == DeviceType.DWARF_2) {
            return false
        }
        return isEqualOrGreaterThan(MIN_SOLAR_IGNORE_DIALOG)
    }

    fun isSupportSolarIspParameter(): Boolean {
        return isEqualOrGreaterThan(MIN_SOLAR_ISP_PARAMETER)
    }

    fun isSupportAutoShutdownSetting(): Boolean {
        return isEqualOrGreaterThan(MIN_AUTO_SHUTDOWN_SETTING)
    }

    fun isSupportContinueShooting(deviceType: DeviceType): Boolean {
        // The device type is passed in, not read globally; DWARF_2 never qualifies.
        if (deviceType == DeviceType.DWARF_2) return false
        return isEqualOrGreaterThan(MIN_CONTINUE_SHOOTING)
    }
}

/*
 * Describes each supported device model as an enum constant keyed by a numeric device id and a
 * hardware version, and maps each constant to its name string, drawables, animations, feature
 * flags and camera field-of-view data. Lookups go through the companion object. getType(id) reads
 * a map built only from constants with hardware version 0. getType(id, hardwareVersion) scans
 * every constant and compares both parts of its mergerId. defaultDevice falls back to DWARF_3 when
 * no positive stored id exists, and the DRACO helpers return either fixed 16:9 camera data or
 * DRACO's own values, depending on a flag.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.AppConfig
import unnamed.DrawableIds2
import unnamed.LightingCapability
import unnamed.MergerUtils
import unnamed.MiscResourceIds
import unnamed.StringResourceIds

/**
 * deviceId is not unique: DRACO and DRACO_SHO both use 0x6 and differ only by hardwareVersion,
 * which defaults to 0 for every other constant.
 */
enum class DeviceType(
    val deviceId: Int,

    /**
     * 设备名称
     */
    val nameResId: Int,

    val hardwareVersion: Int = 0
) {
    /**
     * 未知设备
     */
    Unknown(0x0, StringResourceIds.template_5),

    /**
     * DWARF II
     */
    DWARF_2(0x1, StringResourceIds.camera_general_39),

    /**
     * DWARF III
     */
    DWARF_3(0x2, StringResourceIds.camera_general_40),

    /**
     * DWARF Mini
     */
    DWARF_MINI(0x4, StringResourceIds.camera_general_193),

    /**
     * DWARF 4
     */
    DWARF_4(0x5, StringResourceIds.camera_general_192),

    /**
     * DRACO
     */
    DRACO(0x6, StringResourceIds.camera_general_194),

    /**
     * DRACO SHO
     */
    DRACO_SHO(0x6, StringResourceIds.camera_general_209, hardwareVersion = 1);

    companion object {
        /**
         * Holds the same width and height as DRACO_IMX_TELE_CAMERA_INFO, so the two must be
         * changed together.
         */
        val DRACO_IMX_TELE_FOV: Pair<Double, Double> = Pair(1.872, 1.055)

        /**
         * With force16x9 true this returns (1.872, 1.055); otherwise it returns DRACO's own tele
         * pair (1.649, 1.238), which DRACO_SHO shares.
         */
        fun dracoTeleFov(force16x9: Boolean): Pair<Double, Double> {
            return if (force16x9) {
                DRACO_IMX_TELE_FOV
            } else {
                DRACO.getTeleFovInfo()
            }
        }
        /**
         * The getter builds a new CameraInfo on every read. Its 1920x1080 size is a 16:9 ratio,
         * which DracoSensorType.fromImageSize classifies as IMX585.
         */
        val DRACO_IMX_TELE_CAMERA_INFO: CameraInfo
            get() = CameraInfo(
                fvWidth = 1.872,
                fvHeight = 1.055,
                1920,
                1080
            )
        /**
         * Wide counterpart of DRACO_IMX_TELE_CAMERA_INFO, also rebuilt on each read with a 16:9
         * preview size.
         */
        val DRACO_IMX_WIDE_CAMERA_INFO: CameraInfo
            get() = CameraInfo(
                fvWidth = 70.1,
                fvHeight = 43.2,
                1920,
                1080
            )

        /**
         * Filtering to hardwareVersion 0 leaves exactly one constant per deviceId, so key 0x6 maps
         * to DRACO and DRACO_SHO can never be returned from this map. The nullable key type lets
         * getType pass null straight in; null is never a key.
         */
        private val map: Map<Int?, DeviceType> = entries.filter { it.hardwareVersion == 0 }
            .associateBy { it.deviceId }

        /**
         * For example, 6 gives DRACO, while 3, 7 or null give Unknown because no constant has
         * those ids.
         */
        fun getType(id: Int?) = map[id] ?: Unknown

        /**
         * Reads AppConfig.lastReallyId afresh on every call.
         */
        fun defaultDevice() = defaultDevice(AppConfig.lastReallyId)

        /**
         * A zero or negative id gives DWARF_3. A positive id with no match, such as 3, gives
         * Unknown rather than DWARF_3.
         */
        fun defaultDevice(lastReallyId: Int): DeviceType {
            return if (lastReallyId > 0) {
                getType(lastReallyId)
            } else {
                DWARF_3
            }
        }

        /**
         * Unlike getType(id), this scans every constant, including DRACO_SHO, and treats a null
         * hardwareVersion as 0. It relies on MergerUtils.split turning mergerId back into
         * (deviceId, hardwareVersion); under that, (6, 1) gives DRACO_SHO, (6, null) gives DRACO,
         * and a null id always gives Unknown.
         */
        fun getType(id: Int?, hardwareVersion: Int?): DeviceType {
            for (type in DeviceType.entries) {
                val mergerId = type.mergerId
                val merger = MergerUtils.split(mergerId)
                val deviceId: Int = merger.first
                val version: Int = merger.second

                // The id null check comes first because a null id must never match, even though
                // deviceId is always non-null.
                if (id != null && deviceId == id && version == (hardwareVersion ?: 0)) {
                    return type
                }
            }
            return Unknown
        }

        /**
         * Picks one of four results: a wide or tele camera, each with either the fixed 16:9 data
         * or DRACO's own data (1280x960 wide, 2048x1536 tele).
         */
        fun dracoCameraInfo(cameraType: CameraType, force16x9: Boolean): CameraInfo {
            return if (force16x9) {
                if (cameraType == CameraType.Wide) DRACO_IMX_WIDE_CAMERA_INFO else DRACO_IMX_TELE_CAMERA_INFO
            } else {
                if (cameraType == CameraType.Wide) DRACO.getWideCameraInfo() else DRACO.getTeleCameraInfo()
            }
        }
    }

    /**
     * Used by DracoEqModeStatePolicy and isSupportPowerSound. Most other DRACO checks list the
     * same two constants by hand, so a new DRACO variant must be added in each place.
     */
    val isDracoFamily: Boolean
        get() = this == DRACO || this == DRACO_SHO

    /**
     * Feeds getType(id, hardwareVersion), which splits this value back into its two parts.
     */
    val mergerId: Int
        get() = MergerUtils.merge(deviceId, hardwareVersion)

    fun isSupportBatteryInfo() = false

    /**
     * Only DWARF_MINI has its own north and south resources; every other type shares the general
     * pair.
     */
    fun getEqHemisphereInstruction(isNorth: Boolean): Int {
        return if (isNorth) this.eqNorthHemisphereInstruction else this.eqSouthHemisphereInstruction
    }

    fun isSupportAdvancedCpuMode(): Boolean {
        // The when lists every constant and has no else branch, so adding a constant stops
        // compilation until it is placed here. The same holds for every other when without else in
        // this enum.
        return when (this) {
            DWARF_2 -> true
            DWARF_3, DWARF_MINI, DWARF_4, DRACO, DRACO_SHO, Unknown -> false
        }
    }

    fun isSupportAdvancedMtpMode(): Boolean {
        return when (this) {
            DWARF_2 -> true
            DWARF_3, DWARF_MINI, DWARF_4, DRACO, DRACO_SHO, Unknown -> false
        }
    }

    fun isSupportLensDefog(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    fun isSupportAutoCooling(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    /**
     * Only DRACO returns true. DRACO_SHO returns false, unlike the lens-defog and auto-cooling
     * checks.
     */
    fun isSupportSolarNdCommandSwitch(): Boolean {
        return when (this) {
            DRACO -> true
            else -> false
        }
    }

    /**
     * True for DWARF_2 through the CPU and MTP checks, and for DRACO and DRACO_SHO through the
     * defog and cooling checks. False for DWARF_3, DWARF_MINI, DWARF_4 and Unknown.
     */
    fun isSupportAdvancedSettings(): Boolean {
        return isSupportAdvancedCpuMode() ||
            isSupportAdvancedMtpMode() ||
            isSupportLensDefog() ||
            isSupportAutoCooling()
    }

    /**
     * 设备图片资源
     */
    val imgConnectingDevice: Int
        get() {
            // DWARF_4 and Unknown reuse the DWARF_3 image.
            return when (this) {
                DWARF_2 -> DrawableIds2.img_dwarf_ii_connected
                DWARF_3 -> DrawableIds2.img_dwarf_3_connecting
                DWARF_MINI -> DrawableIds2.img_dwarf_bilbo_connecting
                DRACO, DRACO_SHO -> DrawableIds2.img_draco_connecting
                DWARF_4 -> DrawableIds2.img_dwarf_3_connecting
                Unknown -> DrawableIds2.img_dwarf_3_connecting
            }
        }

    /**
     * 首页连接设备图片资源
     */
    val imgHomeConnectedDevice: Int
        get() {
            // DWARF_4 and Unknown reuse the DWARF_3 icon. DWARF_MINI and the DRACO family use img_
            // resources instead of icon_ ones.
            return when (this) {
                DWARF_2 -> DrawableIds2.icon_dwarf_ii_connected
                DWARF_3 -> DrawableIds2.icon_dwarf_3_connected
                DWARF_MINI -> DrawableIds2.img_dwarf_bilbo_connected
                DRACO, DRACO_SHO -> DrawableIds2.img_draco_connected
                DWARF_4 -> DrawableIds2.icon_dwarf_3_connected
                Unknown -> DrawableIds2.icon_dwarf_3_connected
            }
        }

    val activeLottieResId: Int
        get() {
            // DWARF_2, DWARF_4 and Unknown share the DWARF_3 animation.
            return when (this) {
                DWARF_3 -> MiscResourceIds.activate_animation_d3
                DWARF_MINI -> MiscResourceIds.activate_animation_bilbo
                DRACO, DRACO_SHO -> MiscResourceIds.activate_animation_draco
                DWARF_2, DWARF_4, Unknown -> MiscResourceIds.activate_animation_d3
            }
        }

    val unconnectedLottieResId: Int
        get() {
            // The else branch covers DWARF_2, DWARF_3, DWARF_4 and Unknown.
            return when (this) {
                DWARF_MINI -> MiscResourceIds.anim_home_unconnected_bilbo
                DRACO, DRACO_SHO -> MiscResourceIds.anim_home_unconnected_draco
                else -> MiscResourceIds.anim_home_unconnected_dwarf
            }
        }

    /**
     * Nfc 设置使用说明图片
     */
    val imgSettingsNfcTutorial: Int
        get() {
            return when (this) {
                DRACO, DRACO_SHO -> DrawableIds2.img_settings_nfc_tutorial_draco
                DWARF_MINI -> DrawableIds2.img_settings_nfc_tutorial_bilbo
                else -> DrawableIds2.img_settings_nfc_tutorial_d3
            }
        }

    /**
     * Nfc 设置使用说明布局文案
     */
    val contentSettingsNfcTutorial: Int
        get() {
            // Only two texts exist: one for the DRACO family and one for every other type.
            return when (this) {
                DRACO, DRACO_SHO -> StringResourceIds.settings_79
                else -> StringResourceIds.settings_59
            }
        }

    /**
     * Nfc 设置使用说明布局文案
     */
    val errTipsSettingsNfcTutorial: Int
        get() {
            return when (this) {
                DRACO, DRACO_SHO -> StringResourceIds.settings_81
                else -> StringResourceIds.settings_61
            }
        }

    /**
     * 重置密码图片
     */
    val imgSettingsResetPassword: Int
        get() {
            // DWARF_3, DWARF_4 and Unknown fall to the d3 image.
            return when (this) {
                DRACO, DRACO_SHO -> DrawableIds2.img_settings_reset_password_draco
                DWARF_MINI -> DrawableIds2.img_settings_reset_password_mini
                DWARF_2 -> DrawableIds2.img_settings_reset_password_d2
                else -> DrawableIds2.img_settings_reset_password_d3
            }
        }

    /**
     * Station Mode搜索图片
     */
    val imgSettingsStaSearch: Int
        get() {
            return when (this) {
                DRACO, DRACO_SHO -> DrawableIds2.img_settings_sta_searching_draco
                DWARF_MINI -> DrawableIds2.img_settings_sta_searching_mini
                else -> DrawableIds2.img_settings_sta_searching_d3
            }
        }

    /**
     * 设备使用说明
     */
    val imgTutorialGoTo: Int
        get() {
            // The else branch gives DWARF_4 and Unknown the same image as DWARF_3.
            return when (this) {
                DWARF_2 -> DrawableIds2.img_tutorial_goto_2
                DWARF_3 -> DrawableIds2.img_tutorial_goto_3
                DWARF_MINI -> DrawableIds2.img_tutorial_goto_mini
                DRACO, DRACO_SHO -> DrawableIds2.img_tutorial_goto_draco
                else -> DrawableIds2.img_tutorial_goto_3
            }
        }

    /**
     * eq式架设放入
     */
    val imgEqTripod: Int
        get() {
            return when (this) {
                DWARF_MINI -> DrawableIds2.img_bilbo_eq_and_tripod
                else -> DrawableIds2.img_eq_dwarf_and_tripod
            }
        }

    /**
     * 北半球调试
     */
    val eqNorthHemisphereInstruction: Int
        get() = when (this) {
            DWARF_MINI -> MiscResourceIds.video_eq_north_mini
            else -> MiscResourceIds.eq_north_hemisphere_instruction
        }

    /**
     * 南半球调试
     */
    val eqSouthHemisphereInstruction: Int
        get() = when (this) {
            DWARF_MINI -> MiscResourceIds.video_eq_south_mini
            else -> MiscResourceIds.eq_south_hemisphere_instruction
        }

    /**
     * 水印图标
     */
    val waterMaskLogo: Int
        get() {
            return when (this) {
                DWARF_2 -> DrawableIds2.icon_logo_d3_16
                DWARF_3 -> DrawableIds2.icon_logo_d3_16
                DWARF_MINI -> DrawableIds2.icon_logo_mini_16
                DRACO, DRACO_SHO -> DrawableIds2.icon_logo_draco_16
                DWARF_4 -> DrawableIds2.icon_logo_d3_16
                Unknown -> DrawableIds2.icon_logo_d3_16
            }
        }

    /**
     * eq model url
     */
    val eqModelUrl: String
        get() = when (this) {
            // These are bare file names with no path. Only DWARF_MINI gets its own page.
            DWARF_MINI -> "indexBilbo.html"
            else -> "index.html"
        }

    /**
     * dwarf 序编长度
     */
    val deviceNameLength: Int
        get() = when (this) {
            // The DRACO family shares the DWARF_2 length of 21. DWARF_4 and Unknown fall to 19,
            // like DWARF_3.
            DWARF_2 -> 21
            DWARF_3 -> 19
            DRACO, DRACO_SHO -> 21
            DWARF_MINI -> 15
            else -> 19
        }

    fun isSupportWideFocus(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    /**
     * False only for DWARF_4 and Unknown.
     */
    fun isSupportNormalTrack(): Boolean {
        return when (this) {
            DWARF_2 -> true
            DWARF_3 -> true
            DWARF_MINI -> true
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    /**
     * DWARF_3 is the only type that returns true.
     */
    fun isSupportAFC(): Boolean {
        return when (this) {
            DWARF_3 -> true
            else -> false
        }
    }

    /**
     * Matches isSupportNormalTrack except that DWARF_2 returns false here.
     */
    fun isSupportWideNormalTrack(): Boolean {
        return when (this) {
            DWARF_3 -> true
            DWARF_MINI -> true
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    fun isSupportPanoramaManualComposition(): Boolean {
        return when (this) {
            DWARF_3 -> true
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    /**
     * True for every non-DRACO type, including DWARF_2, DWARF_MINI, DWARF_4 and Unknown, for which
     * isSupportPanoramaManualComposition is false.
     */
    fun isShowPanoramaManualCompositionTip(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> false
            else -> true
        }
    }

    fun isSupportPanoramaPostProcess(): Boolean {
        return when (this) {
            DWARF_3 -> true
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    /**
     * Delegates to isSupportPanoramaPostProcess, so changing that method changes this one too.
     */
    fun isSupportPanoramaCreate(): Boolean {
        return isSupportPanoramaPostProcess()
    }

    fun isSupportPowerSound(): Boolean {
        return isDracoFamily
    }

    fun isShowScheduleEqGuide(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> false
            else -> true
        }
    }

    fun isShowSolarSystemZoomSwitch(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> false
            else -> true
        }
    }

    fun isSupportScreenHorizontalCalibration(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    val supportsGuideDebugEntry: Boolean
        get() {
            return when (this) {
                DRACO, DRACO_SHO -> true
                else -> false
            }
        }

    val supportAstronomyFastFocusingTips: Boolean
        get() {
            return when (this) {
                DRACO, DRACO_SHO -> true
                else -> false
            }
        }

    /**
     * False for DWARF_2, DRACO and DRACO_SHO; true for every other type, including Unknown.
     */
    fun isSupportScheduleParams(): Boolean {
        return when (this) {
            DWARF_2, DRACO, DRACO_SHO -> false
            else -> true
        }
    }

    /**
     * AltAz Deep Sky Mosaic mode: supported only by the DRACO family.
     */
    fun isSupportAltAzDeepSkyMosaic(): Boolean {
        return when (this) {
            DRACO, DRACO_SHO -> true
            else -> false
        }
    }

    /**
     * Only DWARF_2 reports an SD card; isSupportNfc and isSupportAutoShutdownSetting exclude that
     * same type.
     */
    val hasSdCard: Boolean
        get() {
            return when (this) {
                DWARF_2 -> true
                else -> false
            }
        }

    fun isSupportNfc(): Boolean {
        return when (this) {
            DWARF_2 -> false
            else -> true
        }
    }

    fun isSupportAutoShutdownSetting(): Boolean {
        return when (this) {
            DWARF_2 -> false
            else -> true
        }
    }

    /**
     * Get the camera information of the wide-angle camera.
     */
    fun getWideCameraInfo(): CameraInfo {
        // DWARF_4 and Unknown copy the DWARF_3 values. The DRACO preview of 1280x960 is 4:3, while
        // the others are 16:9; dracoCameraInfo swaps in 1920x1080 when 16:9 is forced.
        return when (this) {
            DWARF_2 -> CameraInfo(
              fvWidth = 38.9,
              fvHeight = 22.4,
              previewWidth = 1280,
              previewHeight = 720
            )
            DWARF_3 -> CameraInfo(
              fvWidth = 45.06,
              fvHeight = 25.93,
              previewWidth = 1920,
              previewHeight = 1080
            )
            DWARF_MINI -> CameraInfo(
              fvWidth = 42.65,
              fvHeight = 24.45,
              previewWidth = 1920,
              previewHeight = 1080
            )
            DRACO, DRACO_SHO -> CameraInfo(
                fvWidth = 73.2,
                fvHeight = 58.23,
                previewWidth = 1280,
                previewHeight = 960
            )
            DWARF_4 -> CameraInfo(
              fvWidth = 45.06,
              fvHeight = 25.93,
              previewWidth = 1920,
              previewHeight = 1080
            )
            Unknown -> CameraInfo(
                fvWidth = 45.06,
                fvHeight = 25.93,
                previewWidth = 1920,
                previewHeight = 1080
            )
        }
    }

    /**
     * Get the camera information of the tele camera.
     */
    fun getTeleCameraInfo(): CameraInfo {
        // Takes the field-of-view pair from getTeleFovInfo, so the two stay in step, and only the
        // preview size depends on the type.
        val (teleFovWidth, teleFovHeight) = getTeleFovInfo()
        return when (this) {
            // The DRACO family previews at 2048x1536 (4:3). Every other type previews at
            // 1920x1080.
            DRACO, DRACO_SHO -> CameraInfo(
                fvWidth = teleFovWidth,
                fvHeight = teleFovHeight,
                previewWidth = 2048,
                previewHeight = 1536
            )
            else -> CameraInfo(
                fvWidth = teleFovWidth,
                fvHeight = teleFovHeight,
                previewWidth = 1920,
                previewHeight = 1080
            )
        }
    }

    /**
     * These pairs differ from those of getTeleFov; for DWARF_3 this gives (2.95, 1.66) and
     * getTeleFov gives (7.4, 6.0). Callers must pick the one they need.
     */
    fun getTeleFovInfo(): Pair<Double, Double> {
        return when (this) {
            DWARF_2 -> Pair(3.188, 1.794)
            DWARF_3 -> Pair(2.95, 1.66)
            DWARF_MINI -> Pair(2.14, 1.2)
            DRACO, DRACO_SHO -> Pair(1.649, 1.238)
            DWARF_4 -> Pair(2.95, 1.66)
            Unknown -> Pair(2.95, 1.66)
        }
    }

    /**
     * DWARF_4 and Unknown return the DWARF_3 pair.
     */
    fun getTeleFov(): Pair<Double, Double> {
        return when (this) {
            DWARF_2 -> Pair(8.0, 6.5)
            DWARF_3 -> Pair(7.4, 6.0)
            DWARF_MINI -> Pair(5.37, 4.3)
            DRACO, DRACO_SHO -> Pair(4.8, 3.8)
            DWARF_4 -> Pair(7.4, 6.0)
            Unknown -> Pair(7.4, 6.0)
        }
    }

    /**
     * DWARF_2 returns the same pair as its getTeleFov. DWARF_4 and Unknown return the pair that
     * DWARF_3 gets from getTeleFov, not DWARF_3's wide pair.
     */
    fun getWideFov(): Pair<Double, Double> {
        return when (this) {
            DWARF_2 -> Pair(8.0, 6.5)
            DWARF_3 -> Pair(83.43, 51.9)
            DWARF_MINI -> Pair(83.43, 51.9)
            DRACO, DRACO_SHO -> Pair(130.0, 86.5)
            DWARF_4 -> Pair(7.4, 6.0)
            Unknown -> Pair(7.4, 6.0)
        }
    }

    val lightingProfile: LightingCapability
        get() {
            // Splits the types into three groups. DWARF_4 and Unknown report no lighting
            // capability.
            return when (this) {
                DWARF_2, DWARF_3, DWARF_MINI -> LightingCapability.LEGACY_RGB
                DRACO, DRACO_SHO -> LightingCapability.STATEFUL_LIGHTING
                DWARF_4, Unknown -> LightingCapability.NONE
            }
        }
}

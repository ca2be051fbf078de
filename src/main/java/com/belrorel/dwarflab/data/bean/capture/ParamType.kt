/*
 * Lists every capture parameter the app handles, each pairing a numeric id with a sort value, and
 * maps each entry to its icon, display name and tip string resources. Entries in the App-defined
 * group use negative ids and every other entry uses a positive one, so the two sets never overlap.
 * fromInt turns a received id back into an entry through a map built once from entries. The
 * predicate methods group entries for auto-set, resolution or frame rate, and stacking rules.
 * tipResId picks the AUTO_SET tip from shooting mode, device, technique and camera.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import unnamed.DrawableIds
import unnamed.StringResourceIds

/**
 * 统一的软件参数类型，包含 Android 端 App 自定义的参数
 *
 * 参数名称的可读字符的资源 ID [nameResId] 和对应的信息图标的资源 [iconResId] 资源 ID 。
 */
enum class ParamType(
    val id: Int,
    val sort: Int
) {
    // 曝光与增益、白平衡
    EXP(0x1, 3),
    GAIN(0x2, 4),
    WB(0x3, 5),

    // 画面增强：对比度、饱和度、锐化、亮度、色彩
    BRIGHTNESS(0x4, 6),
    CONTRAST(0x5, 7),
    SATURATION(0x6, 9),
    HUE(0x7, 8),
    SHARPNESS(0x8, 10),

    // 画面预览控制
    CROP_RATIO(0x9, -1),              // 预览裁剪比例
    PREVIEW_TYPE(0xA, -1),            // 预览类型
    PREVIEW_QUALITY(0xB, 11),         // 预览质量

    VIDEO_ENCODE_TYPE(0xC, -1),       // 视频编码格式
    // 滤镜、图像格式与堆栈
    FILTER_TYPE(0xD, 2),              // 滤镜类型
    PHOTO_FORMAT(0xE, -1),            // 图像格式
    STACK_FORMAT(0xF, -1),            // 堆栈格式
    /**
     * sort is not unique: STACK_COUNT and STACK_MOSAIC_COUNT both use 12, the ND, HDR and ratio
     * entries all use 1, several app entries use 0, and many use -1, so ordering by sort alone
     * leaves ties.
     */
    STACK_COUNT(0x10, 12),            // 堆栈数量
    STACK_MOSAIC_COUNT(0x11, 12),     // 堆栈马赛克数量

    PHOTO_DISPLAY_SOURCE(0x12, -1),   // 照片显示源
    PHOTO_BINNING(0x13, -1),          // 照片合并
    BURST_PHOTO_FORMAT(0x14, -1),     // 连拍照片格式
    BURST_COUNT(0x15, -1),            // 连拍照片数
    BURST_INTERVAL_TIME(0x16, -1),    // 连拍照片间隔时间

    // 录像格式、延时录像格式、延时录像设置相关
    VIDEO_FORMAT(0x17, -1),
    TIMELAPSE_VIDEO_FORMAT(0x18, -1),
    TIMELAPSE_INTERVAL_TIME(0x19, -1), // 拍摄时间间隔
    TIMELAPSE_TOTAL_TIME(0x1A, -1),    // 拍摄总时间

    // 全景摄影模式下的拍照格式
    PANO_PHOTO_FORMAT(0x1B, -1),

    // 全景行数、列数
    PANO_ROW(0x1C, -1),
    PANO_COL(0x1D, -1),

    // 通用参数，单帧分辨率、帧率、延时拍摄帧率
    RESOLUTION(0x1E, -1),          // 分辨率
    FRAMERATE(0x1F, -1),           // 帧率
    FRAMERATE_RESOLUTION(0x20, -1), // 帧率分辨率
    TL_FRAMERATE(0x21, -1),        // 延时拍摄帧率
    REALTIME_AUTO_FOCUS(0x22, -1), // 实时自动对焦
    // 星轨视频模式下的几个参数
    STARTRAIL_VIDEO_MODE(0x23, -1),
    STARTRAIL_TOTAL_TIME(0x24, -1),   // 总拍摄时间
    SAVE_SINGLE_IMAGE(0x25, -1),     // 是否保存实时单帧

    // ND滤镜和HDR开关
    ND_FILTER(0x26, 1),
    /**
     * The id jumps from 0x26 to 0x28, so fromInt(0x27) matches no entry and returns UNKNOWN.
     */
    HDR_SWITCH(0x28, 1),

    STACK_SO_RATIO(0x29, 1),
    STACK_HO_RATIO(0x2A, 1),

    // 自动校准
    AUTO_CALIBRATION(0x64, -1),
    DISABLE_HOST_SLAVE(0x65, -1),
    AUTO_CALIBRATION_WIDE_RECT(0x68, -1),

    // App 自定义的参数
    UNKNOWN(-1, -1),
    /**
     * Negative ids start here; fromInt(-2) gives AUTO_SET, and fromInt(-1) gives UNKNOWN, the same
     * result as an id with no match.
     */
    AUTO_SET(-2, 0),
    TIP(-3, -1),
    UPDATE_AF_POSITION(-4, 0),

    // 构图线
    GRID_LINE(-5, 0),

    // 快捷设置
    QUICK_SET(-6, 0);

    /**
     * Only the listed types have their own icon; every other entry, such as HDR_SWITCH, GRID_LINE
     * or UNKNOWN, falls to the shared else icon.
     */
    fun getIconResId() = when (this) {
        EXP -> DrawableIds.icon_function_general_parameter_shutter           // 快门速度
        GAIN -> DrawableIds.icon_function_general_parameter_gain             // 增益
        WB -> DrawableIds.icon_function_general_parameter_wb                 // 白平衡
        BRIGHTNESS -> DrawableIds.icon_function_general_parameter_brightness // 亮度
        CONTRAST -> DrawableIds.icon_function_general_parameter_contrast     // 对比度

        SATURATION -> DrawableIds.icon_function_general_parameter_saturation // 饱和度
        HUE -> DrawableIds.icon_function_general_parameter_hue               // 色调
        SHARPNESS -> DrawableIds.icon_function_general_parameter_sharpen     // 锐化

        PREVIEW_QUALITY -> DrawableIds.icon_function_general_parameter_preview

        FILTER_TYPE -> DrawableIds.icon_function_general_parameter_filter   // 滤镜
        STACK_COUNT,  // 堆栈数量
        STACK_MOSAIC_COUNT,
        BURST_COUNT
         -> DrawableIds.icon_function_general_parameter_astro_current

        // ND_FILTER reuses the FILTER_TYPE icon, so the two look the same in the UI.
        ND_FILTER
         -> DrawableIds.icon_function_general_parameter_filter

        QUICK_SET -> DrawableIds.icon_function_astro_dark

        else -> DrawableIds.icon_function_general_param_brightness
    }

    /**
     * 参数类型自身名称的字符串资源 ID
     */
    val nameResId: Int get() = when (this) {
        EXP -> StringResourceIds.camera_parameter_5
        GAIN -> StringResourceIds.camera_parameter_6

        WB -> StringResourceIds.camera_parameter_15
        BRIGHTNESS -> StringResourceIds.camera_parameter_14
        CONTRAST -> StringResourceIds.camera_parameter_10
        SATURATION -> StringResourceIds.camera_parameter_11
        HUE -> StringResourceIds.camera_parameter_12
        SHARPNESS -> StringResourceIds.camera_parameter_13

        PREVIEW_QUALITY -> StringResourceIds.camera_parameter_16
        FILTER_TYPE -> StringResourceIds.camera_parameter_25
        // PHOTO_FORMAT, BURST_PHOTO_FORMAT and PANO_PHOTO_FORMAT all resolve to the same string,
        // as do the three total-time and interval pairs further down.
        PHOTO_FORMAT -> StringResourceIds.camera_astro_58
        STACK_FORMAT -> StringResourceIds.camera_general_187
        STACK_COUNT -> StringResourceIds.camera_astro_57
        STACK_MOSAIC_COUNT -> StringResourceIds.camera_astro_246
        PHOTO_DISPLAY_SOURCE -> StringResourceIds.camera_astro_59

        PHOTO_BINNING -> StringResourceIds.camera_general_183
        BURST_PHOTO_FORMAT -> StringResourceIds.camera_astro_58
        BURST_COUNT -> StringResourceIds.camera_astro_57
        BURST_INTERVAL_TIME -> StringResourceIds.camera_timelapse_1

        VIDEO_FORMAT -> StringResourceIds.camera_general_188
        TIMELAPSE_VIDEO_FORMAT -> StringResourceIds.camera_general_188
        TIMELAPSE_INTERVAL_TIME -> StringResourceIds.camera_timelapse_1
        TIMELAPSE_TOTAL_TIME -> StringResourceIds.camera_timelapse_2

        RESOLUTION -> StringResourceIds.camera_video_1
        FRAMERATE -> StringResourceIds.camera_video_2
        TL_FRAMERATE -> StringResourceIds.camera_video_2

        AUTO_SET -> StringResourceIds.camera_parameter_32
        AUTO_CALIBRATION -> StringResourceIds.camera_astro_3
        UPDATE_AF_POSITION -> StringResourceIds.camera_astro_232

        STARTRAIL_VIDEO_MODE -> StringResourceIds.camera_astro_366
        STARTRAIL_TOTAL_TIME -> StringResourceIds.camera_timelapse_2
        SAVE_SINGLE_IMAGE -> StringResourceIds.camera_astro_371
        AUTO_CALIBRATION_WIDE_RECT -> StringResourceIds.camera_general_200
        GRID_LINE -> StringResourceIds.camera_pano_62
        QUICK_SET -> StringResourceIds.camera_astro_331
        ND_FILTER -> StringResourceIds.camera_parameter_35
        HDR_SWITCH -> StringResourceIds.camera_astro_544
        STACK_SO_RATIO -> StringResourceIds.camera_general_211
        STACK_HO_RATIO -> StringResourceIds.camera_general_210

        // These types have no name of their own and share the template string. This when has no
        // else, so it stays exhaustive: adding an entry will not compile until it gets a branch
        // here.
        FRAMERATE_RESOLUTION,
        CROP_RATIO,
        PREVIEW_TYPE,
        VIDEO_ENCODE_TYPE,
        DISABLE_HOST_SLAVE,
        REALTIME_AUTO_FOCUS,
        TIP,
        UNKNOWN -> StringResourceIds.template_5

        PANO_ROW -> StringResourceIds.camera_pano_3
        PANO_COL -> StringResourceIds.camera_pano_2
        PANO_PHOTO_FORMAT -> StringResourceIds.camera_astro_58
    }

    /**
     * True for exactly six entries: exposure, gain, filter type, both stack counts and QUICK_SET.
     */
    fun isAutoSetRelated() =
        this == EXP || this == GAIN || this == FILTER_TYPE || this == STACK_COUNT || this == STACK_MOSAIC_COUNT || this == ParamType.QUICK_SET

    /**
     * Covers all four resolution and frame rate entries, including the combined
     * FRAMERATE_RESOLUTION and the timelapse TL_FRAMERATE.
     */
    fun isResolutionOrFrameRate() =
        this == RESOLUTION || this == FRAMERATE || this == FRAMERATE_RESOLUTION || this == TL_FRAMERATE

    // 堆栈拍摄下，白平衡、亮度、对比度、饱和度、色调、锐化不可调
    fun isSettableInStackingTech() = this != WB && this != BRIGHTNESS && this != CONTRAST &&
            this != SATURATION && this != HUE && this != SHARPNESS

    /**
     * tipResId also has texts for ND_FILTER and HDR_SWITCH, which this check leaves out.
     */
    fun isShowTip() = this == AUTO_SET || this == STARTRAIL_VIDEO_MODE || this == SAVE_SINGLE_IMAGE || this == GRID_LINE

    /**
     * Every argument has a default, so tipResId() with no arguments works; for AUTO_SET it then
     * matches no special case and returns camera_parameter_34.
     */
    fun tipResId(
        shootingModeType: ShootingModeType? = ShootingModeType.UNKNOWN,
        deviceId: Int? = null,
        shootingTech: ShootingTech = ShootingTech.UNKNOWN,
        cameraType: CameraType? = null
    ) = when (this) {
        // Each branch tests a different shooting mode (DSO, STAR_TRAIL, MILKY_WAY), so at most one
        // can match. A Draco-family device in DSO mode with the Tele camera gets camera_astro_543;
        // the same device with cameraType null gets the default.
        AUTO_SET ->
            if (DeviceType.getType(deviceId).isDracoFamily && shootingModeType == ShootingModeType.DSO && cameraType == CameraType.Tele)
                StringResourceIds.camera_astro_543
            else if (shootingModeType == ShootingModeType.STAR_TRAIL)
                // In star-trail mode, DWARF_MINI gets its own text (camera_astro_381), and every
                // other device type gets camera_astro_368.
                if (DeviceType.getType(deviceId) == DeviceType.DWARF_MINI)
                    StringResourceIds.camera_astro_381
                else
                    StringResourceIds.camera_astro_368
            else if (shootingModeType == ShootingModeType.MILKY_WAY && shootingTech == ShootingTech.TIMELAPSE)
                // Milky Way mode gets this text only with the TIMELAPSE technique; any other
                // technique in that mode falls to camera_parameter_34.
                StringResourceIds.camera_astro_468
            else
                StringResourceIds.camera_parameter_34
        STARTRAIL_VIDEO_MODE -> StringResourceIds.camera_astro_366
        SAVE_SINGLE_IMAGE -> StringResourceIds.camera_astro_367
        GRID_LINE -> StringResourceIds.camera_pano_63
        // ND_FILTER and HDR_SWITCH return their own tip strings.
        ND_FILTER -> StringResourceIds.camera_astro_472
        HDR_SWITCH -> StringResourceIds.camera_astro_545
        else -> StringResourceIds.template_5
    }

    companion object {
        /**
         * Built once when the class loads; the shown ids are unique, so each id maps to exactly
         * one entry.
         */
        private val map = entries.associateBy(ParamType::id)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}

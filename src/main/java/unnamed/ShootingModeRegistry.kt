/*
 * Maps instruction strings to on-screen controls and capture modes for the shooting page.
 * UiElement ties each control to a display name, a view id from ResourceIds and a description,
 * while CaptureMode ties each mode to a display name and the instruction string it answers to. The
 * buttons map resolves control instructions to UiElement entries, and the modes map resolves mode
 * instructions to CaptureMode entries. findMode reads only the modes map, whereas
 * isModeInstruction judges by prefix alone, so the two can disagree on the same string.
 */
package unnamed

/**
 * 拍摄模式注册表
 * 所有拍摄模式、UI 元素和操作指令的统一管理
 */
object ShootingModeRegistry {

    /**
     * 所有可操作的 UI 元素
     */
    enum class UiElement(
        val displayName: String,
        val viewId: Int,
        val description: String
    ) {
        BACK_BUTTON("返回", ResourceIds.iv_photography_cancel, "退出拍摄页面"),
        PIP_BUTTON("小窗预览", ResourceIds.iv_photography_pip, "开关画中画功能，点击可切换镜头"),
        MORE_FEATURE_BUTTON("更多功能设置", ResourceIds.iv_photography_more_feature_set, "打开更多功能设置菜单"),
        ALBUM_BUTTON("打开相册", ResourceIds.iv_open_album, "查看照片和视频"),
        /**
         * Target of the shooting_hide_ui instruction in buttons, so hiding the UI resolves to this
         * clear-all control.
         */
        CLEAR_ALL_BUTTON("清除所有", ResourceIds.ivClearAll, "清除预览"),

        FOCUS_BUTTON("对焦", ResourceIds.btn_focus_view_capture_right_panel, "打开对焦控制"),
        PARAMETER_BUTTON("参数调整", ResourceIds.btn_parameter_view_capture_right_panel, "打开参数设置"),
        CAPTURE_BUTTON("拍摄按钮", ResourceIds.item_main_capture_button_view, "执行拍摄操作"),

        // === 技术栏 ===
        TECHNIQUE_BAR("技术栏", ResourceIds.technique_bar, "显示当前拍摄模式和参数"),
        /**
         * Target of switch_mode in buttons.
         */
        TECHNIQUE_ICON("技术图标", ResourceIds.ivTechnique, "点击打开模式选择弹窗"),
        /**
         * Resolved from mode_deep_sky_track in buttons, although that same string is also the
         * serverInstruction of MODE_DEEP_SKY_TRACK.
         */
        ATLAS_BUTTON("星图", ResourceIds.tv_atlas, "跳转到星图页面"),
        /**
         * Both mode_solar_track and mode_solar_cancel_track resolve to this one entry, so the
         * element alone does not tell which of the two was requested.
         */
        SCENE_ICON("场景模式图标", ResourceIds.ivScene, "点击触发跟踪功能"),

        // === 视图控制 ===
        JOYSTICK("虚拟摇杆", ResourceIds.dpad_joystick_view, "控制设备移动"),
        ZOOM_LENS_PANEL("变焦镜头面板", ResourceIds.zoom_lens_panel, "调整镜头焦距"),
        PARAMETER_INDICATOR_BAR("参数指示器", ResourceIds.parameter_indicator_bar, "显示当前参数"),
        DEVICE_INDICATOR_BAR("设备指示器", ResourceIds.device_indicator_bar, "显示设备状态"),
        /**
         * Resolved from mode_deep_sky_curve, which has no CaptureMode entry.
         */
        RGB_CURVE_PANEL("RGB曲线", ResourceIds.rGBContainerLayout, "曲线调整面板"),

        // === 小窗预览画面 ===
        WIDE_ANGLE_PREVIEW("小窗预览画面", ResourceIds.item_wide_angle_preview_layout_photography, "广角镜头预览，点击可切换镜头");

        companion object
    }

    /**
     * 所有拍摄模式
     */
    enum class CaptureMode(
        val displayName: String,
        val serverInstruction: String,
        val description: String
    ) {
        // === 日常模式 ===
        MODE_GENERAL("日常模式", "mode_general_enter", "日常拍摄模式"),
        MODE_GENERAL_TRACK("普通跟踪", "mode_general_track", "普通跟踪模式"),
        MODE_GENERAL_TIMELAPSE("延时摄影", "mode_general_timelapse", "延时摄影模式"),
        MODE_GENERAL_VIDEO("录像", "mode_general_video", "录像模式"),
        /**
         * Also the result for mode_solar_photo. Likewise the video, burst and timelapse entries
         * take the matching mode_solar_ keys, so findMode returns a general mode for those solar
         * instructions.
         */
        MODE_GENERAL_PHOTO("拍照", "mode_general_photo", "拍照模式"),
        MODE_GENERAL_BURST("连拍", "mode_general_burst", "连拍模式"),

        // === 深空模式 ===
        MODE_DEEP_SKY("深空模式", "mode_deep_sky_enter", "深空天文模式"),
        MODE_DEEP_SKY_EQ("赤道仪模式", "mode_deep_sky_eq", "赤道仪模式"),
        MODE_DEEP_SKY_DARK("暗场", "mode_deep_sky_dark", "暗场拍摄"),
        /**
         * Its serverInstruction is not a key in modes, so findMode returns null for it; the string
         * resolves only through buttons.
         */
        MODE_DEEP_SKY_TRACK("天文目标跟踪", "mode_deep_sky_track", "天文目标跟踪"),

        // === 太阳系模式 ===
        MODE_SOLAR("太阳系模式", "mode_solar_enter", "太阳系拍摄模式"),
        /**
         * Neither this instruction nor the cancel one below is a key in modes, so both reach the
         * UI only through buttons, as SCENE_ICON.
         */
        MODE_SOLAR_TRACK("太阳系跟踪", "mode_solar_track", "太阳系跟踪"),
        MODE_SOLAR_CANCEL_TRACK("取消跟踪", "mode_solar_cancel_track", "取消太阳系跟踪"),

        // === 其他模式 ===
        MODE_AUTO_CAPTURE("自动跟拍", "mode_auto_capture_enter", "自动跟拍模式"),
        MODE_STAR_TRAILS("星轨模式", "mode_star_trails_enter", "星轨拍摄模式"),
        MODE_MILKY_WAY("银河模式", "mode_milky_way_enter", "银河拍摄模式");

        companion object
    }

    // 按钮指令映射
    val buttons = mapOf(
        "shooting_focus" to UiElement.FOCUS_BUTTON,
        "shooting_params" to UiElement.PARAMETER_BUTTON,
        "shooting_button" to UiElement.CAPTURE_BUTTON,
        "shooting_joystick" to UiElement.JOYSTICK,
        "shooting_hide_ui" to UiElement.CLEAR_ALL_BUTTON,
        "shooting_switch_lens" to UiElement.WIDE_ANGLE_PREVIEW,
        "shooting_pip" to UiElement.PIP_BUTTON,
        "switch_mode" to UiElement.TECHNIQUE_ICON,
        "mode_deep_sky_track" to UiElement.ATLAS_BUTTON,
        "mode_deep_sky_curve" to UiElement.RGB_CURVE_PANEL,
        "mode_solar_track" to UiElement.SCENE_ICON,
        "mode_solar_cancel_track" to UiElement.SCENE_ICON
    )

    // 模式指令映射
    val modes = mapOf(
        // 日常模式
        "mode_general_enter" to CaptureMode.MODE_GENERAL,
        "mode_general_track" to CaptureMode.MODE_GENERAL_TRACK,
        "mode_general_timelapse" to CaptureMode.MODE_GENERAL_TIMELAPSE,
        "mode_general_video" to CaptureMode.MODE_GENERAL_VIDEO,
        "mode_general_photo" to CaptureMode.MODE_GENERAL_PHOTO,
        "mode_general_burst" to CaptureMode.MODE_GENERAL_BURST,
        // 深空模式
        "mode_deep_sky_enter" to CaptureMode.MODE_DEEP_SKY,
        "mode_deep_sky_eq" to CaptureMode.MODE_DEEP_SKY_EQ,
        "mode_deep_sky_dark" to CaptureMode.MODE_DEEP_SKY_DARK,
        // 太阳系模式
        "mode_solar_enter" to CaptureMode.MODE_SOLAR,
        "mode_solar_photo" to CaptureMode.MODE_GENERAL_PHOTO,
        "mode_solar_video" to CaptureMode.MODE_GENERAL_VIDEO,
        "mode_solar_burst" to CaptureMode.MODE_GENERAL_BURST,
        "mode_solar_timelapse" to CaptureMode.MODE_GENERAL_TIMELAPSE,
        // 其他模式
        "mode_auto_capture_enter" to CaptureMode.MODE_AUTO_CAPTURE,
        "mode_auto_capture_type" to CaptureMode.MODE_AUTO_CAPTURE,
        "mode_star_trails_enter" to CaptureMode.MODE_STAR_TRAILS,
        "mode_milky_way_enter" to CaptureMode.MODE_MILKY_WAY
    )

    /**
     * Exact, case-sensitive key lookup in modes only, returning null for unknown strings and for
     * keys held only in buttons, such as mode_solar_track.
     */
    fun findMode(instruction: String): CaptureMode? = modes[instruction]

    fun isModeInstruction(instruction: String): Boolean {
        // Prefix test only. mode_deep_sky_curve and mode_deep_sky_track return true here even
        // though findMode gives null for both, and an unlisted mode_general_xyz also returns true.
        // switch_mode, shooting_pip and the empty string return false.
        return instruction.startsWith("mode_general_")
            || instruction.startsWith("mode_deep_sky_")
            || instruction.startsWith("mode_solar_")
            || instruction.startsWith("mode_auto_capture_")
            || instruction.startsWith("mode_star_trails_")
            || instruction.startsWith("mode_milky_way_")
    }
}

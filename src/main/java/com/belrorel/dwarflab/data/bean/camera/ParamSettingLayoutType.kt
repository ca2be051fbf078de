package com.belrorel.dwarflab.data.bean.camera

/**
 * 相机参数 UI 显示类型
 */
enum class ParamSettingLayoutType {
    /**
     * The entry order also fixes the ordinals, so new types go at the end.
     */
    Unknown, // 未知
    Preset, // 参数预设
    Gear, // 档位选择
    Slider, // 滑竿选择
    Radio,
    WhiteBalance, // 白平衡
    AutoSet, // 一键校准
    DarkField, // 暗场校准
    Select, // radio select
    AutoCalibration, // auto calibration
    AutoCalibrationWideRect, // auto calibration wide rect
    UpdateAutoFocusPosition, // update auto focus position
    Switch, // 开关
    QuickParams, // 快捷参数设置
    GridLine,
    Tip,
}

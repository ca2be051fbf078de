/*
 * Lists the rows of the device settings screen and derives from each constant its label, optional
 * tip, title highlight and display style.
 */
package com.belrorel.dwarflab.entity

import androidx.annotation.StringRes

import unnamed.StringResourceIds

/**
 * The tip defaults to 0 when none is given; only ElectronicLimit and AutoShutdown pass one.
 */
enum class MyDeviceSettingType(@param:StringRes val nameResId: Int, @param:StringRes val tipResId: Int = 0) {
    DeviceType(StringResourceIds.settings_my_device_3),
    MacAddress(StringResourceIds.settings_my_device_4),
    SerialNumber(StringResourceIds.settings_my_device_28),
    Storage(StringResourceIds.settings_my_device_5),
    ImageCorrection(StringResourceIds.camera_astro_312),
    ElectronicLimit(StringResourceIds.settings_my_device_26, StringResourceIds.settings_my_device_27),
    DeviceName(StringResourceIds.settings_my_device_6),
    DevicePassword(StringResourceIds.settings_my_device_7),
    ResetDeviceNameAndPwd(StringResourceIds.settings_my_device_10),
    NFCSetting(StringResourceIds.settings_64),
    IPAddress(StringResourceIds.settings_my_device_11),
    Activate(StringResourceIds.settings_43),
    FirmwareVersion(StringResourceIds.settings_my_device_12),
    FirmwareUpgrade(StringResourceIds.settings_my_device_13),
    Battery(StringResourceIds.settings_103),
    BatteryHealth(StringResourceIds.settings_104),
    BatteryCycleCount(StringResourceIds.settings_105),
    LightSetting(StringResourceIds.home_10),
    PowerSound(StringResourceIds.settings_129),
    AutoShutdown(StringResourceIds.settings_77, StringResourceIds.settings_78),
    Reboot(StringResourceIds.settings_my_device_14),
    ShutDown(StringResourceIds.settings_my_device_15),
    ScreenHorizontalCalibration(StringResourceIds.settings_115)
    ;

    /**
     * True for the same three action rows that get SettingDisplayType.None, so highlighted titles
     * never show a value, arrow or switch.
     */
    val titleHighlight: Boolean
        get() {
            return when (this) {
                ResetDeviceNameAndPwd, Reboot, ShutDown -> true
                else -> {
                    false
                }
            }

        }

    /**
     * The when has no else branch and covers all 23 constants, so adding a constant without
     * assigning it a group here stops compilation.
     */
    val displayType: SettingDisplayType
        get() {
            return when (this) {
                ResetDeviceNameAndPwd, Reboot, ShutDown -> {
                    SettingDisplayType.None
                }

                Storage, DeviceName, DevicePassword, Activate -> {
                    SettingDisplayType.ContentArrow
                }

                LightSetting, FirmwareUpgrade, NFCSetting, ImageCorrection, Battery, ScreenHorizontalCalibration -> {
                    SettingDisplayType.Arrow
                }

                DeviceType, MacAddress, SerialNumber, IPAddress, FirmwareVersion, BatteryHealth, BatteryCycleCount -> {
                    SettingDisplayType.Content
                }

                // PowerSound is shown as a switch with a tip, yet its tipResId is the default 0.
                AutoShutdown, PowerSound, ElectronicLimit -> {
                    SettingDisplayType.SwitchTip
                }
            }
        }
}

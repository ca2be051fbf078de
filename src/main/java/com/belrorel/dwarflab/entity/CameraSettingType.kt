/*
 * Lists the camera settings entries in declaration order, each with a string resource for its
 * name. It also derives how each entry is displayed and whether its title is highlighted.
 */
package com.belrorel.dwarflab.entity

import com.belrorel.dwarflab.R

enum class CameraSettingType(val nameResId: Int) {

    General(R.string.text_camera_settings_general),

    Storage(R.string.text_storage),

    Location(R.string.text_location),

    SystemSetting(R.string.text_camera_settings_system_setting),

    MTPMode(R.string.text_mtp_mode),

    FirmwareVersion(R.string.text_firmware_version),

    FirmwareUpgrade(R.string.text_firmware_upgrade),

    PowerManagement(R.string.text_camera_settings_power_management),

    Restart(R.string.text_restart),

    ShutDown(R.string.text_shut_down);

    /**
     * The when names every constant and has no else, so a new constant fails to compile until it
     * is mapped; for example, FirmwareVersion shows content text and MTPMode shows a switch.
     */
    val displayType: SettingDisplayType
        get() = when (this) {
            General, SystemSetting, PowerManagement -> SettingDisplayType.GroupTitle
            Restart, ShutDown -> SettingDisplayType.None
            Storage, Location, FirmwareUpgrade -> SettingDisplayType.Arrow
            FirmwareVersion -> SettingDisplayType.Content
            MTPMode -> SettingDisplayType.Switch
        }

    /**
     * Only Restart and ShutDown are highlighted, and they are also the two entries with display
     * type None.
     */
    val titleHighlight: Boolean
        get() = when (this) {
            Restart, ShutDown -> true
            else -> false
        }
}

/*
 * Names which firmware image a task targets; FirmwareUpgradeTask turns it into a numeric file
 * type.
 */
package com.belrorel.dwarflab.data.bean.firmware

/** 固件类型：主版 / 副版 */
enum class FirmwareType {
    MAIN,
    SUB
}

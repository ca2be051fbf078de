/*
 * Lists the module identifiers; declaration order sets each ordinal, with MODULE_NONE at 0, so
 * inserting or reordering entries shifts every later ordinal.
 */
package com.belrorel.dwarflab.data.bean.ws

enum class WsModuleId {
    MODULE_NONE,
    MODULE_CAMERA_TELE,
    MODULE_CAMERA_WIDE,
    MODULE_ASTRO,
    MODULE_SYSTEM,
    MODULE_RGB_POWER,
    MODULE_MOTOR,
    MODULE_TRACK,
    MODULE_FOCUS,
    MODULE_NOTIFY,
    MODULE_PANORAMA,
    MODULE_ITIPS,
    MODULE_FACTORY_TEST,
    MODULE_SHOOTING_SCHEDULE,
    MODULE_TASK_CENTER,
    MODULE_PARAM,
    MODULE_VOICE_ASSISTANT,
    MODULE_CAMERA_GUIDE,
    MODULE_DEVICE
}

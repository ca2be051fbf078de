/*
 * Lists the kinds of target that sentry tracking can lock onto, keyed by an integer type code, and
 * maps each kind to its icon, prompt strings and display order. The companion turns codes into
 * kinds and picks which kinds a device offers: DWARF_2 gets bird and UFO, DRACO and DRACO_SHO get
 * every common kind except UFO, and any other device gets all seven common kinds.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.data.bean.camera.DeviceType
import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class SentryObjectType(val type: Int) {
    // 未知
    UNKNOWN(0),

    // 鸟类
    BIRD(2),

    // UFO
    UFO(1),

    // 人
    PERSON(3),

    // 动物
    ANIMAL(4),

    // 陆地载体
    VEHICLE(5),

    // 飞行
    FLYING(6),

    // 水面载体
    BOAT(7);

    val iconResId: Int
        get() = when (this) {
            BIRD -> DrawableIds2.icon_function_track_bird
            UFO -> DrawableIds2.icon_function_track_ufo
            PERSON -> DrawableIds2.icon_function_track_people
            ANIMAL -> DrawableIds2.icon_function_track_dog
            VEHICLE -> DrawableIds2.icon_function_track_car
            FLYING -> DrawableIds2.icon_function_track_airplane
            BOAT -> DrawableIds2.icon_function_track_ship
            // UNKNOWN reuses the bird icon, just as trackingTipsResId reuses the bird tip for it.
            UNKNOWN -> DrawableIds2.icon_function_track_bird
        }

    /**
     * UFO has its own init message; every other kind, UNKNOWN included, shares the other message.
     */
    fun getInitMsgResId(): Int {
        return when (this) {
            UFO -> StringResourceIds.camera_general_102
            else -> StringResourceIds.camera_general_101
        }
    }

    /**
     * Display order differs from the type code: BIRD sorts first (1) although its code is 2, and
     * UFO sorts second (2) although its code is 1.
     */
    val sortIndex: Int
        get() = when (this) {
            BIRD -> 1
            UFO -> 2
            PERSON -> 3
            ANIMAL -> 4
            VEHICLE -> 5
            FLYING -> 6
            BOAT -> 7
            UNKNOWN -> 0
        }

    val trackingTipsResId: Int
        get() = when (this) {
            BIRD -> StringResourceIds.camera_autocapture_7
            UFO -> StringResourceIds.camera_autocapture_15
            PERSON -> StringResourceIds.camera_autocapture_33
            ANIMAL -> StringResourceIds.camera_autocapture_34
            VEHICLE -> StringResourceIds.camera_autocapture_35
            FLYING -> StringResourceIds.camera_autocapture_36
            BOAT -> StringResourceIds.camera_autocapture_37
            UNKNOWN -> StringResourceIds.camera_autocapture_7
        }

    val isShowAutoHandIcon: Boolean
        get() = this == UFO

    companion object {
        /**
         * Type codes are unique, so each key maps to one constant; fromInt returns UNKNOWN for any
         * code not listed, for example 9.
         */
        private val map = entries.associateBy { it.type }

        fun fromInt(type: Int): SentryObjectType {
            return map[type] ?: UNKNOWN
        }

        /**
         * 通用的所有目标类型
         */
        fun getCommonObjectTypes(): List<SentryObjectType> {
            // Leaves out UNKNOWN and gives the kinds in sortIndex order, building a new list on
            // each call.
            return listOf(
                BIRD,
                UFO,
                PERSON,
                ANIMAL,
                VEHICLE,
                FLYING,
                BOAT
            )
        }

        fun getDracoObjectTypes(): List<SentryObjectType> {
            // Gives six kinds in the same order as the common list, with only UFO removed.
            return getCommonObjectTypes().filter { it != UFO }
        }

        fun getDwarf2ObjectTypes(): List<SentryObjectType> {
            return listOf(
                BIRD,
                UFO
            )
        }

        /**
         * Any device type not named here falls through to the full common list.
         */
        fun getObjectTypes(deviceType: DeviceType): List<SentryObjectType> {
            return when (deviceType) {
                DeviceType.DWARF_2 -> getDwarf2ObjectTypes()
                DeviceType.DRACO, DeviceType.DRACO_SHO -> getDracoObjectTypes()
                else -> getCommonObjectTypes()
            }
        }
    }
}

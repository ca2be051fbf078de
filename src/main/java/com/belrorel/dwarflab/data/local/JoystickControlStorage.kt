/*
 * Keyed storage for joystick settings: ints read with a caller default, strings returned as
 * nullable.
 */
package com.belrorel.dwarflab.data.local

/**
 * 摇杆控制配置的持久化存储。
 */
interface JoystickControlStorage {

    fun getInt(key: String, default: Int): Int
    fun putInt(key: String, value: Int)

    fun decodeString(key: String): String?
    fun encodeString(key: String, value: String)
}

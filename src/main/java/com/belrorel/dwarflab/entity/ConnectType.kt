/*
 * Lists connection modes by integer code and maps each mode to its title and tip string resources.
 * It also reads the preferred mode through ConnectionManager on every access and converts that
 * integer with fromInt.
 */
package com.belrorel.dwarflab.entity

import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.StringResourceIds

enum class ConnectType(val value: Int) {
    /**自动*/
    AUTO(0),
    /**Station*/
    STA(1),
    /**AP*/
    AP(2)
    ;

    val tipResId: Int get() = when(this) {
        AUTO -> StringResourceIds.settings_connection_19
        STA -> StringResourceIds.settings_connection_20
        AP -> StringResourceIds.settings_connection_21
    }

    val titleResId: Int get() = when(this) {
        AUTO -> StringResourceIds.settings_connection_14
        STA -> StringResourceIds.settings_connection_15
        AP -> StringResourceIds.settings_connection_16
    }

    companion object {
        private const val TAG = "ConnectType"

        /**
         * Unknown codes fall back to AUTO, so fromInt(5) returns AUTO.
         */
        fun fromInt(v: Int) = ConnectType.entries.find{ it.value == v } ?: AUTO

        /**
         * Renames the JVM getter so it does not clash with the getPreferredConnectType() function
         * below.
         */
        @get:JvmName("preferredConnectTypeValue")
        val preferredConnectType: ConnectType get() = fromInt(ConnectionManager.getPreferredConnectType())

        fun getPreferredConnectType(): ConnectType = preferredConnectType
    }
}

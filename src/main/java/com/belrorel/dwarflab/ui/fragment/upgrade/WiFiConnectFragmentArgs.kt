/*
 * Reads the dialog's navigation arguments from a Bundle: ssid and psd are required non-null
 * strings, and isStaMode is an optional boolean that defaults to false.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class WiFiConnectFragmentArgs(
    val ssid: String,
    val psd: String,
    val isStaMode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WiFiConnectFragmentArgs {
            // Set before any read so that values in the bundle deserialize with this class's
            // loader.
            bundle.classLoader = WiFiConnectFragmentArgs::class.java.classLoader
            // A missing ssid key and a key holding null both throw IllegalArgumentException; an
            // empty string is accepted.
            val ssid: String =
                if (bundle.containsKey("ssid")) {
                    val ssid = bundle.getString("ssid")
                    if (ssid == null) {
                        throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.")
                    } else {
                        ssid
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue")
                }
            // psd follows the same rules, so a network without a password must still pass the key,
            // even if only with an empty string.
            val psd: String =
                if (bundle.containsKey("psd")) {
                    val psd = bundle.getString("psd")
                    if (psd == null) {
                        throw IllegalArgumentException("Argument \"psd\" is marked as non-null but was passed a null value.")
                    } else {
                        psd
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"psd\" is missing and does not have an android:defaultValue")
                }
            val isStaMode: Boolean
            // An absent key gives false; a present key is read with getBoolean.
            isStaMode = if (bundle.containsKey("isStaMode")) {
                bundle.getBoolean("isStaMode")
            } else {
                false
            }
            return WiFiConnectFragmentArgs(ssid, psd, isStaMode)
        }
    }
}

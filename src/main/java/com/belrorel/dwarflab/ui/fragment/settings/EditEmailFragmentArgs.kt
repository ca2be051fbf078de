/*
 * Typed navigation arguments for EditEmailFragment, holding one required non-null string stored
 * under "key_extra_log_email". fromBundle rebuilds it from a Bundle and throws
 * IllegalArgumentException when the key is missing or maps to null. Equality and hash depend only
 * on that string.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditEmailFragmentArgs(val keyExtraLogEmail: String) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditEmailFragmentArgs) return false

        if (keyExtraLogEmail != other.keyExtraLogEmail) return false

        return true
    }

    override fun hashCode(): Int {
        return keyExtraLogEmail.hashCode()
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditEmailFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels with this class's
            // loader.
            bundle.classLoader = EditEmailFragmentArgs::class.java.classLoader
            val __keyExtraLogEmail : String?
            if (bundle.containsKey("key_extra_log_email")) {
                __keyExtraLogEmail = bundle.getString("key_extra_log_email")
                if (__keyExtraLogEmail == null) {
                    throw IllegalArgumentException("Argument \"key_extra_log_email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"key_extra_log_email\" is missing and does not have an android:defaultValue")
            }
            return EditEmailFragmentArgs(__keyExtraLogEmail)
        }
    }
}

package com.belrorel.dwarflab.util

/**
 * Checks a device password before a connection is tried: 8 to 63 characters, the same range the
 * STA password pages accept.
 */
object PasswordValidator {
    fun isValid(password: String): Boolean = password.length in 8..63
}

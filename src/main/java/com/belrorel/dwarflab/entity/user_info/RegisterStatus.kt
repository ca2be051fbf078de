/*
 * Pairs an identifier with its registed flag as an immutable value.
 */
package com.belrorel.dwarflab.entity.user_info

data class RegisterStatus(
    val identifier: String,
    val registed: Boolean
)

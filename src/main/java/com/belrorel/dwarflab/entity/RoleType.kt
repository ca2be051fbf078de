/*
 * Pairs two role constants, each with the lowercase string it carries as type.
 */
package com.belrorel.dwarflab.entity

enum class RoleType(val type: String) {
    Assistant("assistant"), User("user")
}

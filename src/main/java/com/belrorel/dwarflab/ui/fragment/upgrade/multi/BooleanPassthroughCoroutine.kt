/*
 * Returns the Boolean it is given unchanged, as a suspend call.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

/**
 * BooleanPassthroughCoroutine lambda
 */
@Suppress("UNCHECKED_CAST")
class BooleanPassthroughCoroutine {
    suspend fun invokeTyped(p1: Boolean): Boolean = p1
}

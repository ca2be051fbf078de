/*
 * Suspend predicate that returns true on every call without ever suspending.
 */
package com.belrorel.dwarflab.ui.fragment.connect

class SsidPinPredicateCoroutine : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = true
}

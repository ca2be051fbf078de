/*
 * A shared function object that returns false on every call.
 */
package com.belrorel.dwarflab.ui.activity.main

internal object AlwaysFalseSupplier : () -> Boolean {
    override fun invoke() = false
}

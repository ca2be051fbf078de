/*
 * Casts an untyped owner producer's result to ViewModelStoreOwner; a value of another type throws
 * ClassCastException on invoke.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

/*
 * Returns the ViewModelStore of the lazily held owner, resolving the owner on the first invoke.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

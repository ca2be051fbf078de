/*
 * View model with nothing to load, for screens needing no data.
 */
package com.belrorel.lib_base.base

class EmptyViewModel : BaseViewModel() {
    override fun loadData() {
        // Empty implementation
    }
}

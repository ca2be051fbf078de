/*
 * Function object that returns the fragment it was built with on every call.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import androidx.fragment.app.Fragment

private class ThisFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

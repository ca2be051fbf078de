/*
 * A nav host whose NavController uses KeepStateFragmentNavigator, built on the child fragment
 * manager with this fragment's id as container.
 */
package com.belrorel.dwarflab.navigation

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * NavHostFragment子类，目的是使用[KeepStateFragmentNavigator]作为NavHost Fragment的Navigator。
 * 否则NavHost Fragment在onCreate时，使用的仍是[androidx.navigation.fragment.FragmentNavigator]
 */
class KeepStateNavHostFragment : NavHostFragment() {

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        // Added after super so it replaces the default navigator registered under the same name.
        navController.navigatorProvider.addNavigator(
            KeepStateFragmentNavigator(requireContext(), childFragmentManager, id)
        )
    }

    companion object
}

/*
 * Shows the mega stack guide screen, whose view model type is NullVm. Tapping its back button pops
 * the navigation back stack, returning to the screen that opened the guide.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import android.view.View
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentMegaStackGuideBinding
import com.belrorel.dwarflab.ui.fragment.user.vm.NullVm
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class MegaStackGuideFragment :
    BaseVMBFragment<NullVm, FragmentMegaStackGuideBinding>(LayoutResourceIds.fragment_mega_stack_guide) {

    override fun initData() {
        binding.backButton.setOnClickListener {
            navigateBack(it)
        }
    }

    fun navigateBack(view: View) {
        findNavController().popBackStack()
    }
}

/*
 * Lets the user edit an email passed in as a navigation argument. On confirm, a valid address is
 * written to the previous back-stack entry's savedStateHandle under keyUserEmail and the screen
 * pops; an invalid one shows a dialog instead.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentEditEmailBinding
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import java.util.regex.Pattern
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.BundleKeys

class EditEmailFragment :
    BaseVMBFragment<LogTypeViewModel, FragmentEditEmailBinding>(LayoutResourceIds.fragment_edit_email) {

    fun isValidEmail(string: String): Boolean {
        val pattern = Pattern.compile("[A-Za-z\\d]+([-_.+][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,}")
        return string.isNotEmpty() && pattern.matcher(string).matches()
    }

    override fun initData() {
        val email = EditEmailFragmentArgs.fromBundle(requireArguments()).keyExtraLogEmail

        binding.backButton.setOnClickListener { findNavController().popBackStack() }

        binding.emailInput.setSelection(0)
        binding.emailInput.setText(
            email
        )

        binding.confirmButton.setOnClickListener {
            if (isValidEmail(binding.emailInput.text.toString())) {
                findNavController().apply {
                    // The value is set before popBackStack so the previous screen can read it from
                    // its savedStateHandle when it returns.
                    previousBackStackEntry?.savedStateHandle?.set(BundleKeys.keyUserEmail,binding.emailInput.text.toString())
                }.popBackStack()
            } else {
                showDialogInFragment(getString(StringResourceIds.settings_log_28))
            }
        }
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView, while the email field is still reachable through
        // binding.
        KeyboardHelper.hideKeyboard(activity, binding.emailInput)
        super.onDestroyView()
    }
}

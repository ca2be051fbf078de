/*
 * Delete-account screen: a tap on the content text reads the logged-in user's phone or email and
 * starts a machine validation flow, and a non-blank result from it makes the view model send a
 * verification code. When sending succeeds, the screen opens code entry with the account details.
 * Error codes either show a message or return to settings, and logging out also returns to
 * settings. The tap handler fills mMobile and mCountryCode, which the launcher callback and the
 * success observer then read, so the tap must come first.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentDeleteAccountBinding
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.registerVerifyLauncher
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.BundleKeys
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.VerifyType

/**
 * Delete account screen - runs the validation flow, then moves on to entering the verification code.
 */
class DeleteAccountFragment : BaseVMBFragment<DeleteAccountVM, FragmentDeleteAccountBinding>(
    LayoutResourceIds.fragment_delete_account
) {
    private val TAG = "DeleteAccountFragment"

    /** Country code obtained from UserInfo. */
    private var mCountryCode = ""

    /** Mobile/email obtained from UserInfo. */
    private var mMobile = ""

    /** Loading dialog. */
    private val hudDialog: StatusHUDDialog by lazy { StatusHUDDialog.createInstance() }

    /** Launcher that receives the validation result. */
    private val resultLauncher = registerVerifyLauncher { code ->
        if (code.isNullOrBlank()) return@registerVerifyLauncher

        // The HUD stays up while the code request runs; both the success observer and the error
        // observer dismiss it.
        hudDialog.showSuccess(childFragmentManager, null)

        // accountType is set to 0 by the view model when the stored username contains "@", so 1
        // selects the phone path.
        if (viewModel.accountType == 1) {
            // The 2 here is the same verify type that is later put in the bundle as delete
            // account.
            viewModel.sendPhoneVerifyCode(2, mCountryCode, mMobile, code)
        } else {
            viewModel.sendEmailVerifyCode(2, mMobile, code)
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        // Monitor user info changes (null means logged out)
        App.getInstance().getUserInfoLiveData().observe(this) { userInfo ->
            if (userInfo == null) {
                // Popping to settings without the inclusive flag leaves settings itself on top of
                // the stack.
                findNavController().popBackStack(ResourceIds.navigation_settings, false)
            }
        }
        // Verification code sending result
        viewModel.verifyCodeSentLiveData.observe(viewLifecycleOwner) { success ->
            hudDialog.dismiss()

            if (success) {
                val bundle = Bundle()
                bundle.putString(BundleKeys.KEY_ACCOUNT, mMobile)
                bundle.putString(BundleKeys.KEY_COUNTRY_CODE, mCountryCode)
                bundle.putInt(BundleKeys.KEY_VERIFY_TYPE, 2) // delete account
                bundle.putInt(BundleKeys.KEY_ACCOUNT_TYPE, viewModel.accountType) // email/phone

                val currentNode = findNavController().currentDestination
                // Navigating only from this destination keeps a repeated success value from firing
                // the action elsewhere, where Navigation would throw because the action is
                // unknown.
                if (currentNode != null && currentNode.id == ResourceIds.navigation_delete_account) {
                    findNavController().navigate(
                        ResourceIds.action_deleteAccountFragment_to_inputVercodeFragment,
                        bundle
                    )
                }
            }
        }

        // Error handling
        viewModel.codeLiveData.observe(viewLifecycleOwner) { code ->
            hudDialog.dismiss()   // Close loading indicator first

            // Profile error codes end the flow at settings, and any other code becomes snackbar
            // text looked up from the code.
            if (isProfileErrorCode(code)) {
                // Return to settings
                findNavController().popBackStack(ResourceIds.navigation_settings, false)
            } else {
                val msg = ResourceHelper.getString(requireContext(), code)
                SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), msg)
            }
        }
    }

    override fun initData() {
        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.tvTitle.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.tvContent.setOnClickListener {
            val userInfo = App.getInstance().getUserInfoLiveData().value
            if (userInfo != null) {
                // With no user info, the previous values are kept, starting as empty strings, and
                // those are passed to validation.
                mMobile =
                    if (viewModel.accountType == 1) userInfo.mobile.orEmpty() else userInfo.email.orEmpty()
                mCountryCode = userInfo.countryCode.orEmpty()
            }
            // Launch the validation flow for deletion.
            NavActivity.startMachineValidation(requireActivity(), VerifyType.Cancellation, mMobile, resultLauncher)
        }
    }
}

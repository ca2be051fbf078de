/*
 * Collects a new password after account verification and submits it through SetPsdVM, either as a
 * password reset or as a registration, depending on the SetPsdReq passed in the arguments.
 * initData reads the arguments and wires the input, back and confirm views, so setPsdReq must be
 * set there before any click handler runs. onViewModelReady observes the view model's result
 * streams. Each result handler dismisses the loading HUD that the submit step showed, then
 * navigates: back to the source, on to phone binding, or to a delayed pop after a success dialog.
 * A Handler holds that delayed pop and is cleared in onDestroyView.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentSetPsdBinding
import com.belrorel.dwarflab.entity.user_info.SetPsdReq
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.user.vm.SetPsdVM
import com.belrorel.dwarflab.utils.popBackStackForType
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.BottomTipDialogs
import unnamed.BundleKeys
import unnamed.KeyboardHelper
import unnamed.PasswordUtils
import unnamed.ResourceHelper
import unnamed.SnackbarHelper
import com.belrorel.lib_base.BaseApp

class SetPsdFragment: BaseVMBFragment<SetPsdVM, FragmentSetPsdBinding>(R.layout.fragment_set_psd) {
    private val tag: String = "SetPsdFragment"

    private var sourceType: Int = 0

    lateinit var setPsdReq: SetPsdReq

    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(context as FragmentActivity)[MainViewModel::class.java]
    }

    val hudDialog by lazy { StatusHUDDialog.createInstance() }

    private val statusDialog by lazy { StatusHUDDialog.createInstance() }

    private val popHandler = Handler()

    override fun initData() {
        // The non-null cast throws if the argument is missing, and setPsdReq is lateinit, so every
        // later handler depends on this line succeeding.
        setPsdReq = arguments?.getSerializable(BundleKeys.Args.setPsdReqKey()) as SetPsdReq
        // sourceType 9 changes the hint here and makes popToTarget return to navigation_settings
        // instead of navigation_login_register.
        sourceType =  arguments?.getInt(BundleKeys.Args.sourceTypeKey()) ?: 0

        if(sourceType == 9){
            binding.tvHint.setText(R.string.profile_86)
        }

        setPsdReq.let {
            if (it.isResetPsd) {
                binding.tvTitle.text = ResourceHelper.getString(requireContext(), R.string.profile_18)
                binding.tvConfirm.text = ResourceHelper.getString(requireContext(), R.string.action_2)
            }

            binding.ivBack.setOnClickListener { v -> onBackClick(v) }
            // Confirm stays disabled until PasswordUtils accepts the current text, so submission
            // only sees passwords that pass that check.
            binding.etPsd.setOnTextChangedCallback { s -> onPsdTextChanged(s as String) }

            binding.tvConfirm.setOnClickListener { v -> onSubmitClick(it, v) }

            // View.post defers the keyboard request until the input view is attached to the
            // window.
            binding.etPsd.post {
                focusPasswordInput()
            }
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        //conferm view Margin
        mainViewModel.getDataLive().observe(viewLifecycleOwner) {
            updateConfirmMargin(it)
        }

        // These three observers use the fragment as lifecycle owner, while the margin and error
        // observers use viewLifecycleOwner.
        viewModel.loginLiveData.observe(this) { onPsdSetResult(it)}

        viewModel.statusLiveData.observe(this) { b -> onSubmitFinished(b) }

        viewModel.psdLiveData.observe(this) { onSuccessShown(it) }

        viewModel.codeLiveData.observe(viewLifecycleOwner) { status -> showErrorMessage(status) }
    }

    private fun onBackClick (v: View) {
        findNavController().popBackStack()
    }

    private fun onPsdTextChanged (s: String) {
        binding.tvConfirm.isEnabled = PasswordUtils.isValidPassword(s)
    }

    private fun onSubmitClick (it: SetPsdReq, v: View) {
        // The HUD stays up until one of the LiveData handlers dismisses it.
        hudDialog.showLoading(childFragmentManager, null)
        val account = it.account
        val type = it.type
        val psd: String = binding.etPsd.text.toString()

        // A null vercodeToken is sent as an empty string, and countryCode is sent only for
        // registration.
        if (it.isResetPsd) {
            viewModel.resetPsd(account, type, psd, it.vercodeToken ?: "")
        } else {
            viewModel.registerPsd(account, type, psd, it.vercodeToken ?: "", it.countryCode)
        }
    }

    private fun onPsdSetResult(b: Boolean) {
        if (b) {
            hudDialog.dismiss()
            // Only type 0 goes on after success, to phone binding when needBindPhone is true,
            // otherwise to a tip dialog whose buttons verify or leave. Any other type pops
            // straight back according to sourceType.
            if (setPsdReq.type == 0) {
                if(App.appViewModel.needBindPhone.value == true){
                    val bundle = Bundle()
                    bundle.putInt(BundleKeys.Args.sourceTypeKey(), sourceType)
                    findNavController().navigate(R.id.action_setPsdFragment_to_binPhoneFragment, bundle)
                }else {
                    BottomTipDialogs.showTitledTipWithOptions(
                        requireActivity(),
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.profile_69),
                        R.string.profile_70,
                        R.string.profile_71,
                        R.color.dl_color_primary,
                        true,
                        { dismissByCallback: Boolean -> onVerifyConfirmed(dismissByCallback) },
                        { this.onVerifyCancelled() },
                    )
                }
            } else {
                popBackStackForType(sourceType)
            }
        }
    }

    private fun onVerifyConfirmed(dismissByCallback: Boolean) {
        // Shows the HUD again while verifyToken runs; its outcome comes back through the view
        // model observers registered in onViewModelReady.
        hudDialog.showLoading(childFragmentManager, null)
        viewModel.verifyToken()
    }

    private fun onVerifyCancelled() {
        popBackStackForType(sourceType)
    }

    private fun onSubmitFinished (status: Boolean) {
        // A false status is ignored, so the HUD stays visible in that case.
        if(status){
            hudDialog.dismiss()
            popBackStackForType(sourceType)
        }
    }

    private fun onSuccessShown(it: Boolean) {
        if (it) {
            hudDialog.dismiss()
            statusDialog.showSuccess(childFragmentManager,
                ResourceHelper.getString(
                    requireContext(), R.string.settings_firmware_55))
            // The pop waits 2000 ms so the success dialog stays readable. onDestroyView removes
            // the callback if the view goes away first.
            popHandler.postDelayed({ popToTarget() }, 2000)
        }
    }

    private fun popToTarget() {
        statusDialog.dismiss()
        if(sourceType == 9){
            // With inclusive set to false, the named destination stays on the stack and only the
            // screens above it are removed.
            findNavController().popBackStack(R.id.navigation_settings, false)
        }else {
            findNavController().popBackStack(R.id.navigation_login_register, false)
        }
    }

    /**
     * 错误码
     */
    private fun showErrorMessage(status: Int) {
        // status is a string resource id, resolved to the text that the snackbar shows.
        hudDialog.dismiss()
        SnackbarHelper.show(requireContext(),
                requireView(),
                ResourceHelper.getString(requireContext(), status))
    }



    override fun onResume() {
        super.onResume()
    }

    private fun focusPasswordInput() {
        KeyboardHelper.showSoftInput(requireContext(), binding.etPsd)
    }

    /**
     * bottomMagin is in pixels. For 0, the fallback at density 2.75 is 56 × 2.75 + 0.5 = 154.5,
     * which truncates to 154 px; the 0.5 rounds to the nearest pixel.
     */
    private fun updateConfirmMargin(bottomMagin: Int) {
        val constraint = ConstraintSet()
        constraint.clone(binding.root)
        // 未给出边距时使用 56dp
        constraint.connect(R.id.tv_confirm,  ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, if(bottomMagin == 0) (56 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() else bottomMagin)
        constraint.applyTo(binding.root)
    }

    override fun onDestroyView() {
        // The keyboard is hidden and the pending pop is cancelled while binding is still usable,
        // before the superclass tears the view down.
        KeyboardHelper.hideSoftInput(activity, binding.etPsd)
        popHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}

/*
 * Drives the screen where the user types a six-digit verification code sent to a phone or e-mail
 * account. Arguments read in initData select the account, mode and flow. A countdown locks the
 * resend row, and typing the sixth digit asks InputVercodeVM to check the code. The view model
 * answers through LiveData observed in onViewModelReady: a returned token opens the set-password
 * screen, while empty results and error codes show messages, and delete or bind results end the
 * flow. Resending goes through NavActivity's machine validation, and the CompositeDisposable and
 * resendCounting flag are shared between the countdown and the loading state.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.FragmentInputVercodeBinding
import com.belrorel.dwarflab.entity.user_info.SetPsdReq
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.composition.bottomSpace
import com.belrorel.dwarflab.ui.fragment.dialog.composition.createSpaceByDimen
import com.belrorel.dwarflab.ui.fragment.user.vm.InputVercodeVM
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.dwarflab.utils.popBackStackForType
import com.belrorel.dwarflab.utils.registerVerifyLauncher
import com.belrorel.lib_base.base.BaseVMBFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.BundleKeys
import unnamed.KeyboardHelper
import unnamed.ResourceHelper
import unnamed.SnackbarHelper
import unnamed.WindowInsetsHelper
import unnamed.VerifyType
import unnamed.createImageComposition
import unnamed.DialogButtonHelper
import unnamed.CommonDialogTextHelper
import unnamed.rotateForever
import unnamed.AppLog
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.lib_base.BaseApp
class InputVercodeFragment : BaseVMBFragment<InputVercodeVM, FragmentInputVercodeBinding>(R.layout.fragment_input_vercode) {
    
    /**
     * Flow code from arguments: 0, 1 and 2 pick heading and title strings in initData, 2 enables
     * the profile-error exit in onVerifyError, and equality with 1 becomes the boolean in
     * SetPsdReq.
     */
    private var vercodeType = 0
    private val TAG = InputVercodeFragment::class.java.simpleName
    private val disposables by lazy { createDisposables() }
    private val mainViewModel by lazy { createMainViewModel() }
    /**
     * Entry code handed to popBackStackForType when the flow ends; the value 9 also changes the
     * title when vercodeType is 1.
     */
    private var loginEnter = 0
    private var account = ""
    /**
     * Starts at 1, but initData overwrites it with a fallback of 0, so a null arguments bundle
     * selects the e-mail path, which any value other than 1 takes.
     */
    private var verifyMode = 1
    /**
     * Sent only with phone requests and carried into SetPsdReq; stays empty when the argument is
     * absent.
     */
    private var vercodeToken = ""
    private val statusHudDialog by lazy { createStatusHudDialog() }
    /**
     * True while the resend countdown runs; hideLoading reads it so that finishing a check does
     * not unlock resend early.
     */
    private var resendCounting = false
    
    /**
     * Receives the outcome of the validation started in openNavActivity, and a null or blank
     * result requests nothing. Otherwise the HUD stays up until onSmsSent dismisses it, the old
     * input and error are cleared, and a new code is requested by phone or e-mail.
     */
    private val resultLauncher = registerVerifyLauncher { vercodeInput ->
        if (vercodeInput.isNullOrBlank()) {
            return@registerVerifyLauncher
        }
        statusHudDialog.showSuccess(childFragmentManager, null)
        binding.tvError.isVisible = false
        binding.etInput.setText("")
        // verifyMode 1: phone, otherwise e-mail
        if (verifyMode == 1) {
            viewModel.sendPhoneVerifyCode(vercodeType, vercodeToken, account, vercodeInput)
        } else {
            viewModel.sendEmailVerifyCode(vercodeType, account, vercodeInput)
        }
    }
    
    private fun createStatusHudDialog(): StatusHUDDialog {
        return StatusHUDDialog.createInstance()
    }
    
    override fun onViewModelReady() {
        super.onViewModelReady()
        
        // Observers are bound to viewLifecycleOwner, so they stop with the view and never touch a
        // destroyed binding.
        mainViewModel.getDataLive().observe(viewLifecycleOwner, this::onResendMarginChanged)
        viewModel.verifyCodeSentLiveData.observe(viewLifecycleOwner, this::onSmsSent)
        
        viewModel.deleteAccountResult.observe(viewLifecycleOwner, this::onDeleteAccountResult)
        viewModel.verifyResult.observe(viewLifecycleOwner, this::onBindAccountResult)
        
        viewModel.verifyTokenLiveData.observe(viewLifecycleOwner, this::onVercodeVerified)
        viewModel.codeLiveData.observe(viewLifecycleOwner, this::onVerifyError)
    }
    
    
    private fun onResendMarginChanged(it: Int) {
        updateResendMargin(it)
    }
    
    /**
     * Only a successful send restarts the countdown; on failure the HUD closes and the resend row
     * keeps its state.
     */
    private fun onSmsSent(it: Boolean) {
        statusHudDialog.dismiss()
        if (it) {
            startCountDown()
        }
    }
    
    /**
     * On true, the account is cleared and logged out, the countdown is disposed and a
     * non-cancellable dialog is shown. The tag lookup keeps a repeated delivery from stacking a
     * second dialog. Its button pops back to navigation_settings and keeps that destination on the
     * stack.
     */
    private fun onDeleteAccountResult(it: Boolean) {
        AppLog.d(TAG, "deleteAccoutLive it:${it}")
        if (it) {
            viewModel.clearAccountInfo()
            viewModel.logout(null)
            hideLoading()
            disposables.dispose()
            val fragment = childFragmentManager.findFragmentByTag("deleteAccountLive")
            if (fragment !is CommonDialog) {
                val commonDialog = CommonDialog.newInstance(
                    CommonDialog.Config(
                        isCancellable = false
                    )
                )
                
                commonDialog.createSpaceByDimen(R.dimen.dl_gap_level_16)
                commonDialog.createImageComposition(R.drawable.icon_action_check_circle_primary)
                CommonDialogTextHelper.createTextComposition(commonDialog, ResourceHelper.getString(requireContext(), R.string.profile_72), true)
                commonDialog.bottomSpace(R.dimen.dl_gap_level_16)
                DialogButtonHelper.createOneButtonComposition(commonDialog, ResourceHelper.getString(requireContext(), R.string.action_5), ButtonStyle.SurfaceHighWithPrimary) { _: Any? ->
                    commonDialog.dismiss()
                    findNavController()
                        .popBackStack(R.id.navigation_settings, false)
                }
                commonDialog.show(childFragmentManager, "deleteAccountLive")
            }
        }
    }
    
    /**
     * dispose() rather than clear() leaves the composite refusing later subscriptions, so no
     * countdown restarts while the screen is leaving.
     */
    private fun onBindAccountResult(it: Boolean) {
        AppLog.d(TAG, "bindAccountLive_observe loginEnter：${loginEnter}, it:${it} ")
        if (it) {
            hideLoading()
            disposables.dispose()
            popBackStackForType(loginEnter)
        }
    }
    
    private fun onVercodeVerified(lastVercode: String) {
        if (lastVercode.isNotEmpty()) {
            // The flag is cleared before hideLoading so that hideLoading re-enables the resend
            // row. Clearing the composite then stops the countdown, and the composite still
            // accepts subscriptions added afterwards.
            resendCounting = false
            hideLoading()
            disposables.clear()
            
            // The set-password screen receives the account, mode, verified code, token and whether
            // vercodeType is 1, with loginEnter forwarded alongside.
            val bundle = Bundle().apply {
                putSerializable(
                    BundleKeys.keySetPsdReq,
                    SetPsdReq(account, verifyMode, lastVercode, vercodeToken, vercodeType == 1)
                )
                putInt(BundleKeys.keyLoginEnter, loginEnter)
            }
            // Resets the label to plain text without the seconds suffix, since the cleared
            // countdown never reaches its final tick.
            binding.tvResend.text = ResourceHelper.getString(requireContext(), R.string.profile_17)
            findNavController().navigate(R.id.action_inputVercodeFragment_to_setPwdFragment, bundle)
        } else {
            binding.tvError.isVisible = true
            binding.tvError.text = ResourceHelper.getString(requireContext(), R.string.server_errorcode_4)
            hideLoading()
        }
    }
    
    /**
     * A code of -1 only closes the HUD and leaves the loading state as it is. For vercodeType 2, a
     * code accepted by isProfileErrorCode stops the countdown, clears the account and leaves with
     * a toast. Every other code is used as a string resource id in an indefinite snackbar.
     */
    private fun onVerifyError(code: Int?) {
        statusHudDialog.dismiss()
        if (code != null && code == -1) {
            return
        }
        hideLoading()
        if (vercodeType == 2) {
            if (isProfileErrorCode(code!!)) {
                disposables.dispose()
                ToastUtils.showToast(requireContext(), ResourceHelper.getString(requireContext(), code))
                viewModel.clearAccountInfo()
                popBackStackForType(loginEnter)
                return
            }
        }
        SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), ResourceHelper.getString(requireContext(), code!!))
    }
    
    // Ticks once per second while the resend button is locked for 60 seconds
    private fun onCountdownTick(it: Long) {
        // intervalRange emits 0 through 59, so the label runs from 59s down to 1s. Emission 59
        // gives 0, which unlocks resend about 59 seconds after the start.
        val countDown = 59 - it
        if (countDown.toInt() == 0) {
            resendCounting = false
            binding.rlytResend.isEnabled = true
            binding.tvResend.text = ResourceHelper.getString(requireContext(), R.string.profile_17)
            return
        }
        resendCounting = true
        binding.rlytResend.isEnabled = false
        binding.tvResend.text = ResourceHelper.getString(requireContext(), R.string.profile_17) + "(${countDown}s)"
    }
    
    private fun createMainViewModel(): MainViewModel {
        // Scoped to the hosting activity, so it is the same MainViewModel instance other fragments
        // of that activity get; the cast throws if the context is not a FragmentActivity.
        return ViewModelProvider(context as FragmentActivity)[MainViewModel::class.java]
    }
    
    private fun onBackClick(view: View) {
        popBackStackWithResult()
    }
    
    /**
     * Writes verifyMode into the previous entry's SavedStateHandle before popping so the screen
     * below can read it; with no previous entry only the pop happens.
     */
    private fun popBackStackWithResult() {
        val navController = findNavController()
        navController.previousBackStackEntry?.savedStateHandle?.set(BundleKeys.keyVerifyModeResult, verifyMode)
        navController.popBackStack()
    }
    
    /**
     * Starts machine validation for the current flow and account; the result returns through
     * resultLauncher.
     */
    private fun openNavActivity(view: View) {
        NavActivity.startMachineValidation(requireActivity(), VerifyType.fromCode(vercodeType), account, resultLauncher)
    }
    
    private fun updateResendMargin(bottomMagin: Int) {
        AppLog.d(TAG, "resetMagin bottomMagin:${bottomMagin}")
        // Copies the current constraints, reconnects the resend row's bottom to the parent with
        // the new margin, and applies them. A margin of 0 becomes 56dp in pixels, rounded by
        // adding 0.5 and truncating: density 2.75 gives 154 + 0.5 = 154.5, which becomes 154.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootLayout)
        // Falls back to 56dp when no bottom margin is given
        constraintSet.connect(
            R.id.rlyt_resend, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
            if (bottomMagin == 0) (56 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() else bottomMagin
        )
        constraintSet.applyTo(binding.rootLayout)
    }
    
    private fun showKeyboard(binding: FragmentInputVercodeBinding) {
        KeyboardHelper.showKeyboard(requireContext(), binding.etInput)
        // Also asks the window's insets controller to show the IME, on top of the helper call on
        // the field.
        WindowInsetsHelper.getInsetsController(requireActivity().window).show(WindowInsetsCompat.Type.ime())
    }
    
    override fun initData() {
        // getString returns null for a missing key, so the empty-string fallbacks cover both a
        // missing key and a null bundle; getInt already gives 0 for a missing key.
        loginEnter = arguments?.getInt(BundleKeys.keyLoginEnter) ?: 0
        account = arguments?.getString(BundleKeys.keyAccount) ?: ""
        vercodeToken = arguments?.getString(BundleKeys.keyVercodeToken) ?: ""
        vercodeType = arguments?.getInt(BundleKeys.keyVercodeType) ?: 0
        verifyMode = arguments?.getInt(BundleKeys.keyVerifyMode) ?: 0
        AppLog.i(TAG, "initView account:${account},vercodeType:${vercodeType},loginEnter:${loginEnter}")
        binding.apply {
            tvCodeSend.text = ResourceHelper.getString(requireContext(), R.string.profile_15, account)
            rlytResend.setOnClickListener(::openNavActivity)
            // The countdown starts as soon as the screen opens, treating the code as just sent.
            startCountDown()
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                
                }
            
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                
                }
            
                override fun afterTextChanged(s: Editable?) {
                    // Verify as soon as the full 6-digit code is entered
                    if (s != null && 6 == s.length) {
                        // showLoading disables the field, so no further edit can start a second
                        // check until hideLoading re-enables it.
                        showLoading()
                        if (verifyMode == 1) {
                            viewModel.checkPhoneVercode(vercodeType, s.toString(), account, vercodeToken)
                        } else {
                            viewModel.checkEmailVercode(vercodeType, s.toString(), account)
                        }
                    }
                }
            })
        }
        binding.ivBack.setOnClickListener(::onBackClick)
        // Any other value keeps the layout's own heading and title.
        when (vercodeType) {
            0 -> {
                binding.tvHeading.text = ResourceHelper.getString(requireContext(), R.string.profile_14)
                binding.tvTitle.text = ResourceHelper.getString(requireContext(), R.string.profile_13)
            }
            1 -> {
                binding.tvHeading.text = ResourceHelper.getString(requireContext(), R.string.profile_25)
                binding.tvTitle.text = if (loginEnter == 9) ResourceHelper.getString(requireContext(), R.string.profile_86) else ResourceHelper.getString(requireContext(), R.string.profile_24)
            }
            2 -> {
                binding.tvHeading.text = ResourceHelper.getString(requireContext(), R.string.profile_25)
                binding.tvTitle.text = ResourceHelper.getString(requireContext(), R.string.profile_31)
            }
        }
        // Posted so the keyboard request runs later on the main thread, once the field is
        // attached.
        binding.etInput.post {
            showKeyboard(binding)
        }
        // Registered with the view as owner, so the callback goes away with the view.
        // System back then returns verifyMode just like the back icon does.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackStackWithResult()
            }
        })
    }
    
    private fun createDisposables(): CompositeDisposable {
        return CompositeDisposable()
    }
    
    /**
     * Hides the keyboard while the binding is still reachable, then clears the countdown so ticks
     * never reach views of a destroyed layout. clear() keeps the lazily created composite usable
     * for a later view.
     */
    override fun onDestroyView() {
        KeyboardHelper.hideKeyboard(activity, binding.etInput)
        super.onDestroyView()
        disposables.clear()
    }
    
    /**
     * Reverses showLoading, and the resend row is unlocked only while no countdown runs.
     */
    fun hideLoading() {
        AppLog.i(TAG, "hideLoadingAnim isDisposed:${disposables.isDisposed}")
        binding.apply {
            etInput.isEnabled = true
            ivLoading.isVisible = false
            ivLoading.clearAnimation()
            if (!resendCounting) rlytResend.isEnabled = true
            tvResend.isVisible = true
        }
    }
    
    /**
     * Locks input and resend while a check is pending and starts ivLoading spinning, passing 2000
     * to rotateForever.
     */
    private fun showLoading() {
        binding.tvError.isVisible = false
        binding.etInput.isEnabled = false
        binding.ivLoading.isVisible = true
        binding.ivLoading.rotateForever(2000)
        binding.rlytResend.isEnabled = false
        binding.tvResend.isVisible = false
    }
    
    /**
     * Each call adds another 60-emission timer to the shared composite. It ticks on a new thread,
     * and delivery on the main thread lets onCountdownTick touch views. If a result handler
     * already disposed the composite, the new subscription is disposed at once.
     */
    fun startCountDown() {
        AppLog.d(TAG, "--timeCountDown--")
        val observable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(observable.subscribe {
            onCountdownTick(it)
        })
    }
}

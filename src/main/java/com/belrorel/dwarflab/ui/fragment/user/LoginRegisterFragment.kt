/*
 * Runs the first step of sign-in or sign-up: the user types an account, as an email or as a
 * country code plus phone number, and must tick the agreement before submitting. Submit shows the
 * HUD and asks the view model whether the account is registered. A registered account goes to the
 * password page. An unregistered one goes to machine validation, whose result in loginLauncher
 * triggers sending a verification code, and a successful send leads to the code-entry page. The
 * shared loginType (1 phone, 0 email) comes from the app default, the toggle button and results
 * that other screens write into this entry's savedStateHandle.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentLoginRegisterBinding
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.activity.web.WebActivity
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.user.vm.LoginRegisterVM
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.registerVerifyLauncher
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.LanguageUtils
import unnamed.PolicyTexts
import unnamed.BundleKeys
import unnamed.ColorResourceIds
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.VerifyType
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds

class LoginRegisterFragment :
    BaseVMBFragment<LoginRegisterVM, FragmentLoginRegisterBinding>(LayoutResourceIds.fragment_login_register) {

    /**
     * Read from the arguments in initData and forwarded unchanged to the password and code-entry
     * pages.
     */
    private var sourceType = 0
    private val TAG = "LoginRegisterFragment"

    /**
     * One HUD instance, shown on submit and after verification, and dismissed by each result
     * observer.
     */
    private val hudDialog by lazy { StatusHUDDialog.createInstance() }

    /**
     * Scoped to the host activity, so it is shared with that activity's other fragments; lazy so
     * the context is read only when first used.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(MainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.registerStatusLiveData.observe(viewLifecycleOwner) { registered ->
            hudDialog.dismiss()
            // 账号已存在，进入密码输入页
            if (registered){
                // The account is rebuilt from the current fields at this point, so the password
                // page receives the text as it stands when the result arrives.
                val bundle = Bundle().apply {
                    putString(BundleKeys.accountKey(), getAccount())
                    putString(BundleKeys.phoneCodeKey(), binding.phoneCodeText.text.toString())
                    putInt(BundleKeys.loginTypeKey(), viewModel.loginType.get())
                    putInt(BundleKeys.sourceTypeKey(), sourceType)
                }
                findNavController().navigate(ResourceIds.action_loginRegisterFragment_to_inputPsdFragment, bundle)
            }else{
                // 进入机器验证视图
                NavActivity.startMachineValidation(requireActivity(), VerifyType.Register, getAccount(), loginLauncher)
            }
        }
        // 验证码发送，成功后进入验证码输入页
        viewModel.verifyCodeSentLiveData.observe(viewLifecycleOwner) { success ->
            hudDialog.dismiss()
            if (success) {
                val bundle = Bundle().apply {
                    putString(BundleKeys.phoneCodeKey(), binding.phoneCodeText.text.toString())
                    putString(BundleKeys.accountKey(), getAccount())
                    putInt(BundleKeys.codeTypeKey(), 0)
                    putInt(BundleKeys.loginTypeKey(), viewModel.loginType.get())
                    putInt(BundleKeys.sourceTypeKey(), sourceType)
                }
                findNavController().navigate(ResourceIds.action_loginRegisterFragment_to_inputVercodeFragment, bundle)
            }
        }
        // Only the app-wide value 2 ends the HUD and shows the message; null and other values are
        // ignored.
        App.appViewModel.taskDetailUpdate.observe(viewLifecycleOwner) { res ->
            if (res != null && 2 == res) {
                hudDialog.dismiss()
                SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), ResourceHelper.getString(
                    requireContext(), StringResourceIds.settings_log_33))
            }
        }
        // The value is a string resource id for an error message; null is skipped, so clearing the
        // value shows nothing.
        viewModel.codeLiveData.observe(viewLifecycleOwner) {
            it?.let {
                hudDialog.dismiss()
                SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), ResourceHelper.getString(
                    requireContext(), it))
            }
        }
    }

    override fun initData() {
        // Defaults to 0 when the argument is missing or there are no arguments.
        sourceType = arguments?.getInt(BundleKeys.sourceTypeKey()) ?: 0
        // Starts in phone mode only when the app default flag is true; false or unset gives email
        // mode.
        viewModel.loginType.set(if (App.appViewModel.defaultPhoneLogin.value == true) 1 else 0)
        val privacySpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                WebActivity.start(requireContext(), PolicyTexts.getPrivacyPolicy(LanguageUtils.isChinese()), "")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Link color without underline, so both policy titles read as links within the
                // sentence.
                ds.color = resources.getColor(ColorResourceIds.dl_color_link)
                ds.isUnderlineText = false
            }
        }
        val termsSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                WebActivity.start(requireContext(), PolicyTexts.getServiceTerms(LanguageUtils.isChinese()), "")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(ColorResourceIds.dl_color_link)
                ds.isUnderlineText = false
            }
        }
        val link1 = ResourceHelper.getString(requireContext(), StringResourceIds.settings_about_3)
        val link2 = ResourceHelper.getString(requireContext(), StringResourceIds.settings_about_4)
        // The agreement sentence embeds both titles, and each span is placed at the first
        // occurrence of its title; for a sentence like "Agree to Terms and Privacy", the terms
        // span covers "Terms" from its indexOf position for its length.
        val fullText = ResourceHelper.getString(requireContext(), StringResourceIds.profile_5, link1, link2)
        val spannableString = SpannableStringBuilder(fullText)
        val link1Text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_about_3)
        val link1Start = fullText.indexOf(link1Text)
        val link2Start = fullText.indexOf(link2)
        spannableString.setSpan(termsSpan, link1Start, link1Start + link1Text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacySpan, link2Start, link2Start + link2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.text = spannableString
        binding.backButton.setOnClickListener {
            // popBackStack returns false when this fragment is the graph's start destination, so
            // the activity is closed instead.
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }
        // The agreement state lives in isSelected, which the submit handler checks.
        binding.agreementCheck.setOnClickListener { it.isSelected = !it.isSelected }
        binding.phoneCodeText.setOnClickListener {
            findNavController().navigate(ResourceIds.action_loginRegisterFragment_to_phoneCodeFragment)
        }
        binding.submitButton.setOnClickListener {
            if (!binding.agreementCheck.isSelected) {
                SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), ResourceHelper.getString(
                    requireContext(), StringResourceIds.profile_49))
                return@setOnClickListener
            }
            hudDialog.showSuccess(childFragmentManager, null)
            val input = binding.etSearch.text.toString()
            val code = binding.phoneCodeText.text.toString()
            // In phone mode the code is prefixed, e.g. code "+1" and input "5550100" give
            // "+15550100"; email mode sends the input as typed.
            val account = if (isPhoneLogin()) "$code$input" else input
            viewModel.checkRegisterStatus(account)
        }
        binding.loginTypeButton.setOnClickListener {
            if (isPhoneLogin()) {
                viewModel.loginType.set(0)
            } else {
                viewModel.loginType.set(1)
            }
        }
        // Posting waits until the field is attached before the keyboard is requested.
        binding.etSearch.post {
            KeyboardHelper.showKeyboard(requireContext(), binding.etSearch)
        }
        // Screens opened from here return their picks through this back stack entry; choosing a
        // country code also switches to phone mode.
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            getLiveData<String>(BundleKeys.phoneCodeResultKey()).observe(viewLifecycleOwner) {
                it?.let {
                    binding.phoneCodeText.text = it
                    viewModel.loginType.set(1)
                }
            }
            getLiveData<Int>(BundleKeys.loginTypeResultKey()).observe(viewLifecycleOwner) { it?.let {
                viewModel.loginType.set(it)
            } }
            getLiveData<Int>(BundleKeys.accountTypeResultKey()).observe(viewLifecycleOwner) { it?.let {
                viewModel.loginType.set(it)
            } }
        }

    }

    // 1 表示手机号登录
    private fun isPhoneLogin(): Boolean {
        return viewModel.loginType.get() == 1
    }

    /**
     * Same composition as the submit handler, read again when results arrive.
     */
    private fun getAccount(): String {
        return if (isPhoneLogin()) {
            binding.phoneCodeText.text.toString() + binding.etSearch.text.toString()
        } else {
            binding.etSearch.text.toString()
        }
    }

    override fun onDestroyView() {
        // Runs before super so the binding and its field are still available.
        KeyboardHelper.hideKeyboard(activity, binding.etSearch)
        super.onDestroyView()
    }

    /**
     * Registered as a property so the launcher exists before the fragment starts, which the
     * Activity Result API requires. A null or blank result does nothing further; otherwise the
     * string is passed as the last argument of the code request, and verifyCodeSentLiveData
     * carries the outcome.
     */
    private val loginLauncher = registerVerifyLauncher {
        if (!it.isNullOrBlank()){
            hudDialog.showSuccess(childFragmentManager, null)
            // Phone mode passes the country code separately as well as the full account.
            if (viewModel.loginType.get() == 1){
                viewModel.sendPhoneVerifyCode(0, binding.phoneCodeText.text.toString(), getAccount(), it)
            }else{
                viewModel.sendEmailVerifyCode(0, getAccount(), it)
            }
        }
    }


}

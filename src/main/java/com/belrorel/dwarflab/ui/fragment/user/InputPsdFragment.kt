/*
 * Password-entry step of a sign-in flow: it reads the account, account type, country code and
 * source type from the arguments, then either logs in with the typed password or starts a password
 * reset. A login or code-send request shows the status dialog, and whichever LiveData observer
 * fires next dismisses it, then returns to the source screen, opens code entry, or shows an error
 * snackbar. The reset path goes through machine validation first, and its token feeds the code
 * request. The on-screen back button and the system back key both go through navigateBack.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentInputPsdBinding
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.user.vm.InputPsdVM
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.popBackStackForType
import com.belrorel.dwarflab.utils.registerVerifyLauncher
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.BundleKeys
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.VerifyType
import unnamed.WindowInsetsHelper
import unnamed.ResourceHelper

class InputPsdFragment : BaseVMBFragment<InputPsdVM, FragmentInputPsdBinding>(
    LayoutResourceIds.fragment_input_psd
) {

    private val TAG = "InputPsdFragment"

    /**
     * One lazily created dialog serves both login and code sending, so every result handler
     * dismisses the same instance.
     */
    private val statusDialog: StatusHUDDialog by lazy { createStatusDialog() }

    private var accountType: Int = 0

    private var account: String = ""
    private var sourceType: Int = 0
    private var countryCode: String = ""

    /**
     * Initialised while the fragment is constructed, before any click can launch it; the String?
     * it delivers goes to handleVerifyCode.
     */
    private val resultLauncher = registerVerifyLauncher { handleVerifyCode(it) }

    override fun initData() {
        // Bundle.getInt already yields 0 for a missing key, and the elvis covers absent arguments,
        // so 0 is the fallback in both cases.
        accountType = arguments?.getInt(BundleKeys.accountTypeKey()) ?: 0
        account = arguments?.getString(BundleKeys.accountKey()) ?: ""
        countryCode = arguments?.getString(BundleKeys.countryCodeKey()) ?: ""
        sourceType = arguments?.getInt(BundleKeys.sourceTypeKey()) ?: 0

        // 设置登录按钮点击事件
        binding.tvLogin.setOnClickListener { onLoginClick() }

        // 设置返回按钮点击事件
        binding.ivBack.setOnClickListener { onBackClick() }

        // 设置忘记密码点击事件
        binding.tvForgetPsd.setOnClickListener { onForgetPsdClick() }

        // 延迟显示键盘
        binding.etPsd.post {
            showKeyboard()
        }

        // 处理返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPress()
                }
            })
    }

    /**
     * 处理返回键按下事件
     */
    private fun onBackPress() {
        // 使用统一的返回导航处理方法
        navigateBack()
    }

    /**
     * 处理登录结果回调
     */
    private fun handleLoginResult(isLoggedIn: Boolean) {
        // On false only the dialog is dismissed; any error message comes through codeLiveData.
        statusDialog.dismiss()
        if (isLoggedIn) {
            // 尝试返回到对应的页面
            if (!popBackStackForType(sourceType)) {
                // 无法返回时结束Activity
                requireActivity().finish()
            }
        }
    }

    private fun handleVerifySent(isCodeSent: Boolean) {
        statusDialog.dismiss()
        if (isCodeSent) {
            // 发送验证码成功，导航到输入验证码页面
            val bundle = Bundle().apply {
                putString(BundleKeys.accountKey(), account)
                putString(BundleKeys.countryCodeKey(), countryCode)
                putInt(BundleKeys.flowTypeKey(), 1)
                putInt(BundleKeys.sourceTypeKey(), sourceType)
                putInt(BundleKeys.accountTypeKey(), accountType)
            }
            // The code-entry screen gets the same account, country code, source type and account
            // type, plus the fixed flow type set above.
            findNavController().navigate(
                ResourceIds.action_inputPsdFragment_to_inputVercodeFragment, bundle
            )
        }
    }

    /**
     * 共享的错误处理方法
     */
    private fun handleError(code: Int) {
        statusDialog.dismiss()
        // The observed code is passed to ResourceHelper.getString as the message source, and the
        // snackbar stays until dismissed.
        SnackbarHelper.showIndefiniteSnackbarWithOffset(
            requireContext(),
            requireView(),
            ResourceHelper.getString(requireContext(), code)
        )
    }

    private fun onLoginClick() {
        // The password is read at click time and sent as typed, including an empty string; the
        // dialog stays up until a result or error observer fires.
        statusDialog.showSuccess(childFragmentManager, null)
        viewModel.login(
            identifier = account, type = accountType, psd = binding.etPsd.text.toString()
        )
    }

    /**
     * 处理返回按钮点击事件
     */
    private fun onBackClick() {
        // 统一的返回导航处理
        navigateBack()
    }

    /**
     * 统一的返回导航处理方法
     * 确保返回按钮和物理返回键使用相同的逻辑
     */
    private fun navigateBack() {
        val navController = findNavController()

        // 设置返回结果到前一个页面
        navController.previousBackStackEntry?.savedStateHandle?.set(BundleKeys.resultKey(), sourceType)
        navController.popBackStack()
    }

    /**
     * 处理忘记密码点击事件
     */
    private fun onForgetPsdClick() {
        // 启动机器验证，结果由resultLauncher回调处理
        NavActivity.startMachineValidation(
            requireActivity(), VerifyType.ResetPassword, account, resultLauncher
        )
    }

    /**
     * 显示键盘并聚焦到密码输入框
     */
    private fun showKeyboard() {
        // 使用统一的键盘管理方法显示键盘
        val window = requireActivity().window
        WindowInsetsHelper.getInsetsController(window).show(WindowInsetsCompat.Type.ime())
        // 聚焦到密码输入框
        KeyboardHelper.showKeyboard(requireContext(),binding.etPsd)
    }

    /**
     * Fragment销毁时隐藏键盘
     */
    override fun onDestroyView() {
        // Runs before super so the binding and its input view are still available.
        KeyboardHelper.hideKeyboard(activity, binding.etPsd)
        super.onDestroyView()
    }

    /**
     * 创建状态对话框
     */
    private fun createStatusDialog(): StatusHUDDialog {
        return StatusHUDDialog.createInstance()
    }

    /**
     * 处理验证码结果回调
     */
    private fun handleVerifyCode(it: String?) {
        // A null or blank validation result does nothing: no dialog, no request, and the password
        // field is left as it is.
        if (!it.isNullOrBlank()) {
            statusDialog.showSuccess(childFragmentManager, null)
            binding.etPsd.setText("")
            //向对应通道发送验证码
            if (accountType == 1) {
                // An accountType of 1 sends the code by SMS with the country code; every other
                // value, including the default 0, sends it by email to the same account.
                viewModel.sendPhoneVerifyCode(
                    type = 1, countryCode = countryCode, phone = account, captchaVerifyParam = it
                )
            } else {
                viewModel.sendEmailVerifyCode(type = 1, email = account, captchaVerifyParam = it)
            }
        }
    }

    /**
     * The observers use the view lifecycle, so a value LiveData already holds is delivered again
     * when a recreated view starts observing.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()

        // 观察登录结果
        viewModel.loginResult.observe(viewLifecycleOwner) { handleLoginResult(it) }
        // 观察验证码发送结果
        viewModel.verifyCodeSentLiveData.observe(viewLifecycleOwner) { handleVerifySent(it) }
        // 观察错误码变化
        viewModel.codeLiveData.observe(viewLifecycleOwner) { handleError(it) }
    }

}

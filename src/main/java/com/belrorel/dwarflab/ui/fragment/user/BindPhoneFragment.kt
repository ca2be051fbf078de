/*
 * Phone binding screen: the user picks a region code and types a number, then starts account
 * validation. The validation result comes back as a token through bindLauncher into submitBind,
 * which shows a loading HUD and asks the view model to send a verification code. The view model's
 * two LiveData close the loop: verifyCodeSentLiveData true moves on to the code-entry page, and
 * codeLiveData carries an error code for a snackbar. Back presses, whether from the system or the
 * verify button, return to the page chosen by bindSource.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.FragmentBindPhoneBinding
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.user.vm.BindPhoneVM
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.popBackStackForType
import com.belrorel.dwarflab.utils.registerVerifyLauncher
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.VerifyType
import unnamed.BundleKeys
import unnamed.KeyboardHelper
import unnamed.SnackbarHelper
import unnamed.ResourceHelper

/**
 * 绑定手机号阶段。
 */
class BindPhoneFragment : BaseVMBFragment<BindPhoneVM, FragmentBindPhoneBinding>(
    R.layout.fragment_bind_phone
) {
    /** 日志标签。 */
    private val tag = "BindPhoneFragment"

    /** 来源页面。 */
    var bindSource = 0

    /** 加载弹窗。 */
    private val hudDialog: StatusHUDDialog by lazy { StatusHUDDialog.createInstance() }

    /** 账号验证回调。 */
    private val bindLauncher = registerVerifyLauncher { submitBind(it) }

    override fun initData() {
        // 读取来源页面参数。
        bindSource = arguments?.getInt(BundleKeys.KEY_SOURCE) ?: 0

        binding.tvPhoneRegion.setOnClickListener { openPhoneCode(it) }
        binding.btnVerifyCode.setOnClickListener { onVerifyClick(it) }
        // Only this click starts the bind flow; the other two listeners open the region picker or
        // leave the page.
        binding.tvBindAccount.setOnClickListener { openBindAccount(it) }

        // 监听区号选择页回传的结果。
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            BundleKeys.KEY_CHANGE_TEXT
        )?.observe(viewLifecycleOwner) { c ->
            restoreInput(binding, c)
        }

        // Posted so the keyboard request runs from the view's message queue after this setup
        // finishes, rather than inside initData.
        binding.etSearch.post { showKeyboard(binding) }

        // 系统返回时按来源返回。
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackStackForType(bindSource)
            }
        })
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // 监听绑定结果，并处理错误提示。
        viewModel.verifyCodeSentLiveData.observe(viewLifecycleOwner) { b ->
            onBindResult(b)
        }

        viewModel.codeLiveData.observe(viewLifecycleOwner) { c ->
            showErrorMessage(c)
        }
    }

    /** 处理绑定结果。 */
    private fun onBindResult(success: Boolean) {
        // Dismissed for both outcomes, because submitBind showed the HUD before the request.
        hudDialog.dismiss()
        if (success) {
            val bundle = Bundle()
            // The number is region plus input concatenated, so "+1" and "5550100" become
            // "+15550100".
            bundle.putString(BundleKeys.KEY_EMAIL_OR_PHONE, getInputText())
            bundle.putString(BundleKeys.KEY_USER_PHONE_AREA, binding.tvPhoneRegion.text.toString())
            // Sender 3 is the same value submitBind passes to sendPhoneVerifyCode.
            bundle.putInt(BundleKeys.KEY_CODE_SENDER, 3)
            bundle.putInt(BundleKeys.KEY_CODE_TYPE, 1)
            bundle.putInt(BundleKeys.KEY_SOURCE, bindSource)
            findNavController().navigate(
                R.id.action_bindPhoneFragment_to_inputVercodeFragment,
                bundle
            )
        }
    }

    /** 显示错误信息。 */
    private fun showErrorMessage(code: Int?) {
        // -1 means nothing to report; any other code is looked up through ResourceHelper.getString
        // and shown in an indefinite snackbar, hiding the HUD first.
        if (code != -1) {
            hudDialog.dismiss()
            SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), ResourceHelper.getString(requireContext(), code!!))
        }
    }

    /** 返回来源页面。 */
    private fun onVerifyClick(view: View) {
        popBackStackForType(bindSource)
    }

    /** 进入账号绑定校验。 */
    private fun openBindAccount(view: View) {
        NavActivity.startMachineValidation(requireActivity(), VerifyType.BindAccount, getInputText(), bindLauncher)
    }

    /** 回填区号选择结果。 */
    private fun restoreInput(binding: FragmentBindPhoneBinding, c: String?) {
        // A null value means no region has been sent back yet, so the current text is kept.
        if (c == null) {
            return
        }
        binding.tvPhoneRegion.setText(c)
    }

    /** 获取区号和手机号。 */
    fun getInputText(): String {
        return "${binding.tvPhoneRegion.text}${binding.etSearch.text}"
    }

    override fun onDestroyView() {
        // Runs before super so etSearch is still reached through binding.
        KeyboardHelper.hideSoftInput(activity, binding.etSearch)
        super.onDestroyView()
        // LiveData hands its last value to new observers, so without this reset a view created
        // again on the same view model would see a stale true and navigate straight away.
        viewModel.verifyCodeSentLiveData.value = false
    }

    /** 提交绑定请求。 */
    private fun submitBind(token: String?) {
        // A null or blank token means validation gave nothing usable; the method stops before
        // showing the HUD or sending anything.
        if (token.isNullOrBlank()) {
            return
        }
        hudDialog.showLoading(childFragmentManager, null)
        // The region is sent on its own and also as the prefix of the full number from
        // getInputText.
        viewModel.sendPhoneVerifyCode(
            3,
            binding.tvPhoneRegion.text.toString(),
            getInputText(),
            token
        )
    }

    /** 打开手机号区号选择。 */
    private fun openPhoneCode(view: View) {
        // 进入区号选择页。
        findNavController().navigate(R.id.action_bindPhoneFragment_to_phoneCodeFragment)
    }

    /** 显示当前输入框键盘。 */
    private fun showKeyboard(binding: FragmentBindPhoneBinding) {
        KeyboardHelper.showSoftInput(requireContext(), binding.etSearch)
    }
}

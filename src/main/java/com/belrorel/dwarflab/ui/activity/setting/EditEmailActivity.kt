/*
 * Shows the user's email from the launching intent in an editable field and returns the edited
 * value as an activity result. Confirm checks the text with a regex. A match sets RESULT_OK with
 * the new email under keyUserEmail and closes the screen; otherwise a toast is shown and the
 * screen stays open. Back closes without setting a result.
 */
package com.belrorel.dwarflab.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belrorel.dwarflab.databinding.FragmentEditEmailBinding
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.lib_base.base.BaseVMBActivity
import unnamed.WindowInsetsHelper
import com.gyf.immersionbar.ImmersionBar
import java.util.regex.Pattern
import unnamed.R
import unnamed.BundleKeys

/**
 * 修改邮箱
 */
class EditEmailActivity : BaseVMBActivity<LogTypeViewModel, FragmentEditEmailBinding>(R.layout.fragment_edit_email) {


    override fun initViews(savedInstanceState: Bundle?) {
        val barConfig = ImmersionBar.with(this, false)
        // The status bar font is dark except in night mode.
        barConfig.statusBarDarkFont(!WindowInsetsHelper.isNightMode(resources))
        barConfig.init()
        val intent= getIntent()
        val mEmail= binding.emailInput
        val email=intent.getStringExtra(BundleKeys.keyUserEmail)
        binding.backButton.setOnClickListener {
            finish()
        }

        mEmail.setSelection(0)
        mEmail.setText(email)

        binding.confirmButton.setOnClickListener {
            if (isValidEmail(mEmail.text.toString())){
                val intent = Intent()
                intent.putExtra(BundleKeys.keyUserEmail, binding.emailInput.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }else{
                showToast(getString(R.string.settings_log_28))
            }
        }

    }

    fun isValidEmail(string: String): Boolean {
        val regex = "[A-Za-z\\d]+([-_.+][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,}"
        val pattern = Pattern.compile(regex)
        return string.isNotEmpty() && pattern.matcher(string).matches()
    }


    fun customImmersionBar(): Boolean {
        return true
    }
}

package com.belrorel.dwarflab.ui.fragment.user

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.ui.fragment.user.vm.AccountBaseVM
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.ConfigStore

/**
 * On initialization, check the current account type (1 = phone, 0 = email).
 */
class DeleteAccountVM : AccountBaseVM() {
    /**
     * This is 1 (phone) until checkEmailAccount runs on the main thread when data loads, so a later
     * tap sees the final type.
     */
    var accountType: Int = 1

    override fun loadData() {
        checkEmailAccount()
    }

    /** Sets the account type to 0 when the stored username is an email address. */
    fun checkEmailAccount() {
        viewModelScope.launch {
            val loginInfo = ConfigStore.getObject(BundleKeys.KEY_LOGIN_INFO) as LoginInfo
            if (loginInfo.username.contains("@")) accountType = 0
        }
    }
}

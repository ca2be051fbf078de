package com.belrorel.dwarflab.ui.fragment.user

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.ui.fragment.user.vm.AccountBaseVM
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BundleKeys
import unnamed.ConfigStore

/**
 * On initialization, check the current account type (1 = phone, 0 = email).
 */
class DeleteAccountVM : AccountBaseVM() {
    /**
     * This stays 1 (phone) until checkEmailAccount finishes on the IO dispatcher, so a tap before
     * then takes the phone path.
     */
    var accountType: Int = 1

    override fun loadData() {
        checkEmailAccount()
    }

    /** Sets the account type to 0 when the stored username is an email address. */
    fun checkEmailAccount() {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            val loginInfo = ConfigStore.getObject(BundleKeys.KEY_LOGIN_INFO) as LoginInfo
            if (loginInfo.username.contains("@")) accountType = 0
        }
    }
}

/*
 * Maps numeric login and registration error codes to string resources for display, each with a
 * fixed settings display style.
 */
package com.belrorel.dwarflab.entity

import androidx.annotation.StringRes

import unnamed.StringResourceIds

/**
 * Two constants, VerifyCodeInvalid and VerifyTokenInvalid, share one string resource, so their
 * codes differ but the text shown is the same.
 */
enum class LoginErrorType(val code: Int, @param:StringRes val nameResId: Int) {
    InvalidPhoneNum(300101, StringResourceIds.server_errorcode_1),
    InvalidEmail(300102, StringResourceIds.server_errorcode_2),
    HasRegistedIdentifier(300105, StringResourceIds.server_errorcode_6),
    VerifyCodeInvalid(300107, StringResourceIds.server_errorcode_4),
    VerifyCodeRequestExceeded(300108, StringResourceIds.server_errorcode_5),
    VerifyTokenInvalid(300109, StringResourceIds.server_errorcode_4),
    NotRegistedIdentifier(300201, StringResourceIds.profile_10),
    LoginFailedInvalidPwd(300203, StringResourceIds.connect_ap_39),
    ;

    /**
     * Arrow for every constant, regardless of code.
     */
    val displayType: SettingDisplayType
        get() {
            return SettingDisplayType.Arrow
        }
}

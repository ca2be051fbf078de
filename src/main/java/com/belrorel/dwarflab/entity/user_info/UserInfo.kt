/*
 * Holds a serializable user profile and derives display strings from it. displayPhone builds on
 * phoneNoCountryCode, and getLoginWay prefers the app-wide login info over the record's own
 * fields.
 */
package com.belrorel.dwarflab.entity.user_info

import com.belrorel.dwarflab.base.App
import java.io.Serializable

data class UserInfo(
    val adress: String,
    val avatar: String,
    val country: String,
    val createTime: String,
    val email: String?,
    var gender: Int?,
    val id: Int,
    val identifiers: String,
    val lastLoginTime: String,
    val mobile: String?,
    val nickname: String,
    val registerIp: String,
    val registerTime: String,
    val status: Int,
    val updateTime: String,
    val userId: String,
    val countryCode: String?,
    val userType: Int,
    val username: String?
): Serializable{
    /**
     * 获取显示的@username
     */
    val displayUsername: String
        get() = username?.let { "@$it" } ?: ""
    
    /**
     * 获取显示的手机号（去掉国家码后的纯手机号）
     */
    val phoneNoCountryCode: String
        get() = if (mobile == null) {
            ""
        } else if (countryCode.isNullOrBlank()) {
            mobile
        } else if (mobile.startsWith(countryCode)) {
            // The country code is matched exactly as stored, so mobile "8613800000000" with code
            // "86" gives "13800000000".
            mobile.removePrefix(countryCode)
        } else {
            mobile
        }
    /**
     * 获取显示的手机号（带国家码）
     */
    val displayPhone: String
        get() = if (mobile == null) {
            ""
        } else if (countryCode.isNullOrBlank()) {
            mobile
        } else {
            // Leading pluses are stripped before one is added, so codes "86" and "+86" both
            // display as "+86 ...".
            val normalizedCountryCode = countryCode.trimStart('+')
            "+$normalizedCountryCode ${phoneNoCountryCode}"
        }

    /**
     * 获取当前用户的登录方式
     * @return 0: 邮箱登录, 1: 手机登录
     */
    fun getLoginWay(): Int {
        val value = App.getAppViewModel().getLoginInfo().value
        val loginInfo = value?.getData()
        if (loginInfo != null) {
            return loginInfo.getLoginWay()
        }
        // Reached only when no login info is loaded: email takes precedence over mobile, and with
        // neither set the result is still 0.
        return if (email != null) 0 else if (mobile != null) 1 else 0
    }
}

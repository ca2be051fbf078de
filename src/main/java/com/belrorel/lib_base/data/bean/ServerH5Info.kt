/*
 * Holds a single nullable URL for the common captcha page.
 */
package com.belrorel.lib_base.data.bean

data class ServerH5Info(
    val commonCaptchaUrl: String?
)

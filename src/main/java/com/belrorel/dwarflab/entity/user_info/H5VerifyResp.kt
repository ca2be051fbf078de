/*
 * Holds captcha verification parameters; every field is nullable and may be absent.
 */
package com.belrorel.dwarflab.entity.user_info

data class H5VerifyResp(
    val captchaVerifyParam: String?,
    val language: String?,
    val prefix: String?,
    val region: String?,
    val sceneId: String?,
    val timestamp: Long?
)

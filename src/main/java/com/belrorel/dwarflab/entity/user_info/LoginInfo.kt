/*
 * Holds a signed-in account's tokens and profile as a serializable value; only avatar, nickname
 * and region can change after creation.
 */
package com.belrorel.dwarflab.entity.user_info

import java.io.Serializable

data class LoginInfo(
    val accessToken: String,
    var avatar: String?,
    val expiresAt: Long,
    val gender: Int?,
    var nickname: String,
    val refreshToken: String,
    val userId: String,
    val username: String,
    val tokenType: String,
    var region: String?
) : Serializable {

    /**
     * Overrides the data-class default so that both tokens appear only as a placeholder in the
     * text.
     */
    override fun toString(): String {
        return "LoginInfo(accessToken=<redacted>, avatar=$avatar, expiresAt=$expiresAt, gender=$gender, nickname=$nickname, refreshToken=<redacted>, userId=$userId, username=$username, tokenType=$tokenType, region=$region)"
    }
}

package com.belrorel.dwarflab.entity.user_info

import unnamed.LoginSession

// 0 when the account is an e-mail address, 1 otherwise
fun LoginInfo.getLoginWay(): Int {
    return if (this.username.contains("@")) {
        0
    } else {
        1
    }
}

/**
 * A null session prints "null", and the token is always hidden from the log line.
 */
fun LoginSession?.toLoginLog(): String {
    return this?.let {
        "LoginSession(token=<redacted>, userId=${it.userId}, info=${it.info})"
    } ?: "null"
}

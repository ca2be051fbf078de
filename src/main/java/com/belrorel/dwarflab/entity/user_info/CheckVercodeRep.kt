/*
 * Holds a verify token whose toString output never reveals its value.
 */
package com.belrorel.dwarflab.entity.user_info

data class CheckVercodeRep(val verifyToken: String) {
    override fun toString(): String {
        // 不在字符串表示中输出令牌
        return "CheckVercodeRep(verifyToken=<redacted>)"
    }
}

/*
 * A serializable request holding account, type, vercodeToken, countryCode and the isResetPsd flag;
 * every field except countryCode can change.
 */
package com.belrorel.dwarflab.entity.user_info

import java.io.Serializable

data class SetPsdReq(
    var account: String,
    var type: Int,
    var vercodeToken: String?,
    val countryCode: String,
    var isResetPsd: Boolean
) : Serializable {

    /**
     * vercodeToken is masked in the text.
     */
    override fun toString(): String {
        return "SetPsdReq(account=$account, type=$type, vercodeToken=<redacted>, countryCode=$countryCode, isResetPsd=$isResetPsd)"
    }
}

/*
 * Carries one integer modeId. Unlike several sibling requests, it does not implement BaseRequest.
 */
package com.belrorel.dwarflab.data.http.request

data class GetParamAndSettingRequest(
    val modeId: Int
)

/*
 * Gson type token that keeps the generic type ApiResponse<WaterMaskInfo> for parsing.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.WaterMaskInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

internal class WaterMaskTypeToken : TypeToken<ApiResponse<WaterMaskInfo>>() {
}

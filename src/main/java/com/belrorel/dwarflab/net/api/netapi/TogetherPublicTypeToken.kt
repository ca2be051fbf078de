/*
 * Captures the nested generic type ApiResponse<ApiResponse<*>> for gson deserialization.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

internal class TogetherPublicTypeToken : TypeToken<ApiResponse<ApiResponse<*>>>() {
}

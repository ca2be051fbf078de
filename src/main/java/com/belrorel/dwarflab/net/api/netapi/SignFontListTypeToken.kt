/*
 * Supplies Gson with the concrete type ApiResponse of a FontListResp list for deserialization.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.FontListResp
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class SignFontListTypeToken : TypeToken<ApiResponse<List<FontListResp>>>()

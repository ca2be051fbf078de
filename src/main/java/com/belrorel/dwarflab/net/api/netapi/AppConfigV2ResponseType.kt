/*
 * Subclassing TypeToken keeps ApiResponse<AppConfigResp> in its superclass signature, so Gson can
 * read that full generic type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.AppConfigResp
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

internal class AppConfigV2ResponseType : TypeToken<ApiResponse<AppConfigResp>>()

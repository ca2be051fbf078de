/*
 * Captures the generic type ApiResponse<CheckIncompleteResp> at runtime so Gson can deserialize
 * it.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.stitch.CheckIncompleteResp
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

internal class PreCheckTypeToken : TypeToken<ApiResponse<CheckIncompleteResp>>()

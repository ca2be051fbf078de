/*
 * Captures ApiResponse<ApiResponse<*>> as a Gson type token: a wrapper whose payload is itself a
 * wrapper of any type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class SavePanoramaTypeToken : TypeToken<ApiResponse<ApiResponse<*>>>()

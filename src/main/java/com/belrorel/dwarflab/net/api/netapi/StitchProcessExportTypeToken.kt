/*
 * Captures the nested generic type ApiResponse<ApiResponse<*>> for Gson at runtime.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class StitchProcessExportTypeToken :
    TypeToken<ApiResponse<ApiResponse<*>>>()

/*
 * Captures the generic type ApiResponse<PhotoDTO> so that Gson can deserialize it despite type
 * erasure.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class PreviewResponseTypeToken : TypeToken<ApiResponse<PhotoDTO>>() {}

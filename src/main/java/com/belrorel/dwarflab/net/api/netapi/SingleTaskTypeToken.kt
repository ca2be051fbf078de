/*
 * Captures ApiResponse<PhotoDTO> as a full generic type that Gson can deserialize into.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class SingleTaskTypeToken : TypeToken<ApiResponse<PhotoDTO>>() {
}

/*
 * Subclassing TypeToken keeps ApiResponse<PhotoDTO?> available at runtime, so Gson can deserialize
 * into that generic type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

internal class PhotoExistTypeToken() : TypeToken<ApiResponse<PhotoDTO?>>() {

}

/*
 * Captures ApiResponse<PhotoDTO> as a runtime type so Gson can deserialize the wrapped photo.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class UploadExistPhotoTypeToken : TypeToken<ApiResponse<PhotoDTO>>()

/*
 * A TypeToken subclass captures ApiResponse<PhotoDTO>, so Gson keeps the full generic type at
 * runtime.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class PhotoProcessTypeToken : TypeToken<ApiResponse<PhotoDTO>>()

/*
 * Gson TypeToken that keeps the full ApiPageResponse<PhotoDTO> generic type for deserializing
 * paged photo lists.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.google.gson.reflect.TypeToken

class TaskListPageType : TypeToken<ApiPageResponse<PhotoDTO>>()

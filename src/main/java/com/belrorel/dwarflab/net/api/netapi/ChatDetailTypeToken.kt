/*
 * Captures ApiResponse<AiChatDetailBean> via TypeToken; chatDetailRequest's default Gson parse
 * type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.AiChatDetailBean
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class ChatDetailTypeToken : TypeToken<ApiResponse<AiChatDetailBean>>()

/*
 * Subclassing TypeToken captures ApiResponse<NewChatResp> so Gson sees its full generic type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.NewChatResp
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class NewChatResponseTypeToken : TypeToken<ApiResponse<NewChatResp>>()

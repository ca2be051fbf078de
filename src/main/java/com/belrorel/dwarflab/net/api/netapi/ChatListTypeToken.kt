/*
 * Captures ApiResponse<AiChatListBean> via a TypeToken subclass, whose type keeps the generic
 * argument at runtime.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.AiChatListBean
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class ChatListTypeToken : TypeToken<ApiResponse<AiChatListBean>>()

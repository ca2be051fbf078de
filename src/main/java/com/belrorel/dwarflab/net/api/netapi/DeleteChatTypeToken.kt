/*
 * Gson type token for an ApiResponse whose data is a String.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class DeleteChatTypeToken : TypeToken<ApiResponse<String>>()

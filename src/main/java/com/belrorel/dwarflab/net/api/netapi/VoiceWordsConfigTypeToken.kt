/*
 * Captures ApiResponse<VoiceWordsResp> as a reflective type, so Gson keeps the generic argument
 * when deserializing.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.VoiceWordsResp
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class VoiceWordsConfigTypeToken : TypeToken<ApiResponse<VoiceWordsResp>>()

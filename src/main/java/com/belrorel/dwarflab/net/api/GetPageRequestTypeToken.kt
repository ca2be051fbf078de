/*
 * Gson TypeToken for an ApiPageResponse page with untyped items.
 */
package com.belrorel.dwarflab.net.api

import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.google.gson.reflect.TypeToken

class GetPageRequestTypeToken : TypeToken<ApiPageResponse<Any>>()

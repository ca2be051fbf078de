/*
 * A Gson TypeToken subclass capturing ApiResponse nested in ApiResponse, with the inner payload
 * type left as a wildcard.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse

    class ServerInfoTypeToken :
        com.google.gson.reflect.TypeToken<ApiResponse<ApiResponse<*>>>()

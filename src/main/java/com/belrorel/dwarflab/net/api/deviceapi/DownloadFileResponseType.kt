/*
 * Captures the okhttp3 Response type as a Gson type token.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.google.gson.reflect.TypeToken
import okhttp3.Response

class DownloadFileResponseType : TypeToken<Response>()

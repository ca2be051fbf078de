/*
 * Gson type token for ResponseBody, for file download results.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody

class DownloadFileTypeToken : TypeToken<ResponseBody>()

/*
 * Turns HTTP response bodies into typed objects with Gson, and passes "code" and "message" to the
 * ze0 base as its success-code and error-message tags.
 */
package com.belrorel.dwarflab.data.http.converter

import com.google.gson.GsonBuilder
import org.json.JSONObject
import unnamed.ze0
import java.lang.reflect.Type

class GsonConverter : ze0(
    successCodeTag = "code",
    errorMsgTag = "message"
) {

    companion object {
        private val gson = GsonBuilder().serializeNulls().create()
    }

    // Unwraps the "data" field when present, otherwise parses the whole body
    override fun <R> String.parseBody(succeed: Type): R {
        val data = try {
            JSONObject(this).getString("data")
        } catch (e: Exception) {
            this
        }
        return gson.fromJson<R>(data, succeed)
    }
}

/*
 * Declares an OkHttp request body whose content type is always JSON.
 */
package com.belrorel.dwarflab.data.http.body

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class CustomGsonBody : RequestBody() {
    /**
     * Builds a new MediaType from the fixed JSON string on each call.
     */
    override fun contentType(): MediaType? {
        return "application/json".toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        TODO("Not yet implemented")
    }
}

/*
 * Logs three OkHttp call events under one tag: request body upload start, upload end with its byte
 * count, and the start of response header reading.
 */
package unnamed

import okhttp3.Call
import okhttp3.EventListener

class LoggingEventListener : EventListener() {
    private val tag = "RetrofitManager"
    override fun requestBodyStart(call: Call) {
        AppLog.info(tag, "requestBodyStart 上传开始")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        AppLog.info(tag, "requestBodyEnd 上传结束 byteCount=$byteCount")
    }

    override fun responseHeadersStart(call: Call) {
        AppLog.info(tag, "responseHeadersStart 准备读取响应头")
    }
}

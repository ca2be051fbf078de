/*
 * Adapts an OkHttp Call into a (Throwable?) -> Unit callback that cancels the call whenever
 * invoked, whatever throwable is passed.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

/**
 *  @desc 实现 接口 (Throwable?) -> Unit
 */
class ExportCallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        cancelCall(throwable)
    }

    fun cancelCall(throwable: Throwable?) {
        call.cancel()
    }
}

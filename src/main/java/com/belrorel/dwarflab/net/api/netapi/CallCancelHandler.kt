/*
 * A (Throwable?) -> Unit callback that cancels the wrapped OkHttp Call and ignores the throwable.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

class CallCancelHandler(
    private val call: Call
): (Throwable?) -> Unit {

    fun cancelCall(e: Throwable?){
        return call.cancel()
    }

    override fun invoke(p1: Throwable?) = cancelCall(p1)
}

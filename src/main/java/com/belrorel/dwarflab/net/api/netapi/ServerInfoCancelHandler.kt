/*
 * A function object that cancels the wrapped OkHttp Call each time it is invoked; the throwable is
 * ignored.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

class ServerInfoCancelHandler(@JvmField val call: Call): (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        call.cancel()
    }
}

/*
 * Cancellation handler for the panorama request, which cancels the captured OkHttp call and
 * ignores the throwable.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

internal class SavePanoramaCancelCallOnFailure(
    private val call: Call
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?): Unit {
        call.cancel()
    }
}

/*
 * Cancels the wrapped OkHttp call when invoked, whatever the cause.
 */
package unnamed

import okhttp3.Call

class CallCancelHandler(
    private val call: Call
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}

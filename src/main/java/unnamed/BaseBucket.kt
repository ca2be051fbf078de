package unnamed

import android.content.Context
import android.net.Network
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.utils.bucket.IBucket
import java.util.concurrent.ConcurrentHashMap

/**
 * Common part of the upload clients: keeps each request's state while the client lives, so that a
 * cancel ([enqueue]) can find it. Subclasses register the state they hand out with [putState].
 */
abstract class BaseBucket : IBucket {
    private val stateMap = ConcurrentHashMap<IBucket.UploadRequest, StateLiveData<IBucket.UploadResponse>>()
    protected var context: Context? = null

    override fun start(ctx: Context, network: Network?) {
        context = ctx.applicationContext
    }

    /** Cancels [request]; subclasses stop the transfer, this logs it. */
    override fun enqueue(request: IBucket.UploadRequest) {
        AppLog.i(javaClass.simpleName, "cancel request:$request")
    }

    override fun destroy() {
        stateMap.clear()
        context = null
    }

    fun getState(request: IBucket.UploadRequest): StateLiveData<IBucket.UploadResponse>? = stateMap[request]

    protected fun putState(
        request: IBucket.UploadRequest,
        state: StateLiveData<IBucket.UploadResponse>,
    ): StateLiveData<IBucket.UploadResponse> = state.also { stateMap[request] = it }

    protected fun states(): Collection<StateLiveData<IBucket.UploadResponse>> = stateMap.values

    protected fun removeRequest(request: IBucket.UploadRequest) {
        stateMap.remove(request)
    }
}

/*
 * Loads images into an ImageView through Coil, trying the ImageLoaders held by a NetworkManager in
 * turn: the recommended entry, then each listed entry, then the default entry, marking each failed
 * entry on the bind. A RequestOwner stored in the view's tag links the load's coroutine job and
 * its Coil disposables, so a newer load or cancelNetworkRequest cancels the older one. The work
 * runs on the view's lifecycle scope on Main.immediate, or through startAsync when no lifecycle
 * owner is found. awaitNetworkRequest keeps waiting when Coil replaces a request's job, and
 * buildImageLoader makes loaders whose OkHttp client is bound to an Android Network and always
 * asks the server rather than an HTTP cache.
 */
@file:JvmName("NetworkImageLoader")

package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.net.Network
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil3.ImageLoader
import coil3.network.HttpException
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.Disposable
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.ImageResult
import coil3.request.SuccessResult
import coil3.request.target
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.startAsync
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

/**
 * 下载图片的网络请求框架
 */

fun ImageView.loadNetworkImage(
    data: Any?,
    onComplete: ((Boolean) -> Unit)? = null,
    builderBlock: (ImageRequest.Builder) -> ImageRequest.Builder = {
        it
    },
) {
    // Passes PrimaryNetwork.bind and no internetLoader, so the load always walks the bind's
    // entries.
    loadImageByNetworkBind(
        data,
        PrimaryNetwork.bind,
        onComplete,
        builderBlock = builderBlock,
    )
}

/**
 * Same as loadNetworkImage except for the bind that supplies the loaders.
 */
fun ImageView.loadNetworkImageWithDefaults(
    data: Any?,
    onComplete: ((Boolean) -> Unit)? = null,
    builderBlock: (ImageRequest.Builder) -> ImageRequest.Builder = {
        it
    },
) {
    loadImageByNetworkBind(
        data,
        NetworkDefaults.instance,
        onComplete,
        builderBlock = builderBlock,
    )
}

/**
 * Only a String goes through ImageUrlMapper.map; any other model, including null, is returned
 * unchanged.
 */
fun resolveModel(model: Any?): Any? {
    return when (model) {
        is String -> ImageUrlMapper.map(model)
        else -> model
    }
}

/**
 * onComplete is called once with true or false, but not when the load is cancelled, because
 * cancellation is rethrown before the callback. builderBlock gets a builder whose data and target
 * are already set, so it can override either. When internetLoader is given and the model resolves
 * to an http or https URL, it receives that URL and a function that runs one attempt with a chosen
 * loader, and the entry walk is skipped.
 */
fun ImageView.loadImageByNetworkBind(
    data: Any?,
    bind: NetworkManager<*>,
    onComplete: ((Boolean) -> Unit)? = null,
    internetLoader: (suspend (String, suspend (ImageLoader) -> Unit) -> Unit)? = null,
    builderBlock: (ImageRequest.Builder) -> ImageRequest.Builder = { it }
) {
    // Cancelling the owner left by an earlier load on this view, before storing the new one, is
    // what stops a reused view from showing a stale image.
    val tagId = R.id.tag_coil_network_request_owner
    (getTag(tagId) as? RequestOwner)?.cancel()
    val owner = RequestOwner()
    setTag(tagId, owner)
    val block: suspend CoroutineScope.() -> Unit = {
        val loaded = try {
            // Shared by every runAttempt call of this one load.
            val attempts = MemoizedInvoker()

            suspend fun runAttempt(loader: ImageLoader) {
                // Each attempt runs inside attempts.invokeCachingFailure with the loader as its
                // argument.
                attempts.invokeCachingFailure(loader) {
                    // The identity hashes in hex only label log lines so the start, success,
                    // cancel and failure lines of one attempt can be matched.
                    val loaderId = System.identityHashCode(loader).toString(16)
                    val requestId = System.identityHashCode(owner).toString(16)
                    val attemptLabel = "request=" + requestId + " bind=" + bind.javaClass.simpleName +
                        " loader=" + loaderId
                    val startNanos = System.nanoTime()

                    // Integer division truncates, so 2,500,000 ns logs as 2 ms.
                    fun elapsedMs(): Long = (System.nanoTime() - startNanos) / 1000000

                    AppLog.logInfo("ImageNetworkAttempt", "start $attemptLabel")
                    try {
                        // Before enqueueing, the coroutine must be active, the owner uncancelled
                        // and the view still bound to this owner; otherwise the attempt ends as a
                        // cancellation, which is neither logged as a failure nor marks the entry
                        // failed.
                        currentCoroutineContext().ensureActive()
                        owner.throwIfCancelled()
                        if (this@loadImageByNetworkBind.getTag(tagId) !== owner) {
                            throw CancellationException("Image target rebound")
                        }
                        val request = builderBlock(
                            ImageRequest.Builder(this@loadImageByNetworkBind.context)
                                .data(resolveModel(data))
                                .target(this@loadImageByNetworkBind)
                        ).build()
                        // Registering dispose with the owner lets owner.cancel stop this Coil
                        // request as well as the coroutine.
                        val disposable = loader.enqueue(request)
                        owner.add(disposable::dispose)
                        val result = awaitNetworkRequest(
                            imageView = this@loadImageByNetworkBind,
                            disposable = disposable,
                            requestOwner = owner
                        )
                        // Checked again because cancellation can arrive while awaiting the result.
                        currentCoroutineContext().ensureActive()
                        owner.throwIfCancelled()
                        // Turning an ErrorResult into a thrown exception is what makes the entry
                        // walk count it as a failed attempt and try the next loader.
                        if (result is ErrorResult) {
                            throw result.throwable
                        }
                        // Names the Coil DataSource of the result, or UNKNOWN when the result is
                        // not a SuccessResult.
                        val source = (result as? SuccessResult)?.dataSource?.name ?: "UNKNOWN"
                        AppLog.logInfo(
                            "ImageNetworkAttempt",
                            "success " + attemptLabel + " elapsedMs=" + elapsedMs() + " source=" + source
                        )
                    } catch (cancellation: CancellationException) {
                        AppLog.logInfo("ImageNetworkAttempt", "cancel " + attemptLabel + " elapsedMs=" + elapsedMs())
                        throw cancellation
                    } catch (throwable: Throwable) {
                        // Only an HttpException contributes a status code to the description.
                        val description = describeFailure(throwable) { (it as? HttpException)?.response?.code }
                        AppLog.logInfo(
                            "ImageNetworkAttempt",
                            "failure " + attemptLabel + " elapsedMs=" + elapsedMs() + " " + description
                        )
                        // Rethrown so the caller decides whether to try another entry.
                        throw throwable
                    }
                }
            }

            // Only a model that resolves to a String can choose the internetLoader path; the
            // prefix test is case-sensitive.
            val modelUrl = resolveModel(data) as? String
            if (internetLoader != null && modelUrl != null &&
                (modelUrl.startsWith("https://") || modelUrl.startsWith("http://"))
            ) {
                internetLoader(modelUrl) { loader: ImageLoader ->
                    runAttempt(loader)
                }
            } else {
                // Recommended entry first, then every bound entry, then the default value.
                AppLog.debug("NetworkTrace", "tryAllEntry\u5f00\u59cb\u6267\u884c firstUsePingServer:" + true)
                val failures = ArrayList<Pair<Any?, Throwable>>()
                // A null recommendation skips straight to the loop over all entries.
                val recommended = bind.recommend(true)
                AppLog.debug(
                    "NetworkBind",
                    "tryAllEntry recommend(" + recommended?.value + "):" + recommended?.networkEntry
                )
                var entrySucceeded = false
                if (recommended != null) {
                    AppLog.debug(
                        "NetworkTrace",
                        "tryAllEntry \u5f00\u59cb\u4f7f\u7528\u63a8\u8350\u7f51\u7edc\u6267\u884caction"
                    )
                    val value = recommended.value
                    val startTime = System.currentTimeMillis()
                    val networkEntry = bind.entryOf(value)
                    // result is Unit when the attempt returned and null when it failed, which is
                    // how the success branch below is chosen.
                    val result: Unit? = try {
                        // A value that is not an ImageLoader throws ClassCastException here, which
                        // is handled like any other failed attempt.
                        val runResult = runAttempt(value as ImageLoader)
                        val elapsed = System.currentTimeMillis() - startTime
                        AppLog.debug(
                            "NetworkBind",
                            "tryRunEntry(" + value + ") Success(" + elapsed + "ms):\nresult:" + runResult +
                                "\nNetworkEntry:" + networkEntry
                        )
                        runResult
                    } catch (cancellation: CancellationException) {
                        // Cancellation ends the whole walk without marking the entry failed.
                        throw cancellation
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                        val elapsed = System.currentTimeMillis() - startTime
                        AppLog.debug(
                            "NetworkBind",
                            "tryRunEntry(" + value + ") Error(" + elapsed + "ms):\nerror:" + throwable.message +
                                " " + throwable + "\nNetworkEntry:" + networkEntry
                        )
                        // Recorded on the bind before moving on to the listed entries.
                        bind.markFailed(recommended, throwable)
                        failures.add(recommended to throwable)
                        null
                    }
                    if (result != null) {
                        AppLog.debug(
                            "NetworkTrace",
                            "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u6210\u529f"
                        )
                        entrySucceeded = true
                    } else {
                        AppLog.debug(
                            "NetworkTrace",
                            "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u5931\u8d25\uff0cresult=null"
                        )
                    }
                }
                // The loop runs when there was no recommendation or it failed; entries() is not
                // filtered, so a listed entry equal to the recommended one is tried again.
                if (!entrySucceeded) {
                    AppLog.debug(
                        "NetworkTrace",
                        "tryAllEntry \u5f00\u59cb\u5faa\u73af\u6240\u6709\u7f51\u7edc\u5c1d\u8bd5 bindEntryList.size:" +
                            bind.entries()?.size
                    )
                    // The loop iterates over a copy, so markFailed changing the bind's list during
                    // the walk does not affect this iteration.
                    val candidates = bind.entries()?.toList()
                    if (candidates != null) {
                        for (candidate in candidates) {
                            val value = candidate.value
                            val startTime = System.currentTimeMillis()
                            val networkEntry = bind.entryOf(value)
                            val result: Unit? = try {
                                val runResult = runAttempt(value as ImageLoader)
                                val elapsed = System.currentTimeMillis() - startTime
                                AppLog.debug(
                                    "NetworkBind",
                                    "tryRunEntry(" + value + ") Success(" + elapsed + "ms):\nresult:" + runResult +
                                        "\nNetworkEntry:" + networkEntry
                                )
                                runResult
                            } catch (cancellation: CancellationException) {
                                throw cancellation
                            } catch (throwable: Throwable) {
                                throwable.printStackTrace()
                                val elapsed = System.currentTimeMillis() - startTime
                                AppLog.debug(
                                    "NetworkBind",
                                    "tryRunEntry(" + value + ") Error(" + elapsed + "ms):\nerror:" +
                                        throwable.message + " " + throwable + "\nNetworkEntry:" + networkEntry
                                )
                                bind.markFailed(candidate, throwable)
                                failures.add(candidate to throwable)
                                null
                            }
                            if (result != null) {
                                entrySucceeded = true
                                // The first entry that succeeds ends the walk.
                                break
                            }
                        }
                    }
                }
                if (!entrySucceeded) {
                    AppLog.debug(
                        "NetworkTrace",
                        "tryAllEntry \u6240\u6709\u7f51\u7edc\u5931\u8d25\uff0c\u5c1d\u8bd5\u4f7f\u7528\u9ed8\u8ba4\u503c"
                    )
                    // The last resort: unlike the earlier attempts, a failure here is not marked
                    // on the bind and propagates out of the load.
                    val value = bind.defaultEntry()
                    val startTime = System.currentTimeMillis()
                    val networkEntry = bind.entryOf(value)
                    try {
                        val runResult = runAttempt(value as ImageLoader)
                        val elapsed = System.currentTimeMillis() - startTime
                        AppLog.debug(
                            "NetworkBind",
                            "tryRunEntry(" + value + ") Success(" + elapsed + "ms):\nresult:" + runResult +
                                "\nNetworkEntry:" + networkEntry
                        )
                    } catch (throwable: Throwable) {
                        // This catch also receives CancellationException, which is logged as an
                        // error and then rethrown like any other throwable.
                        throwable.printStackTrace()
                        val elapsed = System.currentTimeMillis() - startTime
                        AppLog.debug(
                            "NetworkBind",
                            "tryRunEntry(" + value + ") Error(" + elapsed + "ms):\nerror:" + throwable.message +
                                " " + throwable + "\nNetworkEntry:" + networkEntry
                        )
                        throw throwable
                    }
                }
            }
            // Reached only after some attempt returned normally.
            AppLog.logInfo("loadImageByNetworkBind", "image load succeeded")
            true
        } catch (cancellation: CancellationException) {
            // Cancelling the owner disposes any request still enqueued; rethrowing keeps the
            // coroutine cancelled and skips onComplete.
            owner.cancel()
            throw cancellation
        } catch (throwable: Throwable) {
            // Any other failure, including the default entry's, turns into a false result rather
            // than an exception.
            AppLog.logWarning("loadImageByNetworkBind", "image load failed: " + throwable::class.simpleName)
            false
        } finally {
            // Cleared only if still ours, so a newer load's owner is left in place.
            if (this@loadImageByNetworkBind.getTag(tagId) === owner) {
                this@loadImageByNetworkBind.setTag(tagId, null)
            }
        }
        val callbackFailure = runCatching { onComplete?.invoke(loaded) }.exceptionOrNull()
        if (callbackFailure != null) {
            // A throwing onComplete was caught by runCatching above and is only logged, so it
            // cannot fail the coroutine.
            AppLog.logWarning(
                "loadImageByNetworkBind",
                "image completion callback failed: " + callbackFailure::class.simpleName
            )
        }
    }
    // Falls back to the first LifecycleOwner found by unwrapping the view's Context when the view
    // tree has none.
    val lifecycleOwner = findViewTreeLifecycleOwner() ?: context.lifecycleOwnerOrNull()
    // Main.immediate starts the block at once when already on the main thread; the lifecycle scope
    // cancels it when its owner is destroyed.
    val job = lifecycleOwner?.lifecycleScope?.launch(Dispatchers.Main.immediate, block = block)
        ?: startAsync(block)
    // Attaching the job lets owner.cancel cancel the whole coroutine, not only the Coil requests.
    owner.attach(job)
}

/**
 * When the awaited job is cancelled while the coroutine and owner are still live and the
 * disposable is not disposed, waits for the view to be attached again and retries only if the
 * disposable then holds a different job; in every other case the cancellation is rethrown.
 */
private suspend fun awaitNetworkRequest(
    imageView: ImageView,
    disposable: Disposable,
    requestOwner: RequestOwner
): ImageResult {
    while (true) {
        // Read again on each pass because the disposable's job can be replaced while this code
        // waits.
        val deferred = disposable.job
        try {
            return deferred.await()
        } catch (cancellation: CancellationException) {
            currentCoroutineContext().ensureActive()
            requestOwner.throwIfCancelled()
            if (disposable.isDisposed) {
                throw cancellation
            }
            imageView.awaitViewAttached()
            // Yielding lets a restarted request install its new job before the comparison below.
            yield()
            requestOwner.throwIfCancelled()
            // Only a request restarted with a new job is awaited again.
            if (disposable.isDisposed || disposable.job === deferred) {
                throw cancellation
            }
        }
    }
}

/**
 * Returns at once if attached; otherwise suspends until the next attach, or until cancellation.
 */
private suspend fun View.awaitViewAttached() {
    if (isAttachedToWindow) {
        return
    }
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself makes the listener fire at most once.
                v.removeOnAttachStateChangeListener(this)
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        }
        addOnAttachStateChangeListener(listener)
        // On cancellation the listener is removed so it does not keep this continuation alive.
        continuation.invokeOnCancellation { removeOnAttachStateChangeListener(listener) }
        // Covers an attach that happened between the first check and registering the listener.
        if (isAttachedToWindow) {
            listener.onViewAttachedToWindow(this)
        }
    }
}

/**
 * Cancels the current owner and clears the tag; the running load's finally then sees the tag is no
 * longer its owner and leaves it alone.
 */
fun ImageView.cancelNetworkRequest() {
    (getTag(R.id.tag_coil_network_request_owner) as? RequestOwner)?.cancel()
    setTag(R.id.tag_coil_network_request_owner, null)
}

/**
 * When loader is given, the new loader shares its memory and disk caches, so images cached by one
 * are found by the other. maxRequests limits concurrent requests per host on the new client's
 * Dispatcher, three by default.
 */
fun buildImageLoader(
    network: Network?,
    loader: ImageLoader? = null,
    maxRequests: Int = 3
): ImageLoader {
    return ImageLoader.Builder(App.context).apply {
        if (loader != null) {
            memoryCache { loader.memoryCache }
            diskCache { loader.diskCache }
        }
        components {
            add(
                OkHttpNetworkFetcherFactory(
                    callFactory = {
                        createNetworkCallFactory(network) {
                            // Added at both the application and the network level, so headers set
                            // between the two stages are replaced as well.
                            it.addInterceptor(Interceptor { chain -> forceNetworkRequest(chain) })
                            it.addNetworkInterceptor(Interceptor { chain -> forceNetworkRequest(chain) })
                            // Each built client gets its own Dispatcher, so the per-host limit
                            // applies separately to each loader.
                            it.dispatcher(
                                Dispatcher().apply {
                                    maxRequestsPerHost = maxRequests
                                }
                            )
                        }
                    }
                )
            )
        }
    }.build()
}

private fun forceNetworkRequest(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder()
        .removeHeader("Cache-Control")
        .removeHeader("Pragma")
        .cacheControl(CacheControl.FORCE_NETWORK)
        .build()
    return chain.proceed(request)
}

private fun Context.lifecycleOwnerOrNull(): LifecycleOwner? {
    var current: Context? = this
    while (current != null) {
        if (current is LifecycleOwner) {
            return current
        }
        // Stops when a wrapper's baseContext is the wrapper itself, which would otherwise loop
        // forever; a Context that is not a ContextWrapper ends the walk.
        current = (current as? ContextWrapper)?.baseContext?.takeUnless { it === current }
    }
    return null
}

/** type, HTTP code when there is one, and message of a failed attempt, for the log. */
private fun describeFailure(throwable: Throwable, httpCode: (Throwable) -> Int?): String {
    // An HttpException with status 404 gives "type=HttpException code=404 message=..."; a null
    // message is written as null.
    val code = httpCode(throwable)
    return "type=" + throwable::class.java.simpleName + (if (code != null) " code=$code" else "") +
        " message=" + throwable.message
}

/** A call factory whose sockets and name lookups go through network; null uses the default routing. */
private fun createNetworkCallFactory(network: Network?, configure: (OkHttpClient.Builder) -> Unit): Call.Factory {
    val builder = OkHttpClient.Builder()
    // With a Network, both socket creation and DNS go through it, so all traffic of this client
    // uses that network.
    if (network != null) {
        builder.socketFactory(network.socketFactory).dns(object : Dns {
            // Lookup failures from getAllByName reach OkHttp unchanged and fail the call.
            override fun lookup(hostname: String): List<java.net.InetAddress> = network.getAllByName(hostname).toList()
        })
    }
    // Runs after the network setup, so configure could still replace the socket factory or DNS.
    configure(builder)
    return builder.build()
}

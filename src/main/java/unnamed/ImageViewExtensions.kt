package unnamed

import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.asImage
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.size.Size
import coil3.util.CoilUtils
import java.util.concurrent.CancellationException

/**
 * Retaining happens only on success and always before completion; completion runs in both cases.
 */
internal fun runRetainAndComplete(
	retain: Boolean,
	retainDisplayedImage: () -> Unit,
	complete: () -> Unit,
) {
	if (retain) retainDisplayedImage()
	complete()
}

/**
 * Runs a fallback only when the primary suspend action fails.
 *
 * Cancellation from the primary action is rethrown before the fallback is considered.
 */
private suspend fun runWithFallback(
	primary: suspend () -> Unit,
	fallback: suspend () -> Unit,
) {
	try {
		primary()
	} catch (e: CancellationException) {
		throw e
	} catch (e: Exception) {
		fallback()
	}
}

/**
 * Loads an image into an [ImageView], configuring the request and caching rules in one place.
 */
private fun loadImageInternal(
	view: ImageView,
	data: Any?,
	preview: Boolean,
	onFinished: ((Boolean) -> Unit)?,
	builderBlock: (ImageRequest.Builder) -> ImageRequest.Builder,
) {
	// Shared by the load listener and the request listener below, so the wrapped onSuccess callback
	// is tied to this load's completion.
	val completion = CompletionGuard()
	var cacheOnly = false

	view.loadImageByNetworkBind(
		data = data,
		bind = NetworkDefaults.instance,
		onComplete = { isSuccess ->
			try {
				runRetainAndComplete(
					isSuccess,
					{ view.cacheDisplayedDrawable() },
					{
						completion.complete(isSuccess) {
							CoilUtils.dispose(view)
						}
					},
				)
			} finally {
				// In finally so the caller hears the result even if retaining or completing
				// throws.
				onFinished?.invoke(isSuccess)
			}
		},
		internetLoader = { url, load ->
			// The route's loader shares the default loader's caches.
			suspend fun applyCachedSource() {
				HttpRequester.executeCachedUrl(url) { source ->
					load(buildImageLoader(source.network, SingletonImageLoader.get(view.context)))
				}
			}

			// The first attempt runs with cacheOnly set; if it fails, the URL is resolved through HttpRequester.
			runWithFallback(
				primary = {
					cacheOnly = true
					try {
						// While this load runs, the builder block sees cacheOnly set and applies
						// networkCachePolicy(CachePolicy.DISABLED).
						load(SingletonImageLoader.get(view.context))
					} finally {
						// Reset in finally so the fallback request, built after a failure, does
						// not get that policy.
						cacheOnly = false
					}
				},
				fallback = { applyCachedSource() },
			)
		},
		builderBlock = { builder ->
			val configured = builderBlock(builder)
			if (cacheOnly) {
				configured.networkCachePolicy(CachePolicy.DISABLED)
			}
			configured.apply {
				// Building reads the listener set by the caller's block; listener(...) then
				// replaces it, so the wrapper forwards every callback.
				val previousListener = configured.build().listener

				// The wrapped listener's onSuccess callback is held back until the load has completed.
				if (previousListener != null) {
					listener(object : ImageRequest.Listener {

						override fun onStart(request: ImageRequest) {
							previousListener.onStart(request)
						}

						override fun onCancel(request: ImageRequest) {
							previousListener.onCancel(request)
						}

						override fun onError(request: ImageRequest, result: ErrorResult) {
							previousListener.onError(request, result)
						}

						override fun onSuccess(request: ImageRequest, result: SuccessResult) {
							// Only onSuccess is deferred; the others are forwarded immediately.
							completion.setPendingAction {
								previousListener.onSuccess(request, result)
							}
						}

					})
				}

			}
		}

	)
}

fun ImageView.loadImage(
	data: Any?,
	onFinished: ((Boolean) -> Unit)? = null,
	builderBlock: (ImageRequest.Builder) -> ImageRequest.Builder = { it },
) = loadImageInternal(this, data, preview = false, onFinished = onFinished, builderBlock = builderBlock)

fun ImageView.loadImagePreview(
	data: Any?,
	onFinished: ((Boolean) -> Unit)? = null,
	builderBlock: (ImageRequest.Builder) -> ImageRequest.Builder = { it },
) = loadImageInternal(this, data, preview = true, onFinished = onFinished, builderBlock = builderBlock)

/**
 * Keeps the currently shown drawable on the view by enqueueing a request built from it.
 */
private fun ImageView.cacheDisplayedDrawable() {
	val drawable = drawable
	CoilUtils.dispose(this)
	// With no drawable the view is still disposed, but nothing is enqueued.
	if (drawable == null) return

	val image = drawable.asImage()
	val request = ImageRequest.Builder(context).apply {
		data(drawable)
		placeholder(image)
		error(image)
		size(Size.ORIGINAL)
	}.crossfade(false).target(this@cacheDisplayedDrawable).build()
	SingletonImageLoader.get(context).enqueue(request)
}

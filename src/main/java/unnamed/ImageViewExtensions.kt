package unnamed

import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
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
	// Shared by the load listener and the request listener below, so the wrapped a(...) callback
	// is tied to this load's completion.
	val completion = CompletionGuard()
	var cacheOnly = false

	NetworkImageLoader.loadImageByNetworkBind(
		viewOrContext = view,
		data = data,
		options = if (preview) NetworkImageLoader.PreviewSizeMode else NetworkImageLoader.DefaultSizeMode,
		loadListener = { isSuccess ->
			try {
				runRetainAndComplete(
					isSuccess,
					{ view.cacheDisplayedDrawable() },
					{
						completion.complete(isSuccess) {
							ImageViewDisposer.dispose(view)
						}
					},
				)
			} finally {
				// In finally so the caller hears the result even if retaining or completing
				// throws.
				onFinished?.invoke(isSuccess)
			}
		},
		useCacheImage = { url, load ->
			suspend fun applyCachedSource() {
				HttpRequester.executeCachedUrl(url) { source ->
					load(
						ImageLoaderHolder.loaderFor(
							lruCacheDirectory = source.cacheDirectory(),
							isPreviewMode = preview
						)
					)
				}
			}

			// The first attempt runs with cacheOnly set; if it fails, the URL is resolved through HttpRequester.
			runWithFallback(
				primary = {
					cacheOnly = true
					try {
						// While this load runs, the builder block sees cacheOnly set and applies
						// m(ImageCachePolicy.DISABLED).
						load(ImageLoaderHolder.defaultLoader())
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
				configured.m(ImageCachePolicy.DISABLED)
			}
			configured.apply {
				// Building reads the listener set by the caller's block; listener(...) then
				// replaces it, so the wrapper forwards every callback.
				val previousListener = configured.build().listener

				// The wrapped listener's a(...) callback is held back until the load has completed.
				if (previousListener != null) {
					listener(object : ImageRequest.Listener {

						override fun b(request: ImageRequest) {
							previousListener.b(request)
						}

						override fun c(request: ImageRequest) {
							previousListener.c(request)
						}

						override fun d(request: ImageRequest, result: ImageErrorResult) {
							previousListener.d(request, result)
						}

						override fun a(request: ImageRequest, result: ImageSuccessResult) {
							// Only a(...) is deferred; b, c and d are forwarded immediately.
							completion.setPendingAction {
								previousListener.a(request, result)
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
	ImageViewDisposer.dispose(this)
	// With no drawable the view is still disposed, but nothing is enqueued.
	if (drawable == null) return

	val image = DrawableImageConverter.toImage(drawable)
	val request = coil3.request.c.t(
		coil3.request.b.b(
			ImageRequest.Builder(context).apply {
				d(drawable)
				n(image)
				f(image)
				s(coil3.size.b.d)
			},
			false,
		),
		this@cacheDisplayedDrawable,
	).build()
	SingletonImageLoader.get(context).enqueue(request)
}

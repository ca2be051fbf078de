/*
 * Loads one page of fifty cloud gallery photos through the cached HTTP requester and converts the
 * ready ones into gallery entries. Failures in either the fetch or the conversion are reported and
 * rethrown, while cancellations are rethrown without reporting. The next page key comes from the
 * server total when present, otherwise from whether the page came back full.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.gallery.PhotoGalleryItem
import com.belrorel.lib_base.data.bean.ApiPageResponse
import java.util.concurrent.CancellationException

private suspend fun pageLoadCoroutine(page: Int): PageResult {
    val tag = System.nanoTime().toString(radix = 16)
    var startNanos = System.nanoTime()
    // Measures from startNanos, which is reset after the HTTP phase, so later readings time only
    // the entry building.
    fun elapsedMs() = (System.nanoTime() - startNanos) / 1_000_000
    val response: ApiPageResponse<PhotoGalleryItem>
    try {
        val fetched = HttpRequester.executeCachedDefault {
            it.getGalleryPhotos(page, 50)
        }
        response = fetched
    } catch (e: CancellationException) {
        elapsedMs()
        throw e
    } catch (e: Throwable) {
        elapsedMs()
        reportError(e)
        throw e
    }
    var out: PageResult
    try {
        val data = response.data ?: emptyList()
        // Only status 4 items are converted; items the mapper returns null for are dropped as
        // well.
        val readyItems = data.filter { it.status == 4 }
        val withPreview = readyItems.count { item -> !item.destBucketPrevUrl.isNullOrBlank() }
        val previewIsOriginal = readyItems.count { item ->
            !item.destBucketPrevUrl.isNullOrBlank() && item.destBucketPrevUrl == item.originalUrl
        }
        val httpElapsed = elapsedMs()
        startNanos = System.nanoTime()
        val entries = readyItems.mapNotNull {
            DwarfMediaRepository.toCloudGalleryEntry(it)
        }
        val buildElapsed = elapsedMs()
        val total = response.total
        // Example: page 2 with total 120 gives 100 < 120, so the key is "3"; with total 100 there
        // is no next page.
        val nextPageKey = if (total != null) {
            page * 50 < total
        } else {
            data.size >= 50
        }
        out = PageResult(
            entries = entries,
            nextPageKey = if (nextPageKey) (page + 1).toString() else null
        )
    } catch (e: CancellationException) {
        elapsedMs()
        throw e
    } catch (e: Throwable) {
        elapsedMs()
        reportError(e)
        throw e
    }
    return out
}

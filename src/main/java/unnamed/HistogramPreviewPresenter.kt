/*
 * Holds the current bitmap and the last histogram computed for it, and computes new histograms off
 * the main thread through a runner that start builds and stop discards. Results and errors reach
 * the given callbacks, and the stored histogram lets republish send the latest value again. Every
 * public method except checkMainThread first checks that it runs on the main thread.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Computes histograms of the preview bitmap on a background executor and publishes
 * the results on the main thread.
 */
internal class HistogramPreviewPresenter(
    private val publish: (ColorHistograms) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val createWorker: () -> ThreadPoolExecutor = { createExecutor() },
    private val calculate: (Bitmap) -> ColorHistograms = HistogramCalculatorAdapter()
) {

    companion object {
        /**
         * One worker thread with an unbounded queue, so calculations run one at a time.
         */
        private fun createExecutor() = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }

    private var executor: ThreadPoolExecutor? = null
    private var renderer: ConflatedTaskRunner? = null
    private var bitmap: Bitmap? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var histogram = ColorHistograms()

    fun checkMainThread() = check(Looper.myLooper() == Looper.getMainLooper()) {
        "Histogram preview must run on main"
    }

    // A null bitmap cancels pending work and publishes an empty histogram at once. A non-null
    // bitmap before start is only stored.
    fun setBitmap(newBitmap: Bitmap?) {
        checkMainThread()
        bitmap = newBitmap
        if (newBitmap == null) {
            renderer?.cancel()
            histogram = ColorHistograms()
            publish(histogram)
        } else {
            // When renderer is null (before start or after stop), nothing is submitted; start
            // submits the stored bitmap later.
            renderer?.submit({ calculate(newBitmap) })
        }
    }

    fun republish() {
        checkMainThread()
        publish(histogram)
    }

    fun start() {
        checkMainThread()
        // Calling start again while running does nothing and keeps the existing worker.
        if (renderer != null) return
        val newExecutor = createWorker()
        executor = newExecutor
        // Results are published on the main thread; failures go to onError.
        renderer = ConflatedTaskRunner(
            newExecutor,
            { runnable: Runnable -> mainHandler.post(runnable) },
            { result ->
                histogram = result as ColorHistograms
                // The result is stored before publishing so that republish returns this value.
                publish(result)
            },
            { error -> onError(error) }
        )
        // Submits a bitmap set before start. After stop the bitmap is null, so this publishes an
        // empty histogram.
        setBitmap(bitmap)
    }

    fun stop() {
        checkMainThread()
        renderer?.cancel()
        // Stop clears state without publishing; the next start publishes again.
        executor?.shutdownNow()
        renderer = null
        executor = null
        bitmap = null
        histogram = ColorHistograms()
    }

    private class HistogramCalculatorAdapter : (Bitmap) -> ColorHistograms {
        override fun invoke(bitmap: Bitmap): ColorHistograms {
            return HistogramCalculator.calculate(bitmap)
        }
    }
}

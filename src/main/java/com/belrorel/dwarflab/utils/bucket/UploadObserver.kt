/*
 * Turns StateLiveData upload states into one continuation result. Running states report progress
 * and byte counts, while success or error detaches the observer and resumes the suspended caller
 * with the value or the exception.
 */
package com.belrorel.dwarflab.utils.bucket

import androidx.lifecycle.Observer
import com.belrorel.dwarflab.livedata.StateLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class UploadObserver(
    private val data: StateLiveData<IBucket.UploadResponse>,
    private val continuation: CancellableContinuation<IBucket.UploadResponse?>,
    private val onProgress: (Int) -> Unit,
    private val onBytes: (Long, Long?) -> Unit
) : Observer<StateLiveData.State<IBucket.UploadResponse>?> {

    override fun onChanged(value: StateLiveData.State<IBucket.UploadResponse>?) {
        when (value) {
            is StateLiveData.State.ErrorState -> {
                // The observer removes itself before resuming so that later emissions do not reach
                // the finished continuation.
                data.removeObserver(this)
                continuation.resumeWithException(value.error)
            }

            is StateLiveData.State.RunningState -> {
                (value.value as? IBucket.UploadResponse)?.let { response ->
                    onProgress(response.progress)
                    // Byte counts are skipped only while nothing is known, as with (0, null); a
                    // pair such as (0, 500) is still reported.
                    if (response.transferredBytes > 0 || response.totalBytes != null) {
                        onBytes(response.transferredBytes, response.totalBytes)
                    }
                }
            }

            is StateLiveData.State.SuccessState -> {
                data.removeObserver(this)
                // A success carrying null resumes with null, which makes uploadWithEntries move on
                // to the next entry.
                continuation.resume(value.value)
            }

            null -> {}
        }
    }

}

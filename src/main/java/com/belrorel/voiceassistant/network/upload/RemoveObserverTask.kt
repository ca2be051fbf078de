/*
 * Runnable that, when run, detaches the given observer from an upload-state StateLiveData, so the
 * removal can be posted to another thread.
 */
package com.belrorel.voiceassistant.network.upload

import androidx.lifecycle.Observer
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.utils.bucket.IBucket

class RemoveObserverTask(
    private val data: StateLiveData<IBucket.UploadResponse>, private val observer:
    Observer<in StateLiveData.State<IBucket.UploadResponse>>
) : Runnable {
    override fun run() {
        data.removeObserver(observer)
    }
}

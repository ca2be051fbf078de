/*
 * Runnable that detaches an UploadObserver from its StateLiveData when posted to a handler.
 */
package com.belrorel.dwarflab.utils.bucket

import com.belrorel.dwarflab.livedata.StateLiveData

class RemoveObserverTask(
    private val data: StateLiveData<IBucket.UploadResponse>,
    private val observer: UploadObserver
) : Runnable {

    override fun run() {
        data.removeObserver(observer)
    }

}

/*
 * Debounces content changes: each onChange removes the fragment's pending resume runnable and
 * reposts it 500 ms later, so new changes push the run back.
 */
package com.belrorel.voiceassistant.image.picker

import android.database.ContentObserver
import android.os.Handler

internal class MediaStoreObserver(
    private val fragment: VoiceImagePickerFragment,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        handlerOf(fragment).removeCallbacks(resumeRunnableOf(fragment))
        handlerOf(fragment).postDelayed(resumeRunnableOf(fragment), 500L)
    }
}

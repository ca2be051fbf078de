/*
 * Turns a local original into a phone file with progress events, and prepares a selected
 * attachment for sending.
 */
package com.belrorel.voiceassistant.image

import kotlinx.coroutines.flow.Flow
import unnamed.AttemptInfo
import unnamed.SelectedAttachment

interface ImageSourceRepository {
    fun materialize(original: OriginalSource.LocalSource, attempt: AttemptInfo): Flow<MaterializeEvent>
    suspend fun prepare(selection: SelectedAttachment): PreparedOriginal
}
